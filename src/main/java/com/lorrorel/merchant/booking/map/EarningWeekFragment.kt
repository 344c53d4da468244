/*
 * Shows weekly earnings for the host EarningActivity. Once the activity is created, it observes
 * the view model's destinationStatsLiveData and loads the Sunday-to-Saturday week that contains
 * today. The week picker dialog offers other weeks, and both paths go through applyDateRange,
 * which stores the display and US-format dates in the view model and starts loadEarnings. Each
 * response reaches showEarnings through the observer, which rebuilds llData with a centred total
 * heading followed by one section per report item. Formats, view models and section builders all
 * come from the host activity.
 */
package com.lorrorel.merchant.booking.map

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.jobs.MoveViewJob
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.EmptyStateBinding
import com.lorrorel.merchant.dialog.WeekPickerDialog
import com.lorrorel.merchant.model.DateSelection
import com.lorrorel.merchant.model.ReportData
import com.lorrorel.merchant.response.EarningsResponse
import com.lorrorel.merchant.view.ui.activity.EarningActivity
import com.lorrorel.merchant.viewmodel.StatisticsViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class EarningWeekFragment : Fragment(), View.OnClickListener {
    private var earningActivity: EarningActivity? = null
    private lateinit var binding: EmptyStateBinding
    /**
     * Holds the open picker so showWeekPicker does not stack a second dialog while one is showing.
     */
    private var weekPicker: WeekPickerDialog? = null


    private fun dismissDialog() {
        if (weekPicker?.isShowing == true) {
            weekPicker?.dismiss()
            weekPicker = null
        }
    }

    /**
     * Items with a null type are skipped, and so is every item while no activity is attached.
     * Types other than card, chart and table add nothing. EarningActivity builds each section, and
     * sections are appended to llData in list order.
     */
    private fun renderDataItems(list: ArrayList<ReportData>) {
        for (item in list) {
            val type = item.type ?: continue
            val activity = earningActivity ?: continue

            val context = binding.llData.context
            val container = binding.llData

            when (type) {
                "card" -> activity.addGridSection(context, container, item)
                "chart" -> activity.addBarChartSection(context, container, item)
                "table" -> activity.addListSection(context, container, item)
            }

        }
    }


    @SuppressLint("CheckResult")
    private fun loadEarnings(start: String?, end: String?, isCurrent: Boolean) {

        val baseParams =
            earningActivity?.baseViewModel?.buildBaseParams()

        // Dates are added to the shared base parameters. The result comes back through
        // destinationStatsLiveData rather than as a return value.
        baseParams?.put("start_date", start)
        baseParams?.put("end_date", end)
        earningActivity?.viewModel?.loadDestinationStats(baseParams!!, isCurrent)
    }

    private fun showEarnings(it: EarningsResponse) {
        // On failure the error code goes to the view model and the data area is hidden, but its
        // previous child views are not removed.
        if (!it.success) {
            earningActivity?.viewModel?.handleErrorCode(it.errorCode)
            binding.llData.visibility = View.GONE
            return
        }

        // Clears earlier sections so each response replaces the content instead of adding to it.
        binding.llData.removeAllViews()
        binding.tvEmpty.text = earningActivity?.viewModel?.selectedPeriod
        // Inflated with llData as parent for layout params but not attached, so it can be styled
        // first and added below.
        val statTitle = LayoutInflater.from(context).inflate(R.layout.item_title_earning, binding.llData
        ,false)
        // Styling applies only when the layout root is a TextView; any other root is added as
        // inflated.
        if (statTitle is TextView) {
            val earning_value = earningActivity?.decimalFormat?.format(it.earnings.total)
            statTitle.text = earningActivity?.serialize(earning_value)

            statTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
            statTitle.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.color_app_red
                )
            )

            statTitle.setPadding(
                resources.getDimension(R.dimen._10sdp).toInt(),
                resources.getDimension(R.dimen._10sdp).toInt(),
                resources.getDimension(R.dimen._10sdp).toInt(),
                resources.getDimension(R.dimen._10sdp).toInt()
            )

            statTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen._24sdp)
            )
            statTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        binding.llData.addView(statTitle)
        renderDataItems(it.earnings.data)

        binding.llData.visibility = View.VISIBLE
    }


    /***
     * Select current week and load earnings info
     */
    private fun selectCurrentWeek() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). On a Wednesday (4), subtracting 4
        // lands on the previous Saturday. The loop's first step then gives Sunday as firstDay, and
        // its seventh step gives Saturday as lastDay.
        val cal = Calendar.getInstance()
        // calculate current week days
        // week starts on Sunday
        // reset calendar date
        cal.add(Calendar.DAY_OF_WEEK, -cal[Calendar.DAY_OF_WEEK])
        var firstDay: Date? = null
        var lastDay: Date? = null
        for (i in 1..7) {
            cal.add(Calendar.DAY_OF_WEEK, 1)
            if (i == 1) firstDay = cal.time
            if (i == 7) lastDay = cal.time
        }
        applyDateRange(firstDay, lastDay,true)
    }

    private fun showWeekPicker() {
        if (weekPicker?.isShowing == true) {
            return
        }
        // context!! requires the fragment to be attached when the picker opens.
        weekPicker = EarningWeekPickerDialog(context!!, earningActivity?.viewModel)
        weekPicker?.show()
    }

    private fun setDateText(date: String?) {
        binding.tvEmpty.text = date
    }

    private fun applyDateRange(firstDay: Date?, lastDay: Date?, isCurrent: Boolean) {
        // format the range for display
        val dateFormat = earningActivity?.appSettings?.dayMonthYearFormat
        val start = dateFormat?.format(firstDay)
        val end = dateFormat?.format(lastDay)

        // This period string is also what showEarnings later writes into tvEmpty.
        earningActivity?.viewModel?.selectedPeriod = "$start - $end"
        if (TextUtils.isEmpty(earningActivity?.viewModel?.selectedPeriod))
            binding.tvEmpty.text = "$start - $end"
        else
            binding.tvEmpty.text = earningActivity?.viewModel?.selectedPeriod

        // The request is sent with the US-format strings, and the view model keeps them as
        // startDateText and endDateText.
        val usDateFormat = earningActivity?.appSettings?.dayMonthYearUsFormat
        val startUS = usDateFormat?.format(firstDay)
        val endUS = usDateFormat?.format(lastDay)

        earningActivity?.viewModel?.startDateText = startUS
        earningActivity?.viewModel?.endDateText = endUS
        //load information
        loadEarnings(startUS, endUS, isCurrent)
    }

    /**
     * An inner class, so its callbacks can reach the fragment's dismissDialog, setDateText and
     * applyDateRange.
     */
    inner class EarningWeekPickerDialog(
        context: Context,
        viewModel: StatisticsViewModel?
    ) :
        WeekPickerDialog(context, viewModel) {

        override fun onCancelClicked() {
            dismissDialog()
        }

        override fun onWeekConfirmed(dateSelection: DateSelection) {
            val dateFormat = earningActivity?.appSettings?.dayMonthYearFormat
            val dates = dateSelection?.dates
            // The selection's dates must hold at least two entries: index 0 is the week's start
            // and index 1 is its end.
            val firstDay = dates?.get(0)
            val lastDay = dates?.get(1)
            setDateText(dateFormat?.format(firstDay))
            // false marks a picked week, whereas selectCurrentWeek passes true.
            applyDateRange(firstDay, lastDay,false)
            dismissDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        earningActivity = (activity as EarningActivity)
        binding.tvEmpty.setOnClickListener(this)
        // Observing starts before selectCurrentWeek so the first load's response is rendered.
        // Tying it to viewLifecycleOwner stops delivery once the view is destroyed.
        earningActivity?.viewModel?.destinationStatsLiveData?.observe(
            viewLifecycleOwner
        ) { response: EarningsResponse -> this.showEarnings(response) }
        selectCurrentWeek()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tvTripDate) {
            // select date range
            showWeekPicker()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here, because onActivityCreated and every render method use it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_week_earning, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        MoveViewJob.getInstance(null, 0.0f, 0.0f, null, null)
    }
}
