/*
 * Lists a weekday's opening hours as one row per OperatingHour. Each row shows a localized day
 * name and one line per time range, or a "closed" string when there are no ranges. formatTime
 * turns second counts into HH:MM text.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.ItemSelectableRowBinding
import com.lorrorel.merchant.model.OperatingHour
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class OperationHourAdapter(
    private val items: ArrayList<OperatingHour>
) : RecyclerView.Adapter<OperationHourAdapter.OperationHourViewHolder>() {

    /**
     * The EEEE pattern gives the full localized weekday name, for example Monday.
     */
    private val dayFormat = SimpleDateFormat("EEEE", Locale.getDefault())

    /**
     * Uses integer division, so leftover seconds are dropped. For example, 34200 becomes 9 hours
     * and 1800 / 60 = 30 minutes, giving "09:30".
     */
    fun formatTime(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        return String.format("%02d:%02d", hours, minutes)
    }

    override fun onBindViewHolder(holder: OperationHourViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationHourViewHolder {
        return OperationHourViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_operation_hour, parent, false)
        )
    }

    override fun getItemCount() = items.size

    inner class OperationHourViewHolder(binding: ItemSelectableRowBinding) : RecyclerView.ViewHolder(binding.root) {
        private val timeIcon = binding.ivIcon
        private val dayText = binding.tvTitle
        private val timingText = binding.tvSubtitle

        fun bind(item: OperatingHour) {
            itemView.run {
                // Only the first row shows the clock icon. INVISIBLE rather than GONE keeps the
                // text aligned on the other rows.
                timeIcon.visibility = when (adapterPosition) {
                    0 -> View.VISIBLE
                    else -> View.INVISIBLE
                }

                // Calendar.DAY_OF_WEEK starts at 1 for Sunday, so a day of 0 maps to 1 and a day
                // of 6 maps to 7.
                val dayIndex = item.day + 1
                val calendar = Calendar.getInstance(Locale.getDefault()).apply {
                    set(Calendar.DAY_OF_WEEK, dayIndex)
                    // Indices past the last weekday fall into the next week
                    if (dayIndex > 7) {
                        add(Calendar.WEEK_OF_MONTH, 1)
                    }
                }
                val dayName = dayFormat.format(calendar.time)
                dayText.text = dayName.capitalize()

                // A null or empty hours list both show the closed text. Otherwise each from/to
                // pair becomes a line such as "09:00 - 17:30".
                if (item.hours?.isNotEmpty() == true) {
                    item.hours?.run {
                        timingText.text = this.map {
                            "${formatTime(it.from.toLong())} - ${formatTime(it.to.toLong())}"
                        }.joinToString("\n")
                    }
                } else {
                    timingText.text = context.getString(R.string.text_closed)
                }
            }
        }

    }
}
