package com.lorrorel.merchant.view

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import com.github.mikephil.charting.charts.BarChart
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.booking.map.EarningAllFragment
import com.lorrorel.merchant.booking.map.EarningWeekFragment
import com.lorrorel.merchant.data.utils.WeekCalculator
import com.lorrorel.merchant.view.ui.activity.EarningActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

/** Earnings statistics (job 34): a picked week and a range, and the weeks the picker offers. */
@RunWith(RobolectricTestRunner::class)
class EarningsTest {

    private fun click(view: View) {
        var v = view
        while (!v.hasOnClickListeners() && !v.isClickable) v = v.parent as View
        v.performClick()
    }

    private fun chart(view: View): BarChart? = when (view) {
        is BarChart -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chart(view.getChildAt(it)) }
        else -> null
    }

    private fun day(weeksAgo: Int, dayOfWeek: Int): Date = Calendar.getInstance().apply {
        add(Calendar.DATE, -((get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * weeksAgo + dayOfWeek)
    }.time

    @Test
    fun aPickedWeekShowsTheSumOfEachDayAndARangeWithoutEarningsShowsNone() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.drawer.openDrawer(GravityCompat.START, false)
        Screens.waitFor { Screens.find(home.binding.drawer, home.getString(R.string.text_earning)) != null }
        click(Screens.find(home.binding.drawer, home.getString(R.string.text_earning))!!)
        val earnings: EarningActivity = Screens.open(Screens.next(home))
        val root = earnings.window.decorView

        // the Week tab; its date opens the picker, whose rows are Monday to Sunday: last week's row
        click(Screens.find(root, earnings.getString(R.string.text_week))!!)
        val week = earnings.supportFragmentManager.fragments.first { it is EarningWeekFragment }.requireView()
        click(week.findViewById(R.id.tvTripDate))
        val picker = ShadowDialog.getLatestDialog()
        val format = DateFormats.getInstance().dayMonthYearFormat
        if (!Screens.waitFor(2000) { Screens.find(picker.window!!.decorView, format.format(day(1, 0))) != null })
            click(picker.findViewById(R.id.ivPreviousYear))
        Screens.waitFor { Screens.find(picker.window!!.decorView, format.format(day(1, 0))) != null }
        val row = Screens.find(picker.window!!.decorView, format.format(day(1, 0)))!!
        assertEquals(format.format(day(1, 6)), Screens.texts(row.parent as View)[1])
        click(row)
        click(picker.findViewById(R.id.btnWeekOk))

        // the stand-in's sums of that week (seed: two orders on Monday, a payment on Wednesday, an
        // order on Sunday; a cancelled order, a top-up and the orders of the weeks around it not counted)
        val sums = listOf(20f, 0f, 15f, 0f, 0f, 0f, 30f)
        assertTrue(Screens.waitFor { chart(week)?.data?.dataSets?.get(0)?.let { bars ->
            (0 until bars.entryCount).map { bars.getEntryForIndex(it).y } } == sums })
        assertEquals(earnings.serialize(earnings.decimalFormat.format(65.0)), Screens.texts(week)[1])

        // All: a range of days without earnings shows a zero total and no chart
        click(Screens.find(root, earnings.getString(R.string.text_all))!!)
        Screens.waitFor { earnings.supportFragmentManager.fragments.any { it is EarningAllFragment } }
        val all = earnings.supportFragmentManager.fragments.first { it is EarningAllFragment }.requireView()
        for ((id, daysAgo) in listOf(R.id.rlFromDate to 60, R.id.rlToDate to 50)) {
            click(all.findViewById(id))
            val c = Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }
            val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            dialog.updateDate(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Screens.waitFor { !dialog.isShowing }
        }
        click(all.findViewById(R.id.ivSearchHistory))
        val zero = earnings.serialize(earnings.decimalFormat.format(0.0))
        assertTrue(Screens.waitFor { Screens.find(all, zero) != null })
        assertNull(chart(all))
    }

    /** Each week the picker offers: Monday to Sunday, newest first, one after the other, some day in its year. */
    @Test
    fun theWeeksOfAYearRunMondayToSundayAndNoneBelongsToAnotherYear() {
        val calendar = WeekCalculator()
        val day = 24 * 3600 * 1000L
        for (year in listOf(2022, 2023, 2025)) {
            val weeks = ArrayList(calendar.buildYearWeeks(year)).map { it.dates!! }
            val years = Calendar.getInstance()
            for ((i, w) in weeks.withIndex()) {
                years.time = w[0]
                assertEquals(Calendar.MONDAY, years[Calendar.DAY_OF_WEEK])
                assertEquals(6 * day, w[1].time - w[0].time, 3600 * 1000.0)
                val first = years[Calendar.YEAR]
                years.time = w[1]
                assertTrue("$year: ${w[0]}", first == year || years[Calendar.YEAR] == year)
                if (i > 0) assertEquals(7 * day, weeks[i - 1][0].time - w[0].time, 3600 * 1000.0)
            }
        }
        // Dec 31, 2023 is a Sunday: the year ends with Dec 25-31 and 2024 starts with Jan 1-7;
        // 2022 ends with the week of Jan 1, 2023, which 2023 (starting Jan 2) does not repeat
        val f = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        assertEquals("2023-12-25", f.format(calendar.buildYearWeeks(2023).first().dates!![0]))
        assertEquals("2023-01-02", f.format(calendar.buildYearWeeks(2023).last().dates!![0]))
        assertEquals("2024-01-01", f.format(calendar.buildYearWeeks(2024).last().dates!![0]))
        assertEquals("2022-12-26", f.format(calendar.buildYearWeeks(2022).first().dates!![0]))
        // this year's newest week is the one under way
        val now = Date()
        calendar.buildYearWeeks(Calendar.getInstance()[Calendar.YEAR]).firstOrNull()?.dates?.let {
            assertTrue(!it[0].after(now) && now.time < it[1].time + day)
        }
    }

    private fun assertEquals(expected: Long, actual: Long, delta: Double) =
        org.junit.Assert.assertEquals(expected.toDouble(), actual.toDouble(), delta)
}
