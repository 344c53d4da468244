/*
 * Shows an earnings screen whose three tabs (day, week, all) page between fragments in a
 * ViewPager, sharing one activity-scoped StatisticsViewModel. onCreate connects the view model,
 * toolbar and pager, logs a "check_earnings" analytics event, links the tab strip to the pager and
 * shows the view model's messages as snackbars. Three public builders take a context, a
 * LinearLayout and a ReportData, and append one report section each. Every section is a styled
 * title view followed by a bordered list, a three-column card grid or a bar chart.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.ViewPortHandler
import com.lorrorel.merchant.R
import com.lorrorel.merchant.booking.map.DayEarningFragment
import com.lorrorel.merchant.booking.map.EarningAllFragment
import com.lorrorel.merchant.booking.map.EarningWeekFragment
import com.lorrorel.merchant.databinding.TabbedPagerBinding
import com.lorrorel.merchant.adapter.ProviderAnalyticsAdapter
import com.lorrorel.merchant.adapter.TabPagerAdapter2
import com.lorrorel.merchant.adapter.TripsEarningsAdapter
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.ReportData
import com.lorrorel.merchant.viewmodel.StatisticsViewModel

import java.text.DecimalFormat
import java.util.ArrayList

import kotlin.math.roundToInt

class EarningActivity : BaseActivity<TabbedPagerBinding,StatisticsViewModel>() {

    override val layoutId: Int get() {
        return R.layout.activity_earning
    }

    override fun createViewModel(): StatisticsViewModel {
        return ViewModelProvider(this).get(StatisticsViewModel::class.java)
    }

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so anything holding the
     * activity reaches the same instance through this getter.
     */
    fun getEarningViewModel(): StatisticsViewModel {
        return viewModel
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setView(this)
        initToolbar(binding.toolbar)
        title = resources.getString(R.string.text_earning)
        // TabLayout builds its tabs from the pager's adapter, so the adapter has to be attached
        // here before setupWithViewPager runs.
        setupPager(binding.earningPager)

        val bundle = Bundle()
        bundle.putString("merchant_user_id", preferences.merchantUserId)
        // The safe call skips the event entirely when firebaseAnalytics is null.
        firebaseAnalytics?.logEvent("check_earnings" ,bundle)

        binding.tabLayout.setupWithViewPager(binding.earningPager)
        binding.clEarning.setupSnackBar(this, viewModel.messages)
    }

    private fun setupPager(viewPager: ViewPager) {
        // The order of addFragment calls fixes the tab order, so day, week and all become pages 0,
        // 1 and 2.
        val adapter = TabPagerAdapter2(supportFragmentManager)
        adapter.addFragment(DayEarningFragment(),getString(R.string.text_day))
        adapter.addFragment(EarningWeekFragment(),getString(R.string.text_week))
        adapter.addFragment(EarningAllFragment(),getString(R.string.text_all))
        viewPager.adapter = adapter
    }

    /**
     * The title gets 16sdp margins on top and sides with none below, and the list gets none on
     * top. The two therefore stack flush as one block.
     */
    fun addListSection(context: Context,llData: LinearLayout,reportData: ReportData){
        val title = LayoutInflater.from(context).inflate(R.layout.item_title_earning,llData,false)
        // If the inflated root is not a TextView, it is still added below, but with no text and no
        // margins.
        if(title is TextView){
            title.text = reportData.title
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin = resources.getDimension(R.dimen._16sdp).toInt()
            params.setMargins(margin,margin,margin,0)
            title.layoutParams = params
        }
        llData.addView(title)
        val recyclerView = RecyclerView(context)
        recyclerView.background = AppCompatResources.getDrawable(context ,  R.drawable.grid_border)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = resources.getDimension(R.dimen._16sdp).toInt()
        params.setMargins(margin,0,margin,margin)
        recyclerView.layoutParams = params
        // Each row of the vertical list comes from reportData.table.
        recyclerView.adapter = TripsEarningsAdapter(reportData.table)
        llData.addView(recyclerView)
    }

    /**
     * The title is built the same way as in addListSection, and the cards are laid out in a
     * three-column grid.
     */
    fun addGridSection(context: Context,llData: LinearLayout,reportData: ReportData){

        val title = LayoutInflater.from(context).inflate(R.layout.item_title_earning,llData,false)
        if(title is TextView){
            title.text = reportData.title
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin = resources.getDimension(R.dimen._16sdp).toInt()
            params.setMargins(margin,margin,margin,0)
            title.layoutParams = params
        }
        llData.addView(title)

        val recyclerView = RecyclerView(context)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = resources.getDimension(R.dimen._16sdp).toInt()
        // The negative top margin pulls the grid up over the title. For example, if _10sdp
        // resolves to 10 px, the grid overlaps the title's bottom by 10 px.
        params.setMargins(margin,0 - resources.getDimension(R.dimen._10sdp).toInt(),margin,margin)
        recyclerView.layoutParams = params
        // Cards fill rows left to right, so seven cards make rows of 3, 3 and 1.
        recyclerView.layoutManager = GridLayoutManager(context,3)
        recyclerView.adapter = ProviderAnalyticsAdapter(reportData.cards)
        llData.addView(recyclerView)

    }

    fun addBarChartSection(context: Context,llData: LinearLayout,reportData: ReportData){

        val title = LayoutInflater.from(context).inflate(R.layout.item_title_earning,llData,false)
        if(title is TextView){
            title.text = reportData.title
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin = resources.getDimension(R.dimen._16sdp).toInt()
            params.setMargins(margin,margin,margin,0)
            title.layoutParams = params
        }
        llData.addView(title)
        val barChart = BarChart(context)
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        barChart.description.setEnabled(false)
        barChart.setPinchZoom(false)
        barChart.setDoubleTapToZoomEnabled(false)
        barChart.setScaleEnabled(false)
        barChart.setDrawGridBackground(false)
        // The chart height is fixed at _240sdp, unlike the wrap_content height of the other
        // sections.
        val params =  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen._240sdp).toInt())
        val margin = resources.getDimension(R.dimen._16sdp).toInt()
        params.setMargins(margin,0,margin,margin)
        barChart.layoutParams = params
        val xAxis: XAxis = barChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        xAxis.setDrawGridLines(false)
        // Granularity 1 keeps x labels on whole numbers, which the label formatter needs because
        // it indexes the labels array by the rounded value.
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(reportData.chart.labels.size)
        // x-axis values are indices into the chart labels
        xAxis.setValueFormatter { value, _ -> reportData.chart.labels[value.roundToInt()]}
        val custom: YAxis = barChart.axisLeft
        custom.setDrawGridLines(false)
        // The number of x labels also sets the suggested left-axis tick count. It is not forced,
        // so with five labels the axis shows about five ticks.
        custom.setLabelCount(reportData.chart.labels.size, false)
        custom.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        custom.setSpaceTop(15f)
        // The left axis starts at zero, so each bar grows from the baseline.
        custom.setAxisMinimum(0f)
        val x: YAxis = barChart.axisRight
        x.setDrawGridLines(false)
        // The right axis is disabled, leaving only the left axis to show values.
        x.setEnabled(false)
        x.setLabelCount(reportData.chart.labels.size, true)
        x.setSpaceTop(15f)
        x.setAxisMinimum(0f)
        val l: Legend = barChart.legend
        l.setEnabled(false)
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)
        l.setForm(Legend.LegendForm.SQUARE)
        l.setFormSize(8f)
        l.setTextSize(10f)
        l.setXEntrySpace(4f)
        // Bar x is the label index and bar height is the value at that index, so values must hold
        // at least as many items as labels. For example, labels [Mon, Tue] and values [12.5, 0]
        // give entries (0, 12.5) and (1, 0).
        val yVals1 = ArrayList<BarEntry>()
        (reportData.chart.labels).forEachIndexed { index, _ ->
            yVals1.add(BarEntry(index.toFloat(), reportData.chart.values[index].toFloat()))
        }
        // The data set label is empty because the legend is disabled.
        val set1 = BarDataSet(yVals1, "")
        // Every bar is drawn in one single color.
        set1.setColors(ArrayList<Int>().apply { add(ColorTemplate.rgb("#FF159138")) })
        set1.setValueFormatter(DecimalValueFormatter())
        set1.setDrawIcons(false)
        // A highlight alpha of zero makes a tapped bar show no visible highlight.
        set1.setHighLightAlpha(0)
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        data.setValueTextSize(10f)
        // Each bar takes 0.9 of an x unit, leaving a 0.1 gap between neighbours.
        data.setBarWidth(0.9f)
        llData.addView(barChart)
        // The data is set before the visible-range calls below, because those calls work from the
        // x range that setting data computes.
        barChart.data = data
        // At most seven bars are visible at once, and moveViewToX puts the viewport's left edge at
        // x = 4. With twelve labels the view opens on the fifth bar; with seven or fewer, all bars
        // fit on screen.
        barChart.setVisibleXRangeMaximum(7f)
        barChart.moveViewToX(4F)
        barChart.invalidate()
        // The bars grow upward over 2000 ms.
        barChart.animateY(2000)
    }

    // Formats bar values with two decimals.
    inner class DecimalValueFormatter  : IValueFormatter {
        private val decimalFormat = DecimalFormat("0.00")

        /**
         * A value of 3 becomes "3.00" and 12.5 becomes "12.50". The decimal separator follows the
         * default locale, because the format is built from a pattern alone.
         */
        override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {
            return decimalFormat.format(value).toString() + ""
        }
    }
}
