/*
 * A card that shows a logo, a title and a horizontal row of promo codes, and leaves what happens
 * on a tapped code to subclasses. Callers fill it through three independent setters in any order,
 * each writing to one child view looked up once at construction.
 */
package com.lorrorel.merchant.view.customeview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.PromoCodeListAdapter
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.model.PromoCode
import java.util.ArrayList

abstract class PromoListView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    private var logoImage: AppCompatImageView? = null
    private var titleText: TextView? = null
    private var promoList: RecyclerView? = null

    init {
        // Inflating into this card comes first, so that the findViewById lookups below can find
        // the child views.
        FrameLayout.inflate(context, R.layout.layout_promo_list_view, this)
        logoImage = findViewById(R.id.ivPromoTitle)
        titleText = findViewById(R.id.tvPromoTitle)
        promoList = findViewById(R.id.rcvPromoCodes)
        // The horizontal layout manager is set once here, so setListData only has to swap
        // adapters.
        promoList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    abstract fun onPromoCodeClick(promoCode: PromoCode)

    fun setListData(promoCodes: ArrayList<PromoCode>) {
        // An empty list clears whatever adapter was set before, so earlier codes are removed. A
        // new adapter is built only for non-empty input.
        if (promoCodes.isNotEmpty()) {
            // Each tap reported by the adapter is passed straight to the subclass's
            // onPromoCodeClick.
            promoList?.adapter = PromoCodeListAdapter(promoCodes) { onPromoCodeClick(it) }
        } else {
            promoList?.adapter = null
        }
    }

    fun setListLogo(logo: String?) {
        logoImage?.loadImage(logo, R.drawable.ic_food_icon)
    }

    fun setListTitle(title: String?) {
        titleText?.text = title
    }
}
