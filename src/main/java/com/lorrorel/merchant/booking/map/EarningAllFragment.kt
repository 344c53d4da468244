/*
 * Shows an earnings report, either unfiltered or for a chosen date range, inside EarningActivity.
 * Once the activity is created, it observes the earning view model's cachedStatsLiveData and asks
 * for stats with no dates. Every response goes to renderState, which rebuilds contentLayout with a
 * total header followed by one section per report card. Two date pickers fill the from and to
 * labels and record their millis, and each picker's bounds depend on the other's choice. The
 * search click checks both labels, stores them on the view model and fetches again with the range.
 */
package com.lorrorel.merchant.booking.map

import android.annotation.SuppressLint
import android.app.DatePickerDialog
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
import androidx.lifecycle.Observer
import com.github.mikephil.charting.jobs.MoveViewJob
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.ReportData
import com.lorrorel.merchant.response.EarningsResponse
import com.lorrorel.merchant.databinding.BottomBarBinding
import com.lorrorel.merchant.view.ui.activity.EarningActivity
import java.util.Calendar
import java.util.Date

class EarningAllFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: BottomBarBinding
    private var activity: EarningActivity? = null
    /**
     * Month, year and dayOfMonth are set once in onViewCreated from today's date, so both pickers
     * open on today rather than on an earlier choice. Month is zero-based, as Calendar.MONTH
     * returns it.
     */
    private var month: Int = 0

    private var fromDateListener: DatePickerDialog.OnDateSetListener? = null

    private var year: Int = 0
    /**
     * The selected flags and millis are written only by the date listeners and are used to bound
     * the opposite picker. Nothing resets them while the fragment lives.
     */
    private var fromDateSelected: Boolean = false
    private var toDateSelected: Boolean = false
    private var fromDateMillis: Long = 0
    private var toDateMillis: Long = 0

    private var toDateListener: DatePickerDialog.OnDateSetListener? = null

    private var dayOfMonth: Int = 0

    /**
     * Appends one section per card to contentLayout in list order, using the host activity's
     * builders. Cards whose type is null or not one of the three known values are skipped. Nothing
     * is added when the fragment has no EarningActivity.
     */
    private fun renderDataItems(cards: ArrayList<ReportData>) {
        for (card in cards) {
            val type = card.type ?: continue
            val activity = this.activity ?: continue
            val context = binding.contentLayout.context
            val parent = binding.contentLayout
            when (type) {
                "table" -> activity.addListSection(context, parent, card)
                "chart" -> activity.addBarChartSection(context, parent, card)
                "card" -> activity.addGridSection(context, parent, card)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchEarnings(forceRefresh: Boolean, fromDate: String, toDate: String) {
        val baseParams = this.activity?.viewModel?.buildBaseParams()
        // The date keys are added only when both strings are non-empty. The first call, made with
        // empty strings, therefore requests unfiltered stats.
        if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
            baseParams?.put("start_date", fromDate)
            baseParams?.put("end_date", toDate)
        }
        // The result is not returned here. It arrives through cachedStatsLiveData, whose observer
        // calls renderState.
        this.activity?.getEarningViewModel()?.loadCachedStats(baseParams!!, forceRefresh)
    }

    /**
     * On success it clears contentLayout and rebuilds it: the formatted total header first, then
     * the data sections. On failure it passes the error code to the view model and hides the
     * content area.
     */
    private fun renderState(stats: EarningsResponse) {
        if (stats.success) {
            binding.contentLayout.removeAllViews()
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_title_earning, binding.contentLayout, false)
            // The styling applies only when the inflated root is a TextView. Otherwise the view is
            // still added, unstyled.
            if (view is TextView) {
                val total = this.activity?.decimalFormat?.format(stats.earnings.total)
                val valueLabel = this.activity?.serialize(total)
                view.text = valueLabel
                view.textAlignment = View.TEXT_ALIGNMENT_CENTER
                val redColor = ContextCompat.getColor(requireActivity(), R.color.color_app_red)
                view.setTextColor(redColor)
                // getDimension returns pixels, which is why the text size below is set with
                // COMPLEX_UNIT_PX.
                val padding = resources.getDimension(R.dimen._10sdp).toInt()
                view.setPadding(padding, padding, padding, padding)
                val textSize = resources.getDimension(R.dimen._24sdp)
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)


            }
            binding.contentLayout.addView(view)
            this.renderDataItems(stats.earnings.data)
            binding.contentLayout.visibility = View.VISIBLE
        } else {
            this.activity?.getEarningViewModel()?.handleErrorCode(stats.errorCode)
            binding.contentLayout.visibility = View.GONE
        }
    }


    private fun showFromDatePicker() {
        val datePickerDialog =
            DatePickerDialog(requireContext(), fromDateListener, year, month, dayOfMonth)
        // The from date may not be later than the chosen to date, or later than now if no to date
        // has been picked yet.
        if (toDateSelected) {
            datePickerDialog.datePicker.maxDate = toDateMillis
        } else {
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        }
        datePickerDialog.show()
    }

    private fun showToDatePicker() {
        val datePickerDialog =
            DatePickerDialog(requireContext(), toDateListener, year, month, dayOfMonth)

        // The to date is always capped at now and, once a from date exists, may not come before
        // it.
        if (fromDateSelected) {
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.datePicker.minDate = fromDateMillis
        } else {
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        }
        datePickerDialog.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to the current view, so a
        // recreated view gets a fresh observer.
        this.activity = getActivity() as EarningActivity?
        this.activity?.getEarningViewModel()?.cachedStatsLiveData?.observe(
            viewLifecycleOwner,
            Observer { it: EarningsResponse ->
                this.renderState(
                    it
                )
            })
        this.fetchEarnings(false, "", "")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlFromDate -> {
                showFromDatePicker()
            }
            R.id.rlToDate -> {
                showToDatePicker()
            }
            // Each label holds the text_select_date placeholder until a date is picked. Only when
            // both labels differ from it are the dates stored on the view model and sent as
            // start_date and end_date. Otherwise the warning names what is missing: both dates,
            // the to date, or the from date.
            R.id.ivSearchHistory -> {
                val fromDate = binding.titleText.text.toString().trim()
                val toDate = binding.subtitleText.text.toString().trim()
                if (!TextUtils.equals(fromDate, resources.getString(R.string.text_select_date))
                    && !TextUtils.equals(
                        toDate,
                        resources.getString(R.string.text_select_date)
                    )
                ) {

                    this.activity?.getEarningViewModel()?.fromDate = fromDate
                    this.activity?.getEarningViewModel()?.toDate = toDate
                    this.fetchEarnings(false, this.binding.titleText.text.toString().trim(), this.binding.subtitleText.text.toString().trim())

                } else if (TextUtils.equals(
                        fromDate,
                        resources.getString(R.string.text_select_date)
                    ) && TextUtils.equals(toDate, resources.getString(R.string.text_select_date))
                ) {
                    val msg = resources.getString(R.string.msg_plz_select_valid_date)
                    this.activity?.getEarningViewModel()?.showWarning(msg)
                } else if (TextUtils.equals(
                        toDate,
                        resources.getString(R.string.text_select_date)
                    )
                ) {
                    val msg = resources.getString(R.string.msg_plz_select_to_date)
                    this.activity?.getEarningViewModel()?.showWarning(msg)
                } else {
                    val msg = resources.getString(R.string.msg_plz_select_from_date)
                    this.activity?.getEarningViewModel()?.showWarning(msg)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_earning, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        MoveViewJob.getInstance(null, 0.0f, 0.0f, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topLayout.setOnClickListener(this)
        binding.bottomLayout.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)

        // Both listeners share this Calendar instance. Each one clears it before setting the
        // picked day, so the stored millis are midnight of that day in the default time zone.
        val calendar = Calendar.getInstance()
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        month = calendar.get(Calendar.MONTH)
        year = calendar.get(Calendar.YEAR)

        this.fromDateListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                calendar.clear()
                calendar.set(year, month, dayOfMonth)
                // The label shows the day in the activity's isoDateFormat, and the search click
                // later sends this text as start_date.
                val selectedDate = this.activity?.appSettings?.isoDateFormat?.format(Date(calendar.timeInMillis))
                binding.titleText.text = selectedDate
                fromDateMillis = calendar.timeInMillis
                fromDateSelected = true
        }

        toDateListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                calendar.clear()
                calendar.set(year, month, dayOfMonth)
                // Mirrors the from listener: it fills subtitleText, later sent as end_date, and
                // records the millis that cap the from picker.
                val selectedDate = activity?.appSettings?.isoDateFormat?.format(Date(calendar.timeInMillis))
                binding.subtitleText.text = selectedDate
                toDateMillis = calendar.timeInMillis
                toDateSelected = true
            }
    }
}
