package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.ReferralBindingImpl
import com.lorrorel.merchant.dialog.PromoDetailsDialogFragment
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.model.PromoSection
import com.lorrorel.merchant.view.customeview.PromoListView
import com.lorrorel.merchant.viewmodel.PromoCodeViewModel

/**
 * Promotions: one card per promo section, each listing its codes; a tapped code opens its terms
 * with a copy button. A "promocode" extra (from a promo link) is applied first, for the city of
 * the last known location, and the list then opens with it as the default.
 */
class DiscountsActivity : BaseActivity<ReferralBindingImpl, PromoCodeViewModel>() {

    override val layoutId: Int get() = R.layout.activity_discounts

    override fun createViewModel(): PromoCodeViewModel =
        ViewModelProvider(this).get(PromoCodeViewModel::class.java)

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        title = getString(R.string.stitle_discounts)
        binding.root.setupSnackBar(this, baseViewModel.messages)
        baseViewModel.promoLiveData.observe(this) { showSections(it) }

        val promoCode = intent.getStringExtra("promocode")
        if (promoCode.isNullOrEmpty()) {
            baseViewModel.loadPromoCodes(null)
        } else {
            val location = LorroRelApplication.instance?.lastLocation
            baseViewModel.validatePromoCode(null, location?.let { LatLng(it.latitude, it.longitude) }, promoCode)
        }
    }

    private fun showSections(sections: ArrayList<PromoSection>) {
        binding.llPromoSections.removeAllViews()
        for (section in sections) {
            val card = object : PromoListView(this) {
                override fun onPromoCodeClick(promoCode: PromoCode) {
                    PromoDetailsDialogFragment.newInstance(promoCode, preferences.currencySign)
                        .show(supportFragmentManager, "promo_details")
                }
            }
            card.setListTitle(section.title)
            card.setListLogo(preferences.imageBaseUrl + section.icon)
            card.setListData(section.items ?: arrayListOf())
            binding.llPromoSections.addView(
                card,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }
}
