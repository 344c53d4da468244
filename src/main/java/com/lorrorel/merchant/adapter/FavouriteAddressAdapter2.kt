/*
 * Shows saved addresses in a RecyclerView, and the whole list uses one of two row layouts
 * depending on showAddItem. onCreateViewHolder picks the holder class from the view type, and
 * onBindViewHolder hands the FavouriteAddress at that position to that holder's bind. Each holder
 * turns taps back into one of the two constructor callbacks. Holders read favouriteAddressList
 * again at click time through adapterPosition, so the list must stay in step with the changes the
 * adapter has been notified of.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.databinding.ItemFavouriteLocationBinding
import com.lorrorel.merchant.databinding.ItemSelectableCardBinding

/**
 * The list is held by reference and indexed directly, and an empty list shows no rows.
 * onClickDelete receives an anchor view plus the tapped address, while onClickAdd receives only
 * the address.
 */
class FavouriteAddressAdapter2(
    private val favouriteAddressList: ArrayList<FavouriteAddress>,
    private val showAddItem: Boolean,
    private val onClickDelete: (View, FavouriteAddress) -> Unit,
    private val onClickAdd: (FavouriteAddress) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for the selectable-card row. 0 stands for the favourite row.
     */
    private val VIEW_TYPE_ADD = 1

    override fun getItemCount(): Int {
        return favouriteAddressList.size
    }

    /**
     * The type depends only on showAddItem, never on position, so every row uses the same layout.
     * With showAddItem true, all rows are built as AddLocationViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showAddItem) {
            return VIEW_TYPE_ADD
        } else 0
    }
    /**
     * Dispatches on the holder's class rather than on the view type. Both holders receive the same
     * FavouriteAddress and fill their own views from it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val favouriteLocation: FavouriteAddress = favouriteAddressList[position]
        if (holder is FavouriteViewHolder) {
            holder.bind(favouriteLocation)
        } else if (holder is AddLocationViewHolder) {
            holder.bind(favouriteLocation)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // VIEW_TYPE_ADD rows are inflated from item_saved_locations through
        // ItemSelectableCardBinding. attachToParent is false because RecyclerView attaches the
        // view itself.
        return if (viewType == VIEW_TYPE_ADD) {
            val binding: ItemSelectableCardBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_saved_locations,
                parent,
                false
            )
            AddLocationViewHolder(binding)
        } else {
            val binding: ItemFavouriteLocationBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_favourite_location,
                parent,
                false
            )
            FavouriteViewHolder(binding)
        }
    }
    override fun getItemId(position: Int): Long {
        return 0L
    }

    /**
     * Row for a saved address with an action icon. Both the action icon and the whole row report
     * clicks to onClick below.
     */
    inner class FavouriteViewHolder(private val binding: ItemFavouriteLocationBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Listeners and the fixed action icon are set once per holder instead of on every bind,
         * since they do not depend on the bound address.
         */
        init {
            binding.ivAction.setOnClickListener(this)
            binding.ivAction.loadPlaceholder(R.drawable.ic_more_vertical)
            binding.clFavLocation.setOnClickListener(this)
        }

        fun bind(favouriteAddress: FavouriteAddress) {
            binding.tvSubtitle.text = favouriteAddress.addressName
            binding.tvTitle.text = favouriteAddress.address
            binding.ivFavIcon.loadPlaceholder(favouriteAddress.icon)
            // Home and work entries without coordinates hide the action icon; every other entry
            // shows it. The VISIBLE branch is needed because holders are reused, and a hidden icon
            // from an earlier row would otherwise stay hidden.
            if (favouriteAddress.addressType == "home" && !favouriteAddress.hasCoordinates()) {
                binding.ivAction.visibility = View.GONE
            } else if (favouriteAddress.addressType == "work" && !favouriteAddress.hasCoordinates()) {
                binding.ivAction.visibility = View.GONE
            } else {
                binding.ivAction.visibility = View.VISIBLE
            }
        }

        override fun onClick(view: View?) {
            // NO_POSITION occurs while the holder's row is removed or not yet laid out, and
            // indexing the list with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                R.id.ivAction -> {
                    // ivPopUpAnchor is passed as the view argument, not the tapped icon itself.
                    onClickDelete.invoke(binding.ivPopUpAnchor, favouriteAddressList[adapterPosition])
                }
                R.id.clFavLocation -> {
                    onClickAdd.invoke(favouriteAddressList[adapterPosition])
                }
            }
        }
    }

    /**
     * Row built when showAddItem is true. Clicks on clRoot go to onClick below, which acts only
     * when the clicked view's id is clAddress.
     */
    inner class AddLocationViewHolder(private val binding: ItemSelectableCardBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.clRoot.setOnClickListener(this)
        }

        fun bind(favouriteAddress: FavouriteAddress) {
            binding.tvSubtitle.text = favouriteAddress.addressName
            binding.tvTitle.text = favouriteAddress.address
            binding.ivIcon.loadPlaceholder(favouriteAddress.icon)
            // An entry of type add shows only the subtitle, with a bottom margin of the _6sdp
            // dimension. Other entries show the title and reset the margin to 0, undoing what an
            // earlier add binding left on a reused holder. Reassigning layoutParams makes the new
            // margin take effect, and the cast throws unless tvSubtitle's params are
            // ConstraintLayout params.
            if (favouriteAddress.addressType == "add") {
                binding.tvTitle.visibility = View.GONE
                binding.tvSubtitle.layoutParams.let {
                    (it as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = binding.root.context.resources.getDimension(R.dimen._6sdp).toInt()
                        binding.tvSubtitle.layoutParams = this
                    }
                }
            } else {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvSubtitle.layoutParams.let {
                    (it as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = 0
                        binding.tvSubtitle.layoutParams = this
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                R.id.clAddress -> {
                    onClickAdd.invoke(favouriteAddressList[adapterPosition])
                }
            }
        }
    }
}
