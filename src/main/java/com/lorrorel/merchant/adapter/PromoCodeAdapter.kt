/*
 * Lists promo codes in a RecyclerView. onCreateViewHolder inflates item_promo_code, and bind reads
 * the code at its position to show the code and a value text. The value reads as a percentage when
 * type is 2 and as an absolute amount otherwise, formatted in both cases through the activity's
 * decimalFormat. Clicks read promoCodeList at adapterPosition and go to onClick or onClickDetails
 * by view id.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.databinding.ConstraintItemBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity

class PromoCodeAdapter(
    private val activity: BaseActivity<*,*>,
    private val promoCodeList: List<PromoCode>,
    private val onClick: (PromoCode) -> Unit,
    private val onClickDetails: (PromoCode) -> Unit
) :
    RecyclerView.Adapter<PromoCodeAdapter.PromoCodeViewHolder>() {

    override fun onBindViewHolder(holder: PromoCodeViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoCodeViewHolder {
        val itemBinding =
            DataBindingUtil.inflate<ConstraintItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_promo_code, parent, false
            )
        return this.PromoCodeViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return promoCodeList.size
    }

    inner class PromoCodeViewHolder(private val binding: ConstraintItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        fun bind(i: Int) {
            val y = promoCodeList[i]

            binding.titleText.text = y.promoCode

            // Type 2 appends % to the formatted value. Any other type passes the formatted value
            // through activity.serialize before it goes into the absolute-amount string.
            if(y.type == 2){
                binding.priceText.text = activity.getString(R.string.msg_percentage_promo_code, activity.decimalFormat.format(y.value)+"%")
            }else
                binding.priceText.text = activity.getString(R.string.msg_absolute_promo_code, activity.serialize(activity.decimalFormat.format(y.value)))
        }

        override fun onClick(view: View?) {
            // Returns early when the holder has no adapter position, so neither callback indexes
            // the list with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                R.id.ivGoTo -> {
                    onClickDetails(promoCodeList[adapterPosition])
                }
                R.id.clPromo -> {
                    onClick(promoCodeList[adapterPosition])
                }
            }
        }

        init {
            binding.rootLayout.setOnClickListener(this)
            binding.iconImage.setOnClickListener(this)
        }
    }
}
