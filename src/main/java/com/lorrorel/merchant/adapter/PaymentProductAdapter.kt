/*
 * Shows a searchable list of payment products. itemList is the full source that is never changed,
 * and filteredItems holds the rows on screen. The shared ProductFilter builds matches from
 * itemList, and publishResults swaps them into filteredItems and redraws. Clicks report the
 * product at the tapped position in the filtered list, not in itemList.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.PaymentProduct
import com.lorrorel.merchant.databinding.ItemPaymentProductBinding
import java.util.Locale

class PaymentProductAdapter (private val itemList: ArrayList<PaymentProduct>, private val onclick: (PaymentProduct) -> Unit): RecyclerView.Adapter<PaymentProductAdapter.PaymentProductViewHolder>(),
    Filterable {
    /**
     * Backs getItemCount and onBindViewHolder. Only publishResults and init change it.
     */
    private val filteredItems = arrayListOf<PaymentProduct>()
    /**
     * One filter is created per adapter and getFilter returns it each time.
     */
    private val filter = ProductFilter()

    init {
        // Fills the list with every item up front, so all products show before any filtering runs.
        filteredItems.addAll(itemList)
    }

    override fun getFilter(): Filter = filter

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onBindViewHolder(holder: PaymentProductViewHolder, position: Int) {
        holder.bind(filteredItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentProductViewHolder {
        return PaymentProductViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_payment_product, parent,  false))
    }

    inner class PaymentProductViewHolder(private val binding: ItemPaymentProductBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.llItem.setOnClickListener(this)
        }

        fun bind(item: PaymentProduct) {
            binding.tvText.text = item.title
        }

        override fun onClick(view: View?) {
            if (view?.id == R.id.llItem) {
                // Looks up the product in filteredItems, so the index matches what is shown. For
                // example, if a query leaves one row, tapping position 0 returns that product even
                // if it sits at index 5 in itemList.
                if (absoluteAdapterPosition != -1) onclick(filteredItems[absoluteAdapterPosition])
            }
        }
    }

    private inner class ProductFilter : Filter() {
        /**
         * filteredItems is rebuilt in publishResults. An empty query restores every item. Otherwise an item
         * is kept when its title contains the query, compared case-insensitively in the default
         * locale. Null titles never match.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val matches = arrayListOf<PaymentProduct>()
            val query = constraint.toString()
            val results = FilterResults()
            if (query.isEmpty()) {
                matches.addAll(itemList)
            } else {
                itemList.forEach {
                    // Both sides are lowercased before the match. For example, query "Vis" matches
                    // a title like "VISA Card".
                    if (it.title?.lowercase(Locale.getDefault())?.contains(query.lowercase(
                            Locale.getDefault()
                        )) == true) {
                        matches.add(it)
                    }
                }
            }
            results.apply {
                count = matches.size
                values = matches
            }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Copies the new rows into filteredItems on the UI thread.
            val rows = results?.values as? List<PaymentProduct> ?: return
            // The rows are cleared before the new ones are added, so rows from the previous query
            // don't remain.
            filteredItems.clear()
            filteredItems.addAll(rows)
            // The whole list may change between queries, so every row is rebound instead of
            // reporting single changes.
            this@PaymentProductAdapter.notifyDataSetChanged()
        }
    }
}
