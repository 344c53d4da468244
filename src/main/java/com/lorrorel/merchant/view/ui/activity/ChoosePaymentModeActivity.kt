/*
 * Presents a two-tab pager for choosing a payment mode, and turns button taps and tab changes into
 * LiveData signals on the wallet view model. Trip, vehicle, promo, service and card values are
 * read once from the intent into properties that outside code can read but only this class can
 * set. The left and right buttons go through the view model's view back to onFailed and onLoaded,
 * which post the processing and completed flags. Selecting the second tab posts the submitting
 * flag.
 */
package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.TabPagerAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.databinding.TabbedPagerBinding2
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.viewmodel.WalletViewModel
import com.lorrorel.merchant.viewmodel.callback.Loadable

class ChoosePaymentModeActivity : BaseActivity<TabbedPagerBinding2, WalletViewModel>(),
    Loadable {

    var vehicleTypeId: String? = null
        private set

    var promoId: String? = null
        private set

    var serviceTypeId: String? = null
        private set

    var fromTrip: Boolean = false
        private set


    var cardId: String? = null
        private set

    var corporateButton: Button? = null
        private set

    override val layoutId: Int
        get() = R.layout.activity_choose_payment_mode

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding.viewModel = baseViewModel

        binding.rootLayout.setupSnackBar(this, baseViewModel.messages)

        // A missing extras bundle leaves fromTrip false and the string ids null.
        fromTrip = intent.extras?.getBoolean("is_from_trip") ?: false
        vehicleTypeId = intent.extras?.getString("vehicle_type_id")
        promoId = intent.extras?.getString("promo_id")
        serviceTypeId = intent.extras?.getString("service_type_id")

        corporateButton = binding.leftButton
        cardId = intent.getStringExtra("card_id")


        this.initToolbar(binding.overlayView)
        baseViewModel.view = this

        ViewBindings.setDebouncedClickListener(binding.leftButton) {
            baseViewModel.view?.onFailed()
        }

        ViewBindings.setDebouncedClickListener(binding.rightButton) {
            baseViewModel.view?.onLoaded()
        }

        binding.viewPager.adapter =
            TabPagerAdapter(
                supportFragmentManager,
                arrayListOf(
                    getString(R.string.tab_personnel),
                    getString(R.string.tab_corporate)
                ), 1
            )

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // onPageSelected fires only when the page changes, so the buttons keep their initial
            // visibility until the user switches tabs.
            override fun onPageSelected(position: Int) {
                // On the second tab the right button is removed and submitting is posted. Going
                // back to the first tab hides the left button and shows the right one again.
                if (position == 1) {
                    binding.rightButton.visibility = View.GONE
                    // postValue hands the value to the main thread later, so observers see the
                    // flag only after this callback returns.
                    baseViewModel.mutableSubmitting.postValue(true)
                } else {
                    binding.leftButton.visibility = View.GONE
                    binding.rightButton.visibility = View.VISIBLE
                }
            }
        })

        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): WalletViewModel =
        ViewModelProvider(this).get(WalletViewModel::class.java)

    override fun onLoaded() {
        baseViewModel.mutableCompleted.postValue(true)
    }


    override fun onFailed() {
        baseViewModel.mutableProcessing.postValue(true)
    }


}
