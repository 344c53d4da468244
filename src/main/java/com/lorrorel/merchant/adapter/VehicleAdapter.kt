/*
 * Shows the vehicle types as a horizontal choice in which the look of each row depends on that
 * type's isSelected flag. bind reads the VehicleType by position, picks either the selected or the
 * plain image path, joins it to the image base URL from preferences, and shows an ETA only for the
 * selected row. Clicks and long clicks are only reported back as positions through the two
 * callbacks. This adapter never changes isSelected, so the caller has to update the list and
 * notify the adapter before a new selection appears.
 */
package com.lorrorel.merchant.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.model.VehicleType
import com.lorrorel.merchant.databinding.VehicleEtaBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity

class VehicleAdapter(
    private val homeActivity: BaseActivity<*, *>,
    private val vehicleTypeList: ArrayList<VehicleType>,
    private var onItemClicked: (position: Int) -> Unit,
    private var onItemLongClick: (position: Int) -> Unit
) : RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = DataBindingUtil.inflate<VehicleEtaBinding>(
            LayoutInflater.from(parent.context), R.layout.old_item_vehicle, parent, false
        )
        return VehicleViewHolder(view)
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Listeners are attached once, to the row layout in init, and read adapterPosition when the
     * event happens, so a recycled holder reports the position it is currently bound to.
     */
    inner class VehicleViewHolder(
        private val binding: VehicleEtaBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        private val vehicleImage: ImageView = binding.ivVehicle
        private val vehicleTypeText: TextView = binding.tvVehicleTypeFancy
        private val etaText: TextView = binding.tvETATime
        private val layout: LinearLayout = binding.llVehicleItem

        init {
            layout.setOnClickListener(this)
            layout.setOnLongClickListener(this)
        }

        fun bind(position: Int) {
            vehicleTypeText.text = vehicleTypeList[position].typeDetails?.typename

            if (vehicleTypeList[position].isSelected) {
                vehicleImage.loadImage(
                    homeActivity.preferences.imageBaseUrl + vehicleTypeList[position].typeDetails?.selectedTypeImageUrl,
                    R.drawable.ellipse
                )

                etaText.visibility = View.VISIBLE

                // A null or empty etaTime shows "- " followed by the minute unit as a placeholder;
                // for example, an etaTime of "7" is shown as "7 " followed by the unit.
                if (TextUtils.isEmpty(vehicleTypeList[position].etaTime)) {
                    etaText.text =
                        "- " + etaText.context.getString(R.string.text_unit_min)
                } else {
                    etaText.text =
                        vehicleTypeList[position].etaTime + " " + etaText.context.getString(R.string.text_unit_min)
                }
            } else {
                vehicleImage.loadImage(
                    homeActivity.preferences.imageBaseUrl + vehicleTypeList[position].typeDetails?.typeImageUrl,
                    R.drawable.ellipse
                )

                // INVISIBLE rather than GONE keeps the space of the ETA text, so selected and
                // unselected rows keep the same layout.
                etaText.visibility = View.INVISIBLE
            }
        }

        override fun onClick(v: View) {

            // The holder may have no list position, for example while its item is being removed,
            // so the tap is ignored instead of passing -1 to the callback.
            if (adapterPosition == RecyclerView.NO_POSITION) return

            onItemClicked(adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {

            if (adapterPosition == RecyclerView.NO_POSITION) return false

            onItemLongClick(adapterPosition)

            // Returning false reports the long press as not consumed, so the view still performs
            // its click when the finger lifts, and onItemClicked runs after onItemLongClick.
            return false
        }
    }

    override fun getItemCount(): Int {
        return vehicleTypeList.size
    }

}
