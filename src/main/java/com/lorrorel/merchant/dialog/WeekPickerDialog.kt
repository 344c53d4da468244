/*
 * Shows a non-cancelable dialog that lists the weeks of one year and lets the user pick one.
 * onCreate builds the current year's weeks with WeekCalculator and binds them to a WeekAdapter.
 * That adapter records the tapped row in selectedWeek. onClick routes the year arrows to
 * nextYear/previousYear, which rebuild the list through showYear. It sends OK and Cancel to the
 * abstract callbacks a subclass must implement.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.WeekListAdapter
import com.lorrorel.merchant.data.utils.WeekCalculator
import com.lorrorel.merchant.databinding.AbstractWeekDialogBinding
import com.lorrorel.merchant.model.DateSelection
import com.lorrorel.merchant.viewmodel.BaseViewModel
import java.util.Calendar

abstract class WeekPickerDialog(context: Context, private val viewModel: BaseViewModel<*>?) : Dialog(context), View.OnClickListener {
    private lateinit var binding: AbstractWeekDialogBinding
    /**
     * Set only by WeekAdapter when a row is chosen, and cleared by showYear; while null, OK shows
     * an error instead of confirming.
     */
    private var selectedWeek: DateSelection? = null
    /**
     * Fixed in onCreate to the year the dialog opened in; it bounds year navigation.
     */
    private var baseYear = 0
    private var displayYear = 0
    private var adapter: WeekListAdapter? = null
    private var weeks: ArrayList<DateSelection> = ArrayList()
    private val weekCalculator = WeekCalculator()
    abstract fun onWeekConfirmed(week: DateSelection)
    abstract fun onCancelClicked()
    private fun showYear(year: Int) {
        weeks!!.clear()
        // Dropping the selection keeps a week from the previously shown year from being confirmed.
        selectedWeek = null
        binding!!.yearText.text = year.toString()
        weeks = weekCalculator!!.buildYearWeeks(year)
        adapter?.notifyDataSetChanged()
    }

    // Only the current year and the year before it can be shown.
    private fun nextYear() {
        // With baseYear Y, displayYear can only move between Y-1 and Y; the arrows do nothing past
        // those ends.
        if (displayYear == baseYear) {
            return
        }
        displayYear++
        showYear(displayYear)
    }

    private fun previousYear() {
        if (displayYear == baseYear - 1) {
            return
        }
        displayYear--
        showYear(displayYear)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivNextYear -> nextYear()
            R.id.ivPreviousYear -> previousYear()
            R.id.btnWeekOk -> if (selectedWeek != null) {
                onWeekConfirmed(selectedWeek!!)
            } else {
                // With a null viewModel, pressing OK without a selection does nothing and the
                // dialog stays open.
                viewModel?.showError(view.context.getString(R.string.msg_select_week))
            }
            R.id.btnWeekCancel -> onCancelClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = AbstractWeekDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        weeks = ArrayList()
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        weeks = weekCalculator!!.buildYearWeeks(currentYear)
        binding!!.weeksRecyclerView.layoutManager = LinearLayoutManager(context)
        adapter = WeekAdapter(weeks, context)
        binding!!.weeksRecyclerView.adapter = adapter
        adapter?.notifyDataSetChanged()
        binding!!.previousYearImage.setOnClickListener(this)
        binding!!.nextYearImage.setOnClickListener(this)
        binding!!.okButton.setOnClickListener(this)
        binding!!.cancelButton.setOnClickListener(this)
        displayYear = currentYear
        baseYear = displayYear
        binding!!.yearText.text = displayYear.toString()
        // Back press and outside touches cannot close the dialog, and this class never calls
        // dismiss itself.
        setCancelable(false)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
    }

    /**
     * Declared inner so that row selection can write the enclosing dialog's selectedWeek.
     */
    private inner class WeekAdapter(list: ArrayList<DateSelection>, context: Context) : WeekListAdapter(list, context) {
        override fun onWeekSelected(weekData: DateSelection) {
            selectedWeek = weekData
        }
    }
}
