/*
 * Lists saved and suggested addresses, optionally capped at a given count. Each row's title,
 * subtitle and icon are chosen from the item's locationType. A row has two tap targets, the action
 * icon and the row itself, and each target reports the item to its own callback.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.ItemFavouriteLocationBinding
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.model.AddressItem

class FavouriteLocationAdapter(
    private val items: ArrayList<AddressItem>,
    private val limit: Int,
    private val onItemClick: (AddressItem) -> Unit,
    private val onActionClick: (AddressItem) -> Unit
) : RecyclerView.Adapter<FavouriteLocationAdapter.FavouriteLocationViewHolder>(){

    override fun onBindViewHolder(
        holder: FavouriteLocationViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavouriteLocationViewHolder {
        return FavouriteLocationViewHolder(
            DataBindingUtil.inflate<ItemFavouriteLocationBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_favourite_location, parent, false
            )
        )
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     * if given limit is greater than list size return complete list otherwise return limited list
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        // Applies the cap only when limit is positive. With limit 3, five items give 3 and two
        // items give 2; with limit 0, five items give 5. Items past the cap stay in the list but
        // are never bound or clickable.
        return if (limit > 0) {
            if (items.size > limit) limit else items.size
        } else
            items.size
    }

    inner class FavouriteLocationViewHolder(
        val binding: ItemFavouriteLocationBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.ivAction.setOnClickListener(this)
            binding.clFavLocation.setOnClickListener(this)
        }

        fun bind(item: AddressItem) {
            // Reset on every bind because holders are recycled: type 3 hides the action icon, and
            // without this reset a reused holder would keep the icon hidden for other types.
            binding.ivAction.visibility = View.VISIBLE
            when (item.locationType) {
                0 -> {
                    // Splits only at the first comma: "12 Main St, Springfield, IL" gives the
                    // subtitle "12 Main St" and the title "Springfield, IL". With no comma, both
                    // show the whole address, trimmed only in the title.
                    item.address?.split(",", limit = 2)?.let {
                        binding.tvSubtitle.text = it[0]
                        binding.tvTitle.text = if (it.size > 1) it[1].trim() else it[0].trim()
                    }
                    binding.ivFavIcon.loadPlaceholder(R.drawable.ic_history_location)
                }
                1 -> {
                    binding.tvSubtitle.text = binding.root.context.getString(R.string.text_home)
                    binding.tvTitle.text = item.address
                    binding.ivFavIcon.loadPlaceholder(R.drawable.ic_fav_home)
                }
                2 -> {
                    binding.tvSubtitle.text = binding.root.context.getString(R.string.text_work)
                    binding.tvTitle.text = item.address
                    binding.ivFavIcon.loadPlaceholder(R.drawable.ic_fav_work)
                }
                // Shows the item's own title instead of a fixed string and is the only type that
                // hides the action icon.
                3 -> {
                    binding.tvSubtitle.text = item.title
                    binding.tvTitle.text = item.address
                    binding.ivFavIcon.loadPlaceholder(R.drawable.ic_fav_fill)
                    binding.ivAction.visibility = View.GONE
                }
                4 -> {
                    // Same split as type 0; only the icon differs.
                    item.address?.split(",", limit = 2)?.let {
                        binding.tvSubtitle.text = it[0]
                        binding.tvTitle.text = if (it.size > 1) it[1].trim() else it[0].trim()
                    }
                    binding.ivFavIcon.loadPlaceholder(R.drawable.ic_fetched_location)
                }
            }

        }

        override fun onClick(view: View?) {
            // Both targets share one listener and are told apart by view id; the position is read
            // at tap time and ignored while it is NO_POSITION.
            when (view?.id) {
                R.id.ivAction -> {
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        onActionClick.invoke(items[absoluteAdapterPosition])
                    }
                }
                R.id.clFavLocation -> {
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        onItemClick.invoke(items[absoluteAdapterPosition])
                    }
                }
            }
        }
    }
}
