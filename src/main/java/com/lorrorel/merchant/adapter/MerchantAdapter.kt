/*
 * Shows a list of Accounts as selectable rows, each with an image, a name, an address and a radio
 * button. onCreateViewHolder inflates a row, onBindViewHolder hands the account at that position
 * to the holder's bind, and bind restyles the row from the account's isSelected flag. A tap on the
 * row goes through the holder's onClick, which passes the account at the current position to the
 * callback given to the constructor. The adapter never changes isSelected itself, so the selection
 * shown is whatever the caller's list holds.
 */
package com.lorrorel.merchant.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.model.Accounts
import com.lorrorel.merchant.data.utils.TypefaceCache
import com.lorrorel.merchant.databinding.RadioItemBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity

/**
 * The activity is kept so that each bind can read the stored image base URL from its preferences.
 */
class MerchantAdapter(
    itemList: ArrayList<Accounts>,
    private val activity: BaseActivity<*, *>,
    onclick: (Accounts) -> Unit,
) :
    RecyclerView.Adapter<MerchantAdapter.MerchantViewHolder>() {

    /**
     * Holds the caller's list by reference, not a copy, so changes the caller makes show up here
     * but still need a notify call before rows redraw.
     */
    private val items: ArrayList<Accounts> = itemList
    private val onItemClick: (Accounts) -> Unit = onclick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantViewHolder {
        val binding = DataBindingUtil.inflate<RadioItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_choose_merchant,
            parent,
            false
        )
        return MerchantViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MerchantViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size


    inner class MerchantViewHolder(binding: RadioItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private val layout: ConstraintLayout = binding.clItemMerchant
        private val icon: AppCompatImageView = binding.ivIcon
        private val title: TextView = binding.tvTitle
        private val message: TextView = binding.tvMsg
        private val radioButton: RadioButton = binding.rbChoose


        init {
            layout.setOnClickListener(this)
        }

        /**
         * Both branches set the radio state, the title typeface and both text colors, because a
         * recycled holder keeps the look of its last item and any property left unset in one
         * branch would carry over to the next bind.
         */
        fun bind(item: Accounts) {
            title.text = item.name
            message.text = item.address
            // the item's image path is relative to the stored base URL
            icon.loadImage(activity.preferences.imageBaseUrl + item.image, R.drawable.ic_default_call_user)
            if (item.isSelected) {
                radioButton.isChecked = true
                title.setTextColor(
                    ContextCompat.getColor(
                        title.context,
                        R.color.color_app_green
                    )
                )
                title.setTypeface(TypefaceCache.getTypeface(R.font.bold, title.context), Typeface.BOLD)
                message.setTextColor(
                    ContextCompat.getColor(
                        title.context,
                        R.color.color_app_green
                    )
                )
            } else {
                radioButton.isChecked = false
                title.setTypeface(TypefaceCache.getTypeface(R.font.medium, title.context), Typeface.NORMAL)
                title.setTextColor(
                    ContextCompat.getColor(
                        title.context,
                        R.color.color_title_black
                    )
                )
                message.setTextColor(
                    ContextCompat.getColor(
                        title.context,
                        R.color.color_sub_title_black
                    )
                )
            }
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.clItemMerchant -> {
                    // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer tied
                    // to an item, for example while a removal is still pending layout; indexing
                    // the list with it would throw.
                    if (absoluteAdapterPosition != -1) {
                        onItemClick(items[absoluteAdapterPosition])
                    }
                }
            }
        }
    }
}
