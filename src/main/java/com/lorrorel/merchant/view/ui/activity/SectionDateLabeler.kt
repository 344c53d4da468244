package com.lorrorel.merchant.view.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Payment
import com.lorrorel.merchant.data.utils.DateHeaderDecoration
import org.apache.commons.lang3.time.DateUtils

/**
This class is used to assign labels to sections in a list of payments based on their creation dates.
It implements the DateHeaderDecoration.SectionCallback interface.

@param payments A list of payments to be labeled.
@param activity The activity that this class is being used in. This is required for getting string
resources and checking the date of the payments.
 */
class SectionDateLabeler(
    private val payments: List<Payment>,
    private val activity: PaymentHomeActivity
) : DateHeaderDecoration.SectionCallback {
    /**
    Checks if a given position in the list is the start of a new section.
    @param position The position in the list to check.
    @return Returns true if the position is the start of a new section, false otherwise.
     */
    override fun isSectionStart(position: Int): Boolean {
    var position = position
    // An unknown position always counts as a section start.
    if (position == RecyclerView.NO_POSITION) {
        return true
    }
    // One past the end is clamped to the last row.
    if (position >= payments.size) {
        position--
    }
    val currentDate = payments[position].date ?: activity.today
    val previousDate =
        payments[if (position > 0) position - 1 else position].date ?: activity.today
    // Row 0 always starts a section. Example: Mon 10:00, Mon 08:00, Sun gives true, false, true.
    val isSameDay =
        if (position == 0) false else DateUtils.isSameDay(
            currentDate,
            previousDate
        )
    return !isSameDay
}

    /**
    Returns the title of the section that contains the given position in the list.
    @param position The position in the list to get the section title for.
    @return Returns the title of the section that contains the given position.
     */
    override fun getSectionTitle(position: Int): CharSequence {
    // An unknown position gets an empty title.
    if (position == RecyclerView.NO_POSITION) return ""

    val clampedPosition = if (position >= payments.size) position - 1 else position
    val sectionDate = payments[clampedPosition].date ?: activity.today

    // Today and yesterday are compared against the activity's creation-time dates. Any other day
    // falls back to the formatted date.
    return when {
        DateUtils.isSameDay(sectionDate, activity.today) -> activity.getString(R.string.text_today)
        DateUtils.isSameDay(sectionDate, activity.yesterday) -> activity.getString(R.string.text_yesterday)
        else -> org.apache.commons.lang3.StringUtils.capitalize(activity.appSettings.longDateFormat.format(sectionDate))
    }
}

}
