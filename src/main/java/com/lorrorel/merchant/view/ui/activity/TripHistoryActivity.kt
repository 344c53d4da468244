/*
 * Shows the user's trip history as a newest-first list grouped under sticky day headers, with an
 * optional date range filter. The two date pickers write the chosen day into the from/to labels
 * and millisecond fields, and those values also bound each other's picker range. Searching checks
 * the labels against the placeholder text, then calls fetchTrips, whose Disposable is kept in
 * tripsDisposable so that only one request runs at a time. onTripsLoaded refills the single trips
 * list in place, and both the adapter and the header callback read from that list.
 */
package com.lorrorel.merchant.view.ui.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrorel.merchant.R
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.model.TripsItem
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.response.TripHistoryListResponse
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.StickyHeaderDecoration
import com.lorrorel.merchant.databinding.HistoryBinding2
import com.lorrorel.merchant.adapter.TripHistoryAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.viewmodel.PlaceholderViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.time.DateUtils

class TripHistoryActivity :
    BaseActivity<HistoryBinding2, PlaceholderViewModel>(),
    View.OnClickListener {

    /**
     *  Variables
     */
    private var tripAdapter: TripHistoryAdapter? = null
    /**
     * Non-null while a request is in flight. It is cleared on both success and error, and every
     * caller checks it before starting another fetch.
     */
    private var tripsDisposable: Disposable? = null

    /**
     * The same instance is passed to the adapter and the section callback and is only changed in
     * place, so both always see the current contents.
     */
    private var trips = ArrayList<TripsItem>()

    /**
     * Captured once, when the activity is created. It is the fallback date for trips without one,
     * and it is the reference for the "today" header.
     */
    private val today: Date = Date()

    /**
     * Exactly 86,400,000 ms before construction: at 10:00 this gives 10:00 on the previous day.
     * Header checks compare only the calendar day, so the time part does not matter.
     */
    private val yesterday: Date = Date(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000)

    /**
     * Set by the from-date listener. Once true, the to-date picker cannot go earlier than
     * fromDateMillis.
     */
    private var fromDateChosen: Boolean = false

    /**
     * Set by the to-date listener. Once true, the from-date picker cannot go later than
     * toDateMillis.
     */
    private var toDateChosen: Boolean = false

    private var toDateListener: DatePickerDialog.OnDateSetListener? = null

    private var fromDateListener: DatePickerDialog.OnDateSetListener? = null

    /**
     * Day, month and year that both pickers open on. They are set to today in onCreate, and the
     * date listeners do not change them.
     */
    private var selectedDay: Int = 0

    private var selectedMonth: Int = 0

    private var selectedYear: Int = 0

    /**
     * Local midnight of the chosen day, because the listener clears the calendar before setting
     * the date.
     */
    private var fromDateMillis: Long = 0

    private var toDateMillis: Long = 0

    override val layoutId: Int
        get() = R.layout.activity_trip_history

    override fun createViewModel(): PlaceholderViewModel =
        ViewModelProvider(this).get(PlaceholderViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        binding.toolbar.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.text_trip_history)
        binding.toolbar.findViewById<AppCompatImageView>(R.id.btnRefresh).visibility = View.VISIBLE

        val refreshButton = binding.toolbar.findViewById<AppCompatImageView>(R.id.btnRefresh)
        // Refresh puts both labels back to the placeholder, so searchTrips treats them as
        // unchosen. It then reloads the full, unfiltered history unless a request is already
        // running.
        ViewBindings.setDebouncedClickListener(refreshButton) { _ ->
            binding.fromDateText.text = resources.getString(R.string.text_select_date)
            binding.toDateText.text = resources.getString(R.string.text_select_date)
            if (tripsDisposable == null) {
                tripsDisposable = fetchTrips("", "")
            }
        }
        binding.fromDateLayout.setOnClickListener(this)
        binding.toDateLayout.setOnClickListener(this)
        binding.searchHistoryButton.setOnClickListener(this)
        binding.historyList.layoutManager = LinearLayoutManager(this)
        // Tapping a row opens the detail screen for that trip.
        tripAdapter = TripHistoryAdapter(this, trips) { trip ->
            openTripDetail(trip)
        }
        binding.historyList.adapter = tripAdapter
        // The header callback reads the shared trips list, so headers follow later reloads without
        // building a new decoration.
        val itemDecoration = StickyHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.recycler_section_header_height),
            true,
            createSectionCallback(trips),
            false,
        )
        binding.historyList.addItemDecoration(itemDecoration)
        // One Calendar is shared by both listeners and first seeds the picker defaults with
        // today's date.
        val calendar = Calendar.getInstance()
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        selectedMonth = calendar.get(Calendar.MONTH)
        selectedYear = calendar.get(Calendar.YEAR)
        fromDateListener =
            DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                calendar.clear()
                // Sets year, zero-based month and day. The earlier clear() drops the last
                // selection and the time-of-day fields, so timeInMillis is midnight.
                calendar[year, month] = dayOfMonth
                // This ISO-formatted text is what searchTrips later sends as start_date or
                // end_date.
                binding.fromDateText.text =
                    DateFormats.getInstance().isoDateFormat.format(Date(calendar.timeInMillis))
                fromDateMillis = calendar.timeInMillis
                fromDateChosen = true
            }

        toDateListener =
            DatePickerDialog.OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                calendar.clear()
                calendar[year, month] = dayOfMonth
                binding.toDateText.text =
                    DateFormats.getInstance().isoDateFormat.format(Date(calendar.timeInMillis))
                toDateMillis = calendar.timeInMillis
                toDateChosen = true
            }
        // The first load is unfiltered, and it happens only when a network is available.
        if (isNetworkAvailable) {
            tripsDisposable = fetchTrips("", "")
        }
    }

    override fun onClick(v: View) {
        // Sends clicks from the search button and the two date rows to their handlers. Any other
        // view is ignored.
        when (v.id) {
            R.id.ivSearchHistory -> {
                searchTrips()
            }
            R.id.rlFromDate -> {
                showFromDatePicker()
            }

            R.id.rlToDate -> {
                showToDatePicker()
            }
            else -> {}
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Slides back in the opposite direction from the one used when the detail screen opens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * A date counts as unchosen while its label still shows the placeholder. With neither date
     * chosen, the toast asks for valid dates. With only "from" missing, it asks for the from date.
     * Otherwise it asks for the to date: for example, if "from" is set but "to" is not, the
     * to-date message appears.
     */
    private fun searchTrips() {
        if (TextUtils.equals(binding.fromDateText.text.toString(), resources.getString(R.string.text_select_date)) ||
            TextUtils.equals(
                binding.toDateText.text.toString(),
                resources.getString(R.string.text_select_date),
            )
        ) {
            if (TextUtils.equals(
                    binding.fromDateText.text.toString(),
                    resources.getString(R.string.text_select_date),
                ) && TextUtils.equals(
                    binding.toDateText.text.toString(),
                    resources.getString(R.string.text_select_date),
                )
            ) {
                AppUtils.showToast(
                    resources.getString(R.string.msg_plz_select_valid_date),
                    this@TripHistoryActivity,
                )
            } else if (TextUtils.equals(
                    binding.fromDateText.text.toString(),
                    resources.getString(R.string.text_select_date),
                )
            ) {
                AppUtils.showToast(
                    resources.getString(R.string.msg_plz_select_from_date),
                    this@TripHistoryActivity,
                )
            } else {
                AppUtils.showToast(
                    resources.getString(R.string.msg_plz_select_to_date),
                    this@TripHistoryActivity,
                )
            }
        } else if (tripsDisposable == null) {
            // Runs only when both dates are chosen and no request is in flight. The from text is
            // trimmed of leading and trailing characters up to and including space.
            tripsDisposable = fetchTrips(
                binding.fromDateText.text.toString().trim { it <= ' ' },
                binding.toDateText.text.toString(),
            )
        }
    }

    private fun createSectionCallback(historyItems: List<TripsItem>): StickyHeaderDecoration.SectionCallback =
        SectionHeaderCallback(historyItems)

    /**
     * An inner class, so it can use today, yesterday and getString from the activity.
     */
    inner class SectionHeaderCallback(private val historyItems: List<TripsItem>) :
        StickyHeaderDecoration.SectionCallback {
        // Position 0 always starts a section. Any later row starts one when its day differs from
        // the row above, with missing dates counted as today. For example, rows dated 5 May, 5 May
        // and 4 May give false at 1 and true at 2.
        override fun isSectionStart(i: Int): Boolean {
            // Positions past the end of the list fall back to the last item
            var position = i
            if (position >= historyItems.size) {
                position--
            }
            val currentDate = historyItems[position].userCreateTime ?: today
            val previousDate = historyItems[if (position > 0) position - 1 else position].userCreateTime ?: today
            return position == 0 || !DateUtils.isSameDay(currentDate, previousDate)
        }

        override fun getSectionTitle(i: Int): CharSequence {
            // RecyclerView.NO_POSITION gets an empty title, so no list lookup is done.
            if (i == RecyclerView.NO_POSITION) {
                return ""
            }
            val position = if (i >= historyItems.size) i - 1 else i
            val date = historyItems[position].userCreateTime ?: today
            // Gives "today", "yesterday", or the long date format with its first letter
            // upper-cased.
            return when {
                DateUtils.isSameDay(date, today) -> {
                    getString(R.string.text_today)
                }
                DateUtils.isSameDay(date, yesterday) -> {
                    getString(R.string.text_yesterday)
                }
                else -> {
                    StringUtils.capitalize(DateFormats.getInstance().longDateFormat.format(date))
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchTrips(fromDate: String, toDate: String): Disposable {
        // Adds start_date and end_date only when both strings are non-empty. Refresh and the first
        // load pass empty strings, so they get the full history.
        val params = baseViewModel.buildBaseParams().apply {
            if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                this["start_date"] = fromDate
                this["end_date"] = toDate
            }
        }
        // Each outcome handler below hides this loader again.
        baseViewModel.showLoading()
        // The request runs on the IO scheduler and its results arrive on the main thread. Errors
        // go through retryOnError before onTripsError sees them.
        return ApiClient.getAppApiService()
            .getUserTripHistory(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { errors -> errors.retryOnError() }
            .subscribe(
                { tripHistoryListResponse -> onTripsLoaded(tripHistoryListResponse) },
                { throwable -> onTripsError(throwable) },
            )
    }

    private fun onTripsLoaded(response: TripHistoryListResponse) {
        // Empties the list and releases the handle before checking the result, which allows a new
        // fetch right away.
        trips.clear()
        tripsDisposable?.dispose()
        tripsDisposable = null

        if (response.isSuccess) {
            trips.clear()
            response.trips?.let { trips.addAll(it) }
            // Newest first; trips without a date count as created now
            trips.sortWith { trip1: TripsItem, trip2: TripsItem ->
                (trip2.userCreateTime?.time ?: System.currentTimeMillis())
                    .compareTo(trip1.userCreateTime?.time ?: System.currentTimeMillis())
            }
            // The whole list was replaced, so the adapter is told to rebind everything.
            tripAdapter?.notifyDataSetChanged()
            // An empty successful result shows the no-items text instead of the list.
            setTripsVisible(trips.size > 0)
            baseViewModel.hideLoading()
        } else {
            // On a server-reported failure, the list is hidden, the error code is shown, and the
            // view model gets the code.
            setTripsVisible(false)
            AppUtils.showErrorCode(response.errorCode, this@TripHistoryActivity)
            baseViewModel.hideLoading()
            baseViewModel.handleErrorCode(response.errorCode)
        }
    }

    /**
     * Only logs the error and clears the handle so the user can try again. The list is left as it
     * was.
     */
    private fun onTripsError(throwable: Throwable) {
        ErrorLogger.logError("getAppApiService", throwable)
        tripsDisposable = null
        baseViewModel.hideLoading()
    }

    /**
     * Passes the trip id and copies this screen's intent data and action to the detail screen.
     * Because the request code is negative, no onActivityResult callback follows.
     */
    private fun openTripDetail(trip: TripsItem) {
        val intentInitializer: Intent.() -> Unit = {
            putExtra("trip_id", trip.tripId)
        }
        val intent = Intent(this@TripHistoryActivity, TripHistoryDetailActivity::class.java)
        intent.intentInitializer()
        intent.data = this@TripHistoryActivity.intent.data
        intent.action = this@TripHistoryActivity.intent.action
        startActivityForResult(intent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun showFromDatePicker() {
        // The upper bound is the chosen to-date if there is one, otherwise now. For example, after
        // picking 10 March as the to-date, no later from-date can be selected.
        val fromDatePicker = DatePickerDialog(this, fromDateListener, selectedYear, selectedMonth, selectedDay)
        if (toDateChosen) {
            fromDatePicker.datePicker.maxDate = toDateMillis
        } else {
            fromDatePicker.datePicker.maxDate = Calendar.getInstance().timeInMillis
        }
        fromDatePicker.show()
    }

    private fun showToDatePicker() {
        // Future dates are never allowed. Once a from-date is chosen, earlier days are blocked
        // too.
        val toDatePicker = DatePickerDialog(this, toDateListener, selectedYear, selectedMonth, selectedDay)
        if (fromDateChosen) {
            toDatePicker.datePicker.maxDate = System.currentTimeMillis()
            toDatePicker.datePicker.minDate = fromDateMillis
        } else {
            toDatePicker.datePicker.maxDate = System.currentTimeMillis()
        }
        toDatePicker.show()
    }

    /**
     * Shows either the list or the no-items text, never both.
     */
    private fun setTripsVisible(visible: Boolean) {
        if (visible) {
            binding.noItemText.visibility = View.GONE
            binding.historyList.visibility = View.VISIBLE
        } else {
            binding.noItemText.visibility = View.VISIBLE
            binding.historyList.visibility = View.GONE
        }
    }
}
