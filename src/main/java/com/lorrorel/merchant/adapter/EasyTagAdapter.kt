/*
 * Shows a row of amounts as tappable tags and reports the chosen amount through onclick.
 * selectedPosition holds the one highlighted index. onClick changes it and calls back, and bind
 * picks the text colour and background from it. In tip style, tapping the highlighted tag again
 * clears the selection and reports 0.0; otherwise every valid tap selects. The adapter never asks
 * for a rebind itself, so highlights change only when the caller refreshes the rows.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.SingleTextBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.text.DecimalFormat
import java.util.ArrayList

class EasyTagAdapter(
    private val activity: BaseActivity<*, *>,
    private val itemList: ArrayList<Double>,
    private val tipStyle: Boolean,
    private val onclick: (total: Double) -> Unit
) : RecyclerView.Adapter<EasyTagAdapter.EasyTagViewHolder>() {

    /**
     * -1 means no tag is highlighted; bind compares each row's position against this value.
     */
    private var selectedPosition = -1
    /**
     * Whole-number grouping with no decimal places, so 12500.0 shows as "12,500" and 12500.6
     * rounds to "12,501"; the separator follows the default locale.
     */
    private val amountFormat = DecimalFormat("###,###")

    inner class EasyTagViewHolder(binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private val tvEasyTag = binding.mLabel

        init {
            tvEasyTag.setOnClickListener(this)
        }

        fun bind(total : Double, position : Int) {
            if (position == selectedPosition) {
                tvEasyTag.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                if (tipStyle){
                    // Tip style sets the same _10sdp top and bottom padding in both states, so a
                    // tag keeps its height when it is selected or cleared.
                    tvEasyTag.setPadding(0, itemView.resources.getDimensionPixelOffset(R.dimen._10sdp), 0, itemView.resources.getDimensionPixelOffset(R.dimen._10sdp))
                    tvEasyTag.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_easy_tip)
                }
                else tvEasyTag.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_easy)
            }
            else{
                tvEasyTag.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_black))
                if (tipStyle){
                    tvEasyTag.setPadding(0, itemView.resources.getDimensionPixelOffset(R.dimen._10sdp), 0, itemView.resources.getDimensionPixelOffset(R.dimen._10sdp))
                    tvEasyTag.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_easy_default_tip)
                }
                else tvEasyTag.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_easy_default)
            }

            // The grouped amount goes through the activity's serialize before it is shown.
            tvEasyTag.text = activity.serialize(amountFormat.format(total))
        }

        override fun onClick(view: View?) {
            // Clicks are acted on only when the clicked view's id is R.id.tvEasyTag.
            if (view?.id == R.id.tvEasyTag) {
                if (tipStyle){
                    // Toggle: tapping the already selected tip tag deselects it and reports 0.0
                    // instead of an amount.
                    if (selectedPosition == adapterPosition){
                        selectedPosition = -1
                        onclick(0.0)
                    }
                    else if(adapterPosition != -1) {
                        selectedPosition = adapterPosition
                        onclick(itemList[adapterPosition]) }
                }
                else if(adapterPosition != -1) {
                    selectedPosition = adapterPosition
                    onclick(itemList[adapterPosition]) }

            }
        }
    }

    override fun onBindViewHolder(holder: EasyTagViewHolder, position: Int) {
        holder.bind(itemList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EasyTagViewHolder {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_easy_tag, parent, false) as SingleTextBinding
        return EasyTagViewHolder(binding)
    }

    override fun getItemCount(): Int {
          return itemList.size
    }

    /**
     * This only clears the index; rows keep their old highlight until the caller rebinds them.
     */
    fun resetSelection(){
        selectedPosition = -1
    }
}
