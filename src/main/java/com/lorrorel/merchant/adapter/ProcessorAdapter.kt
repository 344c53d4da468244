/*
 * Shows PaymentProcessor entries as rows with a display name and a logo loaded from the stored
 * image base URL, falling back to a default card drawable. Rows are inflated from item_processor
 * and filled by bind. Clicks on the root layout are routed to onClick, which forwards the item at
 * the current position to the constructor callback when the clicked view's id is clPaymentType and
 * a position exists.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.model.PaymentProcessor
import com.lorrorel.merchant.databinding.ProfileHeaderBinding2
import com.lorrorel.merchant.view.ui.activity.BaseActivity

/**
 * The activity supplies the preferences that hold the image base URL.
 */
class ProcessorAdapter(
    private val activity: BaseActivity<*, *>,
    itemList: ArrayList<PaymentProcessor>,
    onclick: (PaymentProcessor) -> Unit,
) :
    RecyclerView.Adapter<ProcessorAdapter.ProcessorViewHolder>() {

    /**
     * The caller's list is held by reference, and each bind reads it live by position.
     */
    private val items: ArrayList<PaymentProcessor> = itemList
    private val onItemClick: (PaymentProcessor) -> Unit = onclick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcessorViewHolder {
        val binding = DataBindingUtil.inflate<ProfileHeaderBinding2>(
            LayoutInflater.from(parent.context),
            R.layout.item_processor,
            parent,
            false
        )
        return ProcessorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProcessorViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size


    inner class ProcessorViewHolder(binding: ProfileHeaderBinding2) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private val layout: ConstraintLayout = binding.rootLayout
        private val name: TextView = binding.nameText
        private val icon: AppCompatImageView = binding.avatarImage

        init {
            layout.setOnClickListener(this)
        }

        fun bind(item: PaymentProcessor) {
            name.text = item.processorDisplayName
            // the logo path is relative to the stored base URL
            icon.loadImage(activity.preferences.imageBaseUrl + item.logoUrl, R.drawable.ic_invoice_card)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                // adapterPosition is NO_POSITION when the holder is detached from an item, so this
                // check stops an out-of-range lookup.
                R.id.clPaymentType -> if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(items[adapterPosition])
            }
        }
    }
}
