/*
 * Shows trip history rows with the rider's name and last-name initial, formatted total, time, a
 * cancellation note and a photo. Formatting, image base URL, network state and the photo check all
 * come from the host TripHistoryActivity. A tap opens a trip only when the network is available
 * and the trip is marked completed. Offline, a no-internet toast appears instead. getHistoryItems
 * returns the backing list itself, so changes to it show up only after the caller notifies the
 * adapter.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.model.TripsItem
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.ItemDetailBinding
import com.lorrorel.merchant.view.ui.activity.TripHistoryActivity
import java.util.ArrayList

class TripHistoryAdapter(
    private val historyActivity: TripHistoryActivity,
    private val tripHistoryList: ArrayList<TripsItem>,
    private val onTripItemClicked: (tripHistory: TripsItem) -> Unit
) : RecyclerView.Adapter<TripHistoryAdapter.TripHistoryViewHolder>() {

    /**
     * Shared DateFormats instance; its timeFormat renders each row's userCreateTime.
     */
    private val formatters = DateFormats.getInstance()

    // Use this method to get the history list
    fun getHistoryItems(): MutableList<TripsItem> {
        return tripHistoryList
    }

    inner class TripHistoryViewHolder(val binding: ItemDetailBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.mContainer.setOnClickListener(this)
        }

        fun bind(tripHistory: TripsItem) {

            // First name, a space, then whatever AppUtils.initialOf returns for the last name.
            binding.mSubtitleText.text = tripHistory.firstName + " " + AppUtils.instance.initialOf(tripHistory.lastName)
            // The total uses the activity's decimalFormat and then its serialize, the same path as
            // other amounts in the activity.
            binding.mAmountText.text = historyActivity.serialize(historyActivity.decimalFormat.format(tripHistory.total))
            binding.mDateText.text = formatters.timeFormat.format(tripHistory.userCreateTime)

            // Only the value 1 counts as cancelled. The else branch clears the title so a recycled
            // row does not keep an old cancellation note.
            if (tripHistory.isTripCancelledByUser == 1) {
                binding.mTitleText.text =  historyActivity.resources.getString(R.string.text_you_canceled_a_trip)
            } else {
                binding.mTitleText.text = ""

            }

            // The full photo URL is loaded with a circle crop only when isDifferentFromStored
            // returns true for it; otherwise the green profile placeholder is shown.
            if (historyActivity.isDifferentFromStored(historyActivity.preferences.imageBaseUrl + tripHistory.picture)) {
                binding.ivDriverPhotoDialog.loadTransformedImage(historyActivity.preferences.imageBaseUrl + tripHistory.picture, R.drawable.ic_profile_green, CircleCrop())
            } else {
                binding.ivDriverPhotoDialog.loadPlaceholder(R.drawable.ic_profile_green)
            }

        }
        override fun onClick(v: View) {
            // Acts only when the clicked view's id is R.id.llHistory.
            if (v.id == R.id.llHistory) {
                if (historyActivity.isNetworkAvailable) {
                    // Requires a valid position and isTripCompleted equal to 1; taps on any other
                    // trip are ignored without feedback.
                    if (adapterPosition != RecyclerView.NO_POSITION  && tripHistoryList[adapterPosition].isTripCompleted == 1) {
                        onTripItemClicked(tripHistoryList[adapterPosition])
                    }
                } else {
                    AppUtils.instance.showNoInternetToast(historyActivity)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: TripHistoryViewHolder, position: Int) {
        holder.bind(tripHistoryList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripHistoryViewHolder {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_trip_history, parent, false) as ItemDetailBinding
        return TripHistoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tripHistoryList.size
    }

}
