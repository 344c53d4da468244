package com.lorrorel.merchant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.DateSelection
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.databinding.ItemWeekListBinding

/**
 * Adapter for displaying week selection rows based on a provided list.
 * Calls abstract [onWeekSelected] method when a week is selected.
 */
abstract class WeekListAdapter(
    private val listWeekData: ArrayList<DateSelection>,
    private val context: Context
) : RecyclerView.Adapter<WeekListAdapter.WeekViewHolder>() {
    /**
     * All rows share one date format helper.
     */
    private val dateFormatHelper = DateFormats.getInstance()

    inner class WeekViewHolder(binding: ItemWeekListBinding) : RecyclerView.ViewHolder(binding.root) {
        val startDateView: TextView = binding.tvWeekStartDate
        val endDateView: TextView = binding.tvWeekEndDate
        val weekLayout: LinearLayout = binding.llWeekMain
    }

    /**
     * Set the selected property of the [listWeekData] to true at the specified [position] and false for all other rows.
     * Call [notifyDataSetChanged] to update the list UI and highlight the new selection.
     * @param position  Position of the data in the list to select/highlight
     */
    private fun highlightSelected(position: Int) {
        // Exactly one row ends up enabled. A position outside the list leaves every row disabled.
        for (i in 0 until listWeekData.size) {
            listWeekData[i].isEnabled = i == position
        }
        // A full refresh is needed because the previously selected row must be repainted too.
        notifyDataSetChanged()
    }

    /**
     * Method called when a week row is selected.
     */
    abstract fun onWeekSelected(dateRange: DateSelection)

    /**
     * Create the ViewHolder for each list item's view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = DataBindingUtil.inflate<ItemWeekListBinding>(
            inflater,
            R.layout.item_week_list,
            parent,
            false
        )
        return WeekViewHolder(v)
    }

    /**
     * Bind the ViewHolder to the associated item in the [listWeekData] based on [position].
     *
     * If the week at [position] is set to selected, highlight the row.
     * This ensures that [holder]'s highlight is set correctly even when this view is being re-used,
     * i.e. is being scrolled or needs to switch between highlighted and normal states.
     */
    override fun onBindViewHolder(holder: WeekViewHolder, position: Int) {
        val data = listWeekData[position]
        val dates = data.dates
        // Rows with null or empty dates show no dates, the normal background and no click listener.
        if (dates != null && dates.isNotEmpty()) {
            // dates[0] is shown as the start of the week and dates[1] as the end.
            holder.startDateView.text = dateFormatHelper.dayMonthYearFormat.format(dates[0])
            holder.endDateView.text = dateFormatHelper.dayMonthYearFormat.format(dates[1])

            if(data.isEnabled)
                holder.weekLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_app_gray_light)
                )
            else
                holder.weekLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_app_theme_bg)
                )


            // The callback receives the row's data before the highlight moves to it.
            holder.weekLayout.setOnClickListener {
                onWeekSelected(data)
                highlightSelected(position)
            }
        } else {
            holder.startDateView.text = ""
            holder.endDateView.text = ""
            holder.weekLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_app_theme_bg)
            )
            holder.weekLayout.setOnClickListener(null)
        }
    }

    /**
     * Get the size of the week data.
     */
    override fun getItemCount() = listWeekData.size
}
