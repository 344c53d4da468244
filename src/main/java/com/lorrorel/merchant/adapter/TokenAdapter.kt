/*
 * Lists saved payment tokens with a logo, display key and selection mark. A tap on the row calls
 * onclick, and a tap on delete calls onclickRemove. Each receives the PaymentToken at the holder's
 * current position. Selection lives in each token's selected flag, which this adapter only reads.
 * The caller changes that flag and rebinds to move the checkmark.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.PaymentToken
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.databinding.ImageLabelBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.util.ArrayList

class TokenAdapter(
    private val activity: BaseActivity<*, *>,
    private val itemList: ArrayList<PaymentToken>,
    private val onclick: (token: PaymentToken) -> Unit,
    private val onclickRemove: (token: PaymentToken) -> Unit
) : RecyclerView.Adapter<TokenAdapter.TokenViewHolder>() {

    /**
     * A single listener serves both the row and the delete label and tells them apart by view id.
     */
    inner class TokenViewHolder(binding: ImageLabelBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private val llToken = binding.llToken
        private val ivSelect = binding.ivSelect
        private val ivToken = binding.ivToken
        private val tvTokenName = binding.tvTokenDisplay
        private val tvDelete = binding.tvDelete

        init {
            llToken.setOnClickListener(this)
            tvDelete.setOnClickListener(this)
        }

        fun bind(paymentToken: PaymentToken) {
            // The logo URL is the preference's imageBaseUrl joined to logoUrl. The default profile
            // drawable is the fallback, and corners are rounded with a 10-pixel radius.
            ivToken.loadTransformedImage(activity.preferences.imageBaseUrl + paymentToken.logoUrl, R.drawable.ic_menu_profile_default, RoundedCorners(10))
            tvTokenName.text = paymentToken.displayKey
            // Both branches set the icon and the background, so a recycled view never keeps the
            // previous token's selected look.
            if (paymentToken.selected) {
                ivSelect.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_selected))
                llToken.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.granny_apple))
            } else {
                ivSelect.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_empty))
                llToken.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
        }

        override fun onClick(view: View?) {
            // Stops taps on a holder that has no adapter position, before itemList is indexed with
            // -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            if (view?.id == R.id.llToken){
                    onclick(itemList[adapterPosition])
            }
            else if (view?.id == R.id.tvDelete){
                onclickRemove(itemList[adapterPosition])
            }
        }
    }

    override fun onBindViewHolder(holder: TokenViewHolder, position: Int) {

        holder.bind(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TokenViewHolder {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_token, parent, false) as ImageLabelBinding
        return TokenViewHolder(binding)
    }

    override fun getItemCount(): Int {
          return itemList.size
    }

}
