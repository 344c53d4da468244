/*
 * Shows past trips as cards, one per TripsItem in tripHistoryList, built from the same
 * CourierItemBinding layout. bind fills in the name, total, time and rating, then picks one of two
 * fixed looks: cancelled by the user (red status, grey arrow, no progress) or delivered (green
 * status, all four separators green). The holder's onClick passes a trip to onTripItemClicked only
 * when the network is available and the trip is completed. Otherwise it shows a no-internet toast
 * or ignores the tap. The trips property exposes the same list the adapter reads.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.TripsItem
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.CourierItemBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity

class TripHistoryAdapter2(
    private val activity: BaseActivity<*, *>, private val tripHistoryList: ArrayList<TripsItem>,
    private val onTripItemClicked: (TripsItem) -> Unit
) :
    RecyclerView.Adapter<TripHistoryAdapter2.HistoryViewHolder>() {

    /**
     * Created once per adapter. Every bind uses its timeFormat to turn userCreateTime into the
     * text shown in statusText.
     */
    private val formatter: DateFormats = DateFormats.getInstance()
    /**
     * Returns tripHistoryList itself, typed as a read-only List rather than copied, so callers see
     * later changes to it.
     */
    val trips: List<TripsItem>
        get() = tripHistoryList

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(tripHistoryList[position])
    }

    /**
     * Uses the generated CourierItemBinding.inflate rather than a layout id. attachToRoot is false
     * because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(
            CourierItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return tripHistoryList.size
    }

    inner class HistoryViewHolder(val binding: CourierItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Registers the holder as llHistory's click listener when the holder is created.
         */
        init { binding.llHistory.setOnClickListener(this) }
        fun bind(history: TripsItem) {
            val itemView = this.itemView
            // The name is firstName, then a space, then AppUtils.initialOf(lastName). The total
            // goes through activity.serialize before it is displayed.
            binding.subtitleText.text =
                history.firstName + " " + AppUtils.initialOf(history.lastName)
            binding.phoneText.text = activity.serialize(history.total)
            binding.statusText.text = formatter.timeFormat.format(history.userCreateTime)
            binding.timeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_white))
            // The rating is shown as the raw string with no number formatting. priceText is hidden
            // on every bind because this adapter shows the trip status in timeText instead.
            binding.nameText.text = history.rate
            binding.priceText.visibility = View.GONE
            // Only isTripCancelledByUser == 1 counts as cancelled; every other value, including 0,
            // is drawn as delivered. Both branches set the text, background, arrow tint and
            // progress, so a recycled holder carries nothing over.
            if (history.isTripCancelledByUser == 1) {
                binding.timeText.text =
                    activity.resources.getString(R.string.text_courier_trip_cancelled)
                binding.timeText.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_courier_status_red)
                binding.arrowImage.drawable.setTint(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_light_grey
                    )
                )
                // Step 0 leaves all four separators grey.
                setProgress(0)
            } else {
                binding.timeText.text =
                    activity.resources.getString(R.string.text_courier_trip_delivered)
                binding.timeText.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_courier_status_green)
                binding.arrowImage.drawable.setTint(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_trip_status_bg
                    )
                )
                setProgress(4)
            }

            binding.titleText.text = history.tripName
            // The photo URL is imageBaseUrl plus picture. When activity.isDifferentFromStored
            // returns true, the image is loaded with a circle crop and ic_profile_green as
            // placeholder; otherwise the placeholder alone is shown.
            if (activity.isDifferentFromStored(activity.preferences.imageBaseUrl + history.picture)) binding.ivDriverPhoto.loadTransformedImage(
                activity.preferences.imageBaseUrl + history.picture,
                R.drawable.ic_profile_green,
                CircleCrop()
            ) else binding.ivDriverPhoto.loadPlaceholder(R.drawable.ic_profile_green)
        }

        // Resets all four separators, then colors the first [step] of them green.
        fun setProgress(step: Int) {
            // The grey reset comes first so that a holder reused from a delivered row loses its
            // green separators when it is bound to a cancelled one.
            binding.separatorOne.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_disable
                )
            )
            binding.separatorTwo.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_disable
                )
            )
            binding.separatorThree.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_disable
                )
            )
            binding.separatorFour.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_disable
                )
            )
            // Example: step 2 leaves one and two green and three and four grey. bind in this
            // adapter only ever passes 0 or 4.
            when (step) {
                1 -> {
                    binding.separatorOne.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                }
                2 -> {
                    binding.separatorOne.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                    binding.separatorTwo.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                }
                3 -> {
                    binding.separatorOne.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                    binding.separatorTwo.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                    binding.separatorThree.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                }
                4 -> {
                    binding.separatorOne.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                    binding.separatorTwo.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                    binding.separatorThree.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                    binding.separatorFour.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_app_green
                        )
                    )
                }
                else -> {
                }
            }
        }

        /**
         * Checks run in order. The id must be llHistory. Then the network must be available, or a
         * no-internet toast is shown. Then the holder must have a position and the trip's
         * isTripCompleted must equal 1. A tap on an incomplete trip does nothing.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.llHistory) {
                if (activity.isNetworkAvailable) {
                    if (adapterPosition != RecyclerView.NO_POSITION && tripHistoryList[adapterPosition].isTripCompleted == 1) {
                        onTripItemClicked(tripHistoryList[adapterPosition])
                    }
                } else AppUtils.showNoInternetToast(activity)
            }
        }

        init {
            binding.llHistory.setOnClickListener(this)
        }
    }
}
