/*
 * Turns a list of Detail rows into invoice cards in a RecyclerView. Each row's type field is its
 * view type: types 1 and 2 use the plain invoice layout, type 3 uses the header layout, and any
 * other value falls back to the plain layout. Both holder classes read straight from the adapter's
 * items list and build image URLs from the activity's preferences. Only the header card reports
 * clicks, through the onClick lambda passed to the constructor.
 */
package com.lorrorel.merchant.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.CardItemBinding2
import com.lorrorel.merchant.databinding.InfoCardBinding
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.model.Detail
import com.lorrorel.merchant.view.ui.activity.BaseActivity

/**
 * These values must match the type numbers carried by each Detail, because getItemViewType returns
 * Detail.type unchanged.
 */
private const val VIEW_TYPE_ITEM = 1
private const val VIEW_TYPE_TOTAL = 2
private const val VIEW_TYPE_HEADER = 3

class InvoiceAdapter(
    private val items: List<Detail>,
    private val activity: BaseActivity<*, *>,
    private val onClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    /**
     * RecyclerView passes this value to onCreateViewHolder as viewType, so the model's type
     * directly picks the layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Any holder type other than the two handled here is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InvoiceItemHolder) {
            holder.bind(position)
        } else if (holder is InvoiceHeaderHolder) {
            holder.bind(position)
        }
    }

    /**
     * Types 1 and 2 share one holder, and bind tells them apart later by checking invoice.type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM, VIEW_TYPE_TOTAL -> {
                val binding =
                    DataBindingUtil.inflate<InfoCardBinding>(LayoutInflater.from(parent.context), R.layout.item_invoice, parent, false) as InfoCardBinding
                InvoiceItemHolder(binding)
            }

            VIEW_TYPE_HEADER -> {
                val binding =
                    DataBindingUtil.inflate<CardItemBinding2>(LayoutInflater.from(parent.context), R.layout.item_invoice_header, parent, false) as CardItemBinding2
                InvoiceHeaderHolder(binding)
            }

            else -> {
                // Unknown types get a plain item card rather than an exception.
                val binding =
                    DataBindingUtil.inflate<InfoCardBinding>(LayoutInflater.from(parent.context), R.layout.item_invoice, parent, false) as InfoCardBinding
                InvoiceItemHolder(binding)
            }
        }
    }

    inner class InvoiceItemHolder(private val binding: InfoCardBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * Every visibility and styling property is set on both branches, so a recycled view keeps
         * nothing from the row it showed before.
         */
        fun bind(position: Int) {
            val invoice = items[position]
            binding.tvValue.text = invoice.title
            binding.tvSubtitle.text = invoice.amount
            // An empty or null subtitle hides the title view, so the row keeps no gap for it.
            if (TextUtils.isEmpty(invoice.subtitle)) {
                binding.tvTitle.visibility = View.GONE
            } else {
                binding.tvTitle.text = invoice.subtitle
                binding.tvTitle.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(invoice.icon)) {
                binding.ivIcon.visibility = View.GONE
            } else {
                // The icon field is a relative path joined to the configured image base URL, and
                // R.drawable.ellipse is passed along with it.
                binding.ivIcon.loadImage(activity.preferences.imageBaseUrl + invoice.icon, R.drawable.ellipse)
                binding.ivIcon.visibility = View.VISIBLE
            }
            // A type 2 row is the total line. Its label is bold, and its background uses
            // granny_apple when the amount is empty and bg_invoice_gray otherwise.
            if (invoice.type == 2) {
                binding.tvValue.setTypeface(binding.tvValue.typeface, Typeface.BOLD)
                binding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (TextUtils.isEmpty(invoice.amount)) R.color.granny_apple else R.color.bg_invoice_gray
                    )
                )
            } else {
                binding.tvValue.setTypeface(binding.tvValue.typeface, Typeface.NORMAL)
                binding.rootLayout.background = null
            }
            // Divider between consecutive items of type 1
            if (items.size > adapterPosition + 1 && items[adapterPosition].type == items[adapterPosition + 1].type && items[position].type == 1) {
                // For example, with types [1, 1, 2], position 0 shows a divider, while position 1
                // does not because the next row has a different type.
                binding.viewDivider.visibility = View.VISIBLE
            } else {
                binding.viewDivider.visibility = View.GONE
            }
        }
    }

    /**
     * Binds a type 3 row. It reuses the item fields but puts them into the header card's views.
     */
    inner class InvoiceHeaderHolder(private val binding: CardItemBinding2) : RecyclerView.ViewHolder(
        binding.root
    ), View.OnClickListener {

        /**
         * The listener is attached once when the holder is created, not on every bind.
         */
        init {
            binding.cardView.setOnClickListener(this)
        }

        fun bind(position: Int) {
            val invoice = items[position]
            binding.priceText.text = invoice.title
            binding.messageText.text = invoice.amount
            if (TextUtils.isEmpty(invoice.subtitle)) {
                binding.titleText.visibility = View.GONE
            } else {
                binding.titleText.text = invoice.subtitle
                binding.titleText.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(invoice.icon)) {
                binding.ivIcon.visibility = View.GONE
            } else {
                binding.ivIcon.loadImage(activity.preferences.imageBaseUrl + invoice.icon, R.drawable.ellipse)
                binding.ivIcon.visibility = View.VISIBLE
            }

            // The header's title is always bold, because header rows do not switch styling the way
            // item rows do.
            binding.priceText.setTypeface(binding.priceText.typeface, Typeface.BOLD)
        }

        /**
         * Clicks are filtered by view id and trigger the constructor's onClick lambda, which takes
         * no row data.
         */
        override fun onClick(view: View?) {
            view?.run {
                when (id) {
                    R.id.cvHeader -> onClick()
                }
            }
        }
    }
}
