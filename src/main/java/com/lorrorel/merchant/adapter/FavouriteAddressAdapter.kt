/*
 * Lists saved addresses and forwards the tapped row's position to one of two callbacks: the image
 * clears the address and any other part of the row selects it. The caller supplies the data
 * through setAddresses, which stores the given list reference rather than a copy. That method does
 * not notify the RecyclerView, so the caller must refresh it afterward.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.databinding.ImageTextBinding
import java.util.ArrayList

class FavouriteAddressAdapter(
    private val onClickClearAddress: (position: Int) -> Unit, private val onClickSelectAddress: (position: Int) -> Unit
) : RecyclerView.Adapter<FavouriteAddressAdapter.FavouriteAddressViewHolder>() {

    private var addresses = ArrayList<FavouriteAddress>()

    inner class FavouriteAddressViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Both callbacks receive adapterPosition unchecked, so they may get -1 for a holder
            // that is not laid out and must guard against it.
            binding.ivImage.setOnClickListener {
                onClickClearAddress(adapterPosition)
            }
            binding.root.setOnClickListener {
                onClickSelectAddress(adapterPosition)
            }


        }
    }

    override fun onBindViewHolder(holder: FavouriteAddressViewHolder, position: Int) {
        addresses[position].let {
            // The subtitle shows the address name and the title shows the full address.
            holder.binding.tvSubtitle.text = it.addressName
            holder.binding.tvTitle.text = it.address
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteAddressViewHolder {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_favorite_address, parent, false) as ImageTextBinding
        return FavouriteAddressViewHolder(binding)
    }

    /**
     * Only swaps the backing list; the caller must call a notify method for rows to redraw.
     */
    fun setAddresses(favouriteAddressArrayList: ArrayList<FavouriteAddress>) {
        this.addresses = favouriteAddressArrayList
    }

    override fun getItemCount(): Int = addresses.size
}
