/*
 * Shows a list of courier trips in a RecyclerView, one card per CourierItem in the caller's
 * tripsList. onCreateViewHolder inflates item_courier into a CourierItemBinding. onBindViewHolder
 * passes the item at each position to CourierTripViewHolder.bind, which fills in the provider name
 * and rating, the creation time, a status line with four progress separators, and the driver
 * photo. Clicks go through the holder's onClick, which reads tripsList at adapterPosition and
 * passes that item to onTripItemClicked or onTripItemDelete. The adapter keeps no copy of the
 * list, so a caller that changes tripsList must notify the adapter before the next bind.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.CourierItem
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.CourierItemBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity

import java.text.DecimalFormat

class CourierTripAdapter(
    private val activity: BaseActivity<*,*>,
    private val tripsList: ArrayList<CourierItem>,
    private val onTripItemClicked: (CourierItem) -> Unit,
    private val onTripItemDelete: (CourierItem) -> Unit
) :
    RecyclerView.Adapter<CourierTripAdapter.CourierTripViewHolder>() {

    /**
     * Created once per adapter. Every bind uses its timeFormat to turn userCreateTime into the
     * text shown in statusText.
     */
    private val formatter: DateFormats = DateFormats.getInstance()
    /**
     * Returns the item at index i straight from tripsList. An index outside 0 until size throws
     * IndexOutOfBoundsException, as with any ArrayList access.
     */
    fun getTrip(i: Int): CourierItem {
        return tripsList[i]
    }

    override fun onBindViewHolder(holder: CourierTripViewHolder, position: Int) {
        holder.bind(tripsList[position])
    }

    override fun getItemCount(): Int {
        return tripsList.size
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself. viewType is
     * ignored, so every row uses item_courier.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourierTripViewHolder {
        val itemBinding =
            DataBindingUtil.inflate<CourierItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_courier, parent, false
            )
        return this.CourierTripViewHolder(itemBinding)
    }

    inner class CourierTripViewHolder(val binding: CourierItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Each branch below sets both the text and the look (visibility, color) of the views it
         * touches. A recycled holder still shows the previous item until these are overwritten.
         */
        fun bind(history: CourierItem) {

            if(history.provider != null) {
                // The name is firstName, then a space, then AppUtils.initialOf(lastName).
                binding.subtitleText.text =
                    history.provider?.firstName + " " + AppUtils.initialOf(history.provider?.lastName)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_black_courier
                    )
                )

                // The rating string is parsed to a Double and printed with at most two decimals
                // and no trailing zeros: "4.567" gives 4.57, "4.50" gives 4.5 and "5" gives 5. A
                // null or non-numeric rate falls back to 0 and prints as 0.
                binding.nameText.text = DecimalFormat("0.##").format(history.provider?.rate?.toDoubleOrNull() ?: 0)
                binding.nameText.visibility = View.VISIBLE
            }else{
                // Without a provider, the rating is removed from the layout (GONE) and the
                // subtitle shows the searching text in the disabled color.
                binding.nameText.visibility = View.GONE
                binding.subtitleText.text =
                    itemView.context.getString(R.string.text_research_in_progress)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.bg_rate_disable
                    )
                )
            }
            binding.statusText.text = formatter.timeFormat.format(history.userCreateTime)

            // Maps isProviderStatus to a step count for setProgress and a status text: 1 or 2
            // gives step 1, 4 gives 2, 6 gives 3 and 9 gives 4. Any other value matches no branch
            // and leaves priceText and the separators as they were.
            if(history.isProviderAccepted==1) {
                when (history.isProviderStatus) {
                    1, 2 -> {
                        setProgress(1)
                        binding.priceText.text =
                            itemView.context.getString(R.string.text_courier_trip_pickup_in_progress)
                    }
                    4 -> {
                        setProgress(2)
                        binding.priceText.text =
                            itemView.context.getString(R.string.text_courier_trip_arrived)
                    }
                    6 -> {
                        setProgress(3)
                        binding.priceText.text =
                            itemView.context.getString(R.string.text_courier_trip_shipping_in_progress)
                    }
                    9 -> {
                        setProgress(4)
                        binding.priceText.text =
                            itemView.context.getString(R.string.text_courier_trip_delivered)
                    }
                }
            }else{
                // Before acceptance, the waiting text is set and the separators are reset.
                setProgress(0)
                binding.priceText.text =
                    itemView.context.getString(R.string.text_courier_trip_waiting_accptance)
            }

            binding.titleText.text = history.tripName
            // The photo URL is imageBaseUrl followed by the provider's picture. When
            // activity.isDifferentFromStored returns true for it, the image is loaded with a
            // circle crop and ic_profile_green as placeholder; otherwise only the placeholder is
            // shown.
            if (activity.isDifferentFromStored(activity.preferences.imageBaseUrl+history.provider?.picture))
                binding.ivDriverPhoto.loadTransformedImage(
                activity.preferences.imageBaseUrl+history.provider?.picture,
                R.drawable.ic_profile_green,
                CircleCrop()
            ) else binding.ivDriverPhoto.loadPlaceholder(
                R.drawable.ic_profile_green
            )
        }

        // Resets all four separators, then colors the first [step] of them green.
        fun setProgress(step: Int) {
            // The reset runs before any coloring so that a recycled holder moving to a lower step
            // loses the green left by the previous item.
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
            // Example: step 3 colors separators one to three green and leaves four grey. Step 0, a
            // negative value or anything above 4 leaves all four grey.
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
         * Chooses the callback by the clicked view's id. The item is read from tripsList at
         * adapterPosition when the click happens, not at the position bound earlier.
         */
        override fun onClick(v: View) {
            when (v.id) {
                // NO_POSITION means the holder is no longer tied to an item, for example after a
                // removal before layout. In that case the click is dropped instead of indexing
                // tripsList with -1.
                R.id.swipeView ->  if (adapterPosition != RecyclerView.NO_POSITION) {
                    onTripItemClicked(tripsList[adapterPosition])
                }
                R.id.flDelete -> {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onTripItemDelete(tripsList[adapterPosition])
                    }
                }
            }
        }

        /**
         * Registers this holder as the click listener of detailsLayout and cardFrame once, when
         * the holder is created, so bind does not register again on every recycle.
         */
        init {
            binding.detailsLayout.setOnClickListener(this)
            binding.cardFrame.setOnClickListener(this)
        }
    }
}
