/*
 * Shows one day's earnings report using the hosting EarningActivity's view model, settings and
 * section builders. After the activity exists, it observes the stats LiveData, requests today's
 * figures and labels the date. Picking another date stores it as the view model's start date and
 * requests again. Every response reaches renderEarnings, which rebuilds the container as a styled
 * total followed by one section per report item.
 */
package com.lorrorel.merchant.booking.map

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.LabeledTextBinding
import com.lorrorel.merchant.model.ReportData
import com.lorrorel.merchant.response.EarningsResponse
import com.lorrorel.merchant.view.ui.activity.EarningActivity
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.jobs.MoveViewJob
import java.util.Calendar
import java.util.Date

class DayEarningFragment: Fragment(), View.OnClickListener {

    /**
     * Cast from the host in onActivityCreated; most later calls go through it with safe calls, so
     * a null host quietly skips them.
     */
    private var activity: EarningActivity? = null

    /**
     * Hold today's date, captured once, as the picker's initial selection; the date listener's
     * parameters shadow these names, so picking a date leaves them unchanged.
     */
    private var day = 0
    private var month = 0
    private var year = 0

    private lateinit var binding: LabeledTextBinding
    private var dateListener: DatePickerDialog.OnDateSetListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity = getActivity() as EarningActivity?

        activity?.let {
            // Observing with viewLifecycleOwner removes the observer when the fragment's view is
            // destroyed, so renderEarnings only runs while the binding's views exist.
            activity?.viewModel?.pickupStatsLiveData?.observe(viewLifecycleOwner, {
                renderEarnings(it)
            })
        }

        val c = Calendar.getInstance()
        day = c[Calendar.DAY_OF_MONTH]
        month = c[Calendar.MONTH]
        year = c[Calendar.YEAR]

        if (activity?.isNetworkAvailable == true) {
            // The first request is for today in ISO format with isPeriod true; requests from the
            // picker pass false.
            fetchEarnings(activity?.appSettings?.isoDateFormat?.format(Date()), true)
        }

        updateDateLabel(activity?.viewModel?.startDate)

        binding.labelText.setOnClickListener(this)

        dateListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            c.clear()
            c[year, month] = day
            activity?.viewModel?.startDate = c.time
            updateDateLabel(c.time)

            if (activity?.isNetworkAvailable == true) {
                val date = activity?.appSettings?.isoDateFormat?.format(c.time)
                fetchEarnings(date, false)
            } else {
                // Without a network the stored date and label still change, but no request is
                // made.
                activity?.viewModel?.showError(getString(R.string.msg_no_internet))
            }
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tvTripDate) {
            showDatePicker()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_day_earning, container, false)
        return binding.root
    }

    private fun showDatePicker() {
        // context!! requires the fragment to be attached; setting maxDate to now keeps future days
        // unselectable.
        val dialog = DatePickerDialog(context!!, dateListener, year, month, day)
        dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        dialog.show()
    }

    private fun updateDateLabel(date: Date?) {
        binding.labelText.text = activity?.appSettings?.longDateFormat?.format(date)
    }

    private fun fetchEarnings(startDate: String?, isPeriod: Boolean) {
        val data = activity?.baseViewModel?.buildBaseParams()
        data?.put("start_date", startDate)
        // data!! throws if the host or its base params are null; otherwise the base params carry
        // start_date into the load.
        activity?.viewModel?.loadPickupStats(data!!, isPeriod)
    }

    private fun renderEarnings(response: EarningsResponse) {
        if (response.success) {
            // Clearing first keeps a later response, such as one for a new date, from stacking
            // sections under the old ones.
            binding.container.removeAllViews()
            val inflater = LayoutInflater.from(context)
            // The title is styled only if its root is a TextView, but it is added to the container
            // either way.
            val textView = inflater.inflate(R.layout.item_title_earning, binding.container, false)
            if (textView is TextView) {
                textView.text = activity?.serialize(activity?.decimalFormat?.format(response.earnings.total))
                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_app_red))
                // Each of the four sides gets the same 16sdp padding, truncated to whole pixels;
                // the size uses COMPLEX_UNIT_PX because getDimension already returns pixels.
                textView.setPadding(resources.getDimension(R.dimen._16sdp).toInt(), resources.getDimension(R.dimen._16sdp).toInt(), resources.getDimension(R.dimen._16sdp).toInt(), resources.getDimension(R.dimen._16sdp).toInt())
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._24sdp))
                textView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
            }

            binding.container.addView(textView)
            renderItems(response.earnings.data)
            binding.container.visibility = View.VISIBLE
        } else {
            // On failure the error code goes to the view model and the whole container is hidden.
            activity?.viewModel?.handleErrorCode(response.errorCode)
            binding.container.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        MoveViewJob.getInstance(null, 0f, 0f, null, null)
    }

    private fun renderItems(list: ArrayList<ReportData>) {
        for (item in list) {
            // Null types are skipped, and any type other than card, chart or table matches no
            // branch, so only those three add sections, in list order.
            if (item.type == null) continue

            when (item.type) {
                "card" -> activity?.addGridSection(binding.container.context, binding.container, item)
                "chart" -> activity?.addBarChartSection(binding.container.context, binding.container, item)
                "table" -> activity?.addListSection(binding.container.context, binding.container, item)
            }
        }
    }
}
