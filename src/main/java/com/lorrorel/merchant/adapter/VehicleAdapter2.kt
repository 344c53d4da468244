/*
 * Lists the available transport types and gives the item flagged isSelected a separate layout that
 * adds a fare details link. Both holders show the type name, an ETA followed by a minutes unit,
 * the price after promotion, and an image whose address is built from the imageBaseUrl stored in
 * AppPreferences. A tap on either row reports the item through onClick, and the details link
 * reports it through onClickDetails. Which layout a row uses is read from the item's flag each
 * time the adapter asks for a view type.
 */
package com.lorrorel.merchant.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.TripTextBinding
import com.lorrorel.merchant.databinding.DetailBinding
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.model.AvailableTransport
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.view.ui.activity.BaseActivity

class VehicleAdapter2 (
    private val dataItems: ArrayList<AvailableTransport>,
    private val activity: BaseActivity<*, *>,
    private val onClick: (AvailableTransport) -> Unit,
    private val onClickDetails: (AvailableTransport) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Any value other than 0 works here; it only has to differ from the view type used for
     * unselected items.
     */
    private val selectedViewType = 100

    override fun getItemCount() = dataItems.size

    /**
     * The layout follows isSelected, so a selection change shows only after the caller updates the
     * flag and notifies the adapter, which then rebinds the row with the other holder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataItems[position].isSelected) selectedViewType else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is VehicleViewHolder ->{holder.bindItem(position)}
            is SelectedVehicleViewHolder ->{holder.bindItem(position)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == selectedViewType) {
            SelectedVehicleViewHolder(
                DataBindingUtil.inflate<DetailBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_vehicle_selected, parent, false)
            )
        } else {
            VehicleViewHolder(
                DataBindingUtil.inflate<TripTextBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_vehicle, parent, false)
            )
        }
    }

    inner class VehicleViewHolder(private val binding: TripTextBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.rootLayout.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onClick.invoke(dataItems[adapterPosition])
            }
        }

        fun bindItem(position: Int) {
            val dataItem = dataItems[position]
            binding.tvFare.text = dataItem.typeDetails?.typename

            // Blank when eta is null or empty; otherwise eta "5" becomes "5", a space and the
            // text_unit_mins string.
            binding.tvDrop.text = if (TextUtils.isEmpty(dataItem.eta)) "" else dataItem.eta + " " + activity.resources.getString(R.string.text_unit_mins)
            binding.tvPickup.text = dataItem.estimatePriceAfterPromo
            // The image address is imageBaseUrl from the AppPreferences instance, fetched on each
            // bind, followed by the type's selectedTypeImageUrl path.
            binding.ivIcon.loadImage(AppPreferences.factory.getInstance(activity).imageBaseUrl + dataItem.typeDetails?.selectedTypeImageUrl, R.drawable.car, true)
        }
    }

    inner class SelectedVehicleViewHolder(private val binding: DetailBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.tvFareDetails.setOnClickListener(this)
            binding.clItemVehicle.setOnClickListener(this)
        }

        fun bindItem(position: Int) {
            val dataItem = dataItems[position]
            binding.tvExtra.text = dataItem.typeDetails?.typename
            binding.tvFooter.text = if (TextUtils.isEmpty(dataItem.eta)) "" else dataItem.eta + " " + activity.resources.getString(R.string.text_unit_mins)
            binding.tvHeading.text = dataItem.estimatePriceAfterPromo
            // Set visible on every bind of the selected layout, the only layout that offers the
            // fare details link.
            binding.tvFareDetails.visibility = View.VISIBLE
            binding.ivVehicle.loadImage(AppPreferences.factory.getInstance(activity).imageBaseUrl + dataItem.typeDetails?.selectedTypeImageUrl, R.drawable.car, true)
        }

        override fun onClick(view: View?) {
            // The position check runs before dispatch, so neither callback fires while the row has
            // no position; the details link goes to onClickDetails and the rest of the row goes to
            // onClick.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                R.id.tvFareDetails -> {
                    onClickDetails.invoke(dataItems[adapterPosition])
                }
                R.id.clItemVehicle -> {
                    onClick.invoke(dataItems[adapterPosition])
                }
            }

        }
    }
}
