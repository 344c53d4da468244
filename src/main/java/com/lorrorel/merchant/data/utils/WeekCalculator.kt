package com.lorrorel.merchant.data.utils

import android.text.format.DateUtils
import com.lorrorel.merchant.model.DateSelection
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeekCalculator {

    private val weeks: ArrayList<DateSelection> = ArrayList()

    private fun createWeek(dates: ArrayList<Date>): DateSelection {
        val week = DateSelection()
        week.dates = dates
        return week
    }


    /** Construire toutes les semaines d'une année */
    fun buildYearWeeks(year: Int): ArrayList<DateSelection> {
        // The same list is returned and emptied on each call.
        weeks.clear()
        val locale = Locale.US
        val calendar = Calendar.getInstance(locale)
        val today = Calendar.getInstance(locale)
        calendar.clear()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = Calendar.DECEMBER
        calendar[Calendar.DAY_OF_MONTH] = 30
        // Day-of-year of the Sunday of Dec 30's week: the last week whose Monday is in the year.
        // (offset+12)/7 is that week's number, e.g. Dec 30 as Wednesday: 364-4+1 = 361, 53 weeks.
        val offset = calendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_WEEK) + 1
        val lastWeek = (offset + 12) / 7
        var i = 1
        while (i <= lastWeek) {
            calendar[Calendar.WEEK_OF_YEAR] = i++
            if (calendar.timeInMillis > today.timeInMillis - DateUtils.DAY_IN_MILLIS) {
                break
            }
            // the week's Sunday (US weeks start on it), so the first add lands on Monday, the last on Sunday
            calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            var j = 1
            val listDate = ArrayList<Date>()
            // Keeps only the first and seventh day, so each week is [start, end].
            while (j++ < 8) {
                calendar.add(Calendar.DATE, 1)
                if (j == 2) {
                    listDate.add(calendar.time)
                }
                if (j == 8) {
                    listDate.add(calendar.time)
                }
            }
            weeks.add(createWeek(listDate))

        }
        // Newest week first.
        weeks.reverse()
        return weeks
    }
}
