/*
 * Shows a list of trips fetched from the trips API with trip_type 3, grouped under sticky date
 * headers and optionally filtered by a from/to date range. onCreate wires the RecyclerView, the
 * adapter and a StickyHeaderDecoration built over the adapter's trips, then loads unfiltered trips
 * if the network is available. The date pickers write ISO dates into titleText and timeText and
 * record midnight millis, which bound the other picker; searchTrips reads those texts back as the
 * range. fetchTrips returns a Disposable kept in tripRequest, which serves as the in-flight guard
 * until onTripsLoaded or onError clears it.
 */
package com.lorrorel.merchant.view.ui.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.network.ApiClient.getAppApiService
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.model.TripsItem
import com.lorrorel.merchant.response.TripHistoryListResponse
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.StickyHeaderDecoration
import com.lorrorel.merchant.databinding.RecyclerLayoutBinding
import com.lorrorel.merchant.adapter.TripHistoryAdapter2
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.viewmodel.PlaceholderViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.time.DateUtils
import java.util.Calendar
import java.util.Date

class CourierTripHistoryActivity : BaseActivity<RecyclerLayoutBinding, PlaceholderViewModel>(), View.OnClickListener {


    /**
     * Today's day, month and year, read once in onCreate and used as the initial selection of both
     * date pickers.
     */
    private var dayOfMonth = 0
    private var month = 0
    private var year = 0
    /**
     * Filled and sorted in place by onTripsLoaded and handed to TripHistoryAdapter2, which is
     * refreshed with notifyDataSetChanged after each load.
     */
    private val trips = ArrayList<TripsItem>()
    /**
     * Set once a from date is picked; showToDatePicker then uses fromDateMillis as the picker's
     * minDate.
     */
    private var fromDateSelected = false
    /**
     * Set once a to date is picked; showFromDatePicker then uses toDateMillis as the picker's
     * maxDate.
     */
    private var toDateSelected = false
    /**
     * Local midnight of the picked date, because onFromDateSet and onToDateSet clear the calendar
     * before setting the day.
     */
    private var fromDateMillis: Long = 0
    private var toDateMillis: Long = 0
    private var startDateListener: DatePickerDialog.OnDateSetListener? = null
    private var endDateListener: DatePickerDialog.OnDateSetListener? = null
    private var tripAdapter: TripHistoryAdapter2? = null
    /**
     * Both dates are fixed when the activity is created; the section headers compare item dates
     * against them to choose the Today and Yesterday labels.
     */
    private val today = Date()
    /**
     * Exactly 24 hours before construction time, which is enough for DateUtils.isSameDay to match
     * the previous calendar day.
     */
    private val yesterday = Date(java.lang.System.currentTimeMillis() - android.text.format.DateUtils.DAY_IN_MILLIS)
    /**
     * Non-null while a trip request is in flight; searchTrips and onRefreshClick start a new
     * request only when it is null.
     */
    private var tripRequest: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        binding.toolbar.findViewById<TextView>(R.id.tvTitle).text =getString(R.string.text_trip_history)

        val refreshBtn = binding.toolbar.findViewById<ImageView>(R.id.btnRefresh)
        ViewBindings.setDebouncedClickListener(refreshBtn) { view: View ->
            onRefreshClick(
                view
            )
        }
        binding.closeButton.setOnClickListener(this)
        binding.headerLayout.setOnClickListener(this)
        binding.footerLayout.setOnClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        tripAdapter = TripHistoryAdapter2(
            this,
            trips
        ) { trip: TripsItem ->
            openTripDetail(trip)
        }
        binding.recyclerView.adapter = tripAdapter
        val headerHeight = resources.getDimensionPixelSize(R.dimen.recycler_section_header_height)
        // Headers are computed from the adapter's trips, so the header positions line up with the
        // rows the adapter shows.
        val sectionCallback = createSectionCallback(tripAdapter!!.trips)
        val sectionItemDecoration = StickyHeaderDecoration(headerHeight, false, sectionCallback, true)
        binding.recyclerView.addItemDecoration(sectionItemDecoration)
        // This one Calendar is captured by both listeners, and each listener clears and reuses it
        // on every date selection.
        val calendar = Calendar.getInstance()
        dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        month = calendar[Calendar.MONTH]
        year = calendar[Calendar.YEAR]
        startDateListener = DatePickerDialog.OnDateSetListener { view, year, month, day ->
            onFromDateSet(
                calendar, view, year, month, day
            )
        }
        endDateListener = DatePickerDialog.OnDateSetListener { view, year, month, day ->
            onToDateSet(
                calendar, view, year, month, day
            )
        }
        // Empty strings make fetchTrips leave out start_date and end_date, so the first load has
        // no date filter.
        if (isNetworkAvailable) {
            tripRequest = fetchTrips("", "")
        }

    }

    override fun createViewModel() = ViewModelProvider(this)[PlaceholderViewModel::class.java]
    override val layoutId get() = R.layout.activity_courier_trip_history


    /**
     * Plays the reverse slide animation when leaving, mirroring the animation used when opening
     * the detail screen.
     */
    public override fun onBackAction() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Runs a search only when neither date text still shows the placeholder; otherwise a toast
     * names the missing date, or both dates if neither was picked.
     */
    private fun searchTrips() {
        if (!TextUtils.equals(
                binding.titleText.text.toString(),
                resources.getString(R.string.text_select_date)
            ) &&
            !TextUtils.equals(
                binding.timeText.text.toString(),
                resources.getString(R.string.text_select_date)
            )
        ) {
            // Only one request runs at a time. The handle is cleared in onTripsLoaded and onError, so
            // the next search or refresh goes through.
            if (tripRequest == null) {
                // The trim predicate drops leading and trailing characters at or below a space,
                // which covers whitespace and control characters.
                val startDate = binding.titleText.text.toString().trim { it <= ' ' }
                val endDate = binding.timeText.text.toString()
                tripRequest = fetchTrips(startDate, endDate)
            }
        } else {
            if (TextUtils.equals(binding.titleText.text.toString(), resources.getString(R.string.text_select_date)) &&
                TextUtils.equals(binding.timeText.text.toString(), resources.getString(R.string.text_select_date))
            ) {
                AppUtils.showToast(
                    resources.getString(R.string.msg_plz_select_valid_date),
                    this
                )
            } else {
                if (TextUtils.equals(binding.titleText.text.toString(), resources.getString(R.string.text_select_date))) {
                    AppUtils.showToast(
                        resources.getString(R.string.msg_plz_select_from_date),
                        this
                    )
                } else {
                    AppUtils.showToast(
                        resources.getString(R.string.msg_plz_select_to_date),
                        this
                    )
                }
            }
        }
    }

    /**
     * Dispatches on view id to the two pickers and the search; clicks on any other id do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlFromDate -> showFromDatePicker()
            R.id.rlToDate -> showToDatePicker()
            R.id.ivSearchHistory -> searchTrips()
        }
    }

    /**
     * Shows either the message text or the list, never both.
     */
    private fun setListVisible(visible: Boolean) {
        if (visible) {
            binding.messageText.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.messageText.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }


    /**
     * Puts both date texts back to the placeholder, so a later search needs both dates picked
     * again, and reloads unfiltered trips unless a request is already pending.
     */
    private fun onRefreshClick(view: View) {
        binding.titleText.text = resources.getString(R.string.text_select_date)
        binding.timeText.text = resources.getString(R.string.text_select_date)
        if (tripRequest == null) {
            tripRequest = fetchTrips("", "")
        }
    }

    /**
     * Base params come from the view model; the date range is added only when both strings are
     * non-empty, and trip_type is always 3. The loader is shown before subscribing; the network
     * work runs on the io scheduler and results arrive on the main thread, where onTripsLoaded or
     * onError takes them.
     */
    @SuppressLint("CheckResult")
    private fun fetchTrips(startDate: String, endDate: String): Disposable {
        val params = viewModel.buildBaseParams()
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params["start_date"] = startDate
            params["end_date"] = endDate
        }
        params["trip_type"] = 3

        viewModel.showLoading()
        return getAppApiService()
            .getTrips(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe({ onTripsLoaded(it) }, { onError(it) })
    }

    /**
     * Clearing tripRequest here lets the next search or refresh start a new request after a
     * failure.
     */
    private fun onError(thr: Throwable) {
        ErrorLogger.log(className, thr)
        tripRequest = null
        viewModel.hideLoading()
    }



    /**
     * Both outcomes clear tripRequest and hide the loader; a failed response hides the list and
     * passes the error code both to the toast and to the view model.
     */
    private fun onTripsLoaded(tripHistoryResponse: TripHistoryListResponse) {
        trips.clear()
        tripRequest?.dispose()
        tripRequest = null
        if (tripHistoryResponse.isSuccess) {
            trips.clear()
            tripHistoryResponse.trips?.let {
                trips.addAll(it)
            }
            // newest trips first
            trips.sortWith(Comparator { t0, t1 ->
                val date0 = (t0.userCreateTime?.time ?: java.lang.System.currentTimeMillis())
                val date1 = (t1.userCreateTime?.time ?: java.lang.System.currentTimeMillis())
                return@Comparator date1.compareTo(date0)
            })
            tripAdapter?.notifyDataSetChanged()
            // An empty result shows the message text instead of the list.
            setListVisible(trips.size > 0)
            viewModel.hideLoading()
        } else {
            setListVisible(false)
            AppUtils.showErrorCode(tripHistoryResponse.errorCode, this)
            viewModel.hideLoading()
            viewModel.handleErrorCode(tripHistoryResponse.errorCode)
        }
    }

    /**
     * Sends the trip id as "trip_id" and forwards this activity's intent data and action; a
     * negative request code means no result is delivered back.
     */
    private fun openTripDetail(trip: TripsItem) {
        val intent = Intent(this, TripHistoryDetailActivity::class.java)
        intent.putExtra("trip_id", trip.tripId)
        intent.data = getIntent().data
        intent.action = getIntent().action
        startActivityForResult(intent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Both branches start at today; the latest selectable from date is the chosen to date if there
     * is one, otherwise now, so the range cannot be reversed.
     */
    private fun showFromDatePicker() {
        if (toDateSelected) {
            val datePickerDialog = DatePickerDialog(
                this,
                this.startDateListener, year!!, month!!, dayOfMonth!!
            )
            datePickerDialog.datePicker.maxDate = toDateMillis
            datePickerDialog.show()
        } else {
            val datePickerDialog = DatePickerDialog(
                this,
                this.startDateListener, year!!, month!!, dayOfMonth!!
            )
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            datePickerDialog.show()
        }
    }

    /**
     * The to date is capped at now, and once a from date exists it cannot precede that from date.
     */
    private fun showToDatePicker() {
        if (fromDateSelected) {
            val datePickerDialog = DatePickerDialog(
                this,
                this.endDateListener, year!!, month!!, dayOfMonth!!
            )
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.datePicker.minDate = fromDateMillis
            datePickerDialog.show()
        } else {
            val datePickerDialog = DatePickerDialog(
                this,
                this.endDateListener, year!!, month!!, dayOfMonth!!
            )
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.show()
        }
    }
    private fun createSectionCallback(items: List<TripsItem>): StickyHeaderDecoration.SectionCallback {
        return DateSectionCallback(items)
    }

    private fun onFromDateSet(
        myCalendar: Calendar,
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        // Clearing first zeroes the time fields, so the stored millis is local midnight;
        // DatePicker months are zero-based like Calendar's, so they are passed straight through.
        myCalendar.clear()
        myCalendar[year, month] = day
        // This formatted text is exactly what searchTrips sends as start_date.
        binding.titleText.text =
            DateFormats.getInstance().isoDateFormat.format(Date(myCalendar.timeInMillis))
        fromDateMillis = myCalendar.timeInMillis
        fromDateSelected = true
    }

    private fun onToDateSet(
        myCalendar: Calendar,
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        myCalendar.clear()
        myCalendar[year, month] = day
        // This formatted text is exactly what searchTrips sends as end_date.
        binding.timeText.text =
            DateFormats.getInstance().isoDateFormat.format(Date(myCalendar.timeInMillis))
        toDateMillis = myCalendar.timeInMillis
        toDateSelected = true
    }

    /**
     * Decides where headers go and what they say, using each item's userCreateTime and treating a
     * missing time as today.
     */
    private inner class DateSectionCallback(
        private val mItems: List<TripsItem>
    ) : StickyHeaderDecoration.SectionCallback {

        /**
         * A position past the end is clamped to the previous index; an item starts a section when
         * it is first or falls on a different day from the item before it.
         */
        override fun isSectionStart(position: Int): Boolean {
            val index = if (position >= mItems.size) position - 1 else position
            val cur = mItems[index].userCreateTime ?: today
            val prev = mItems[if (index > 0) index - 1 else index].userCreateTime ?: today
            return index == 0 || !DateUtils.isSameDay(cur, prev)
        }

        /**
         * A position of -1 gives an empty title; otherwise the label is Today, Yesterday, or the
         * capitalized long date format.
         */
        override fun getSectionTitle(position: Int): CharSequence {
            if (position == -1) {
                return ""
            }
            val date = mItems[if (position >= mItems.size) position - 1 else position].userCreateTime ?: today
            return when {
                DateUtils.isSameDay(date, today) -> getString(R.string.text_today)
                DateUtils.isSameDay(date, yesterday) -> getString(R.string.text_yesterday)
                else -> StringUtils.capitalize(DateFormats.getInstance().longDateFormat.format(date))
            }
        }
    }

}
