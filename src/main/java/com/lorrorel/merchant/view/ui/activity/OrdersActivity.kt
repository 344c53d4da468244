/*
 * Lists the merchant's orders under per-day sticky headers and lets the user choose a from/to date
 * range to reload them. The from-date and to-date rows reach onClearQuery and onSearch through the
 * view model's view reference, and those open the from and to pickers. The search icon reaches
 * onQueryChanged, which checks both date labels, empties the list and asks the view model to load.
 * The history observer adds each response to the shared orders list, sorts it newest first and
 * refreshes the adapter, the empty state and the scroll listener's end flag. Further pages are
 * requested by the scroll listener.
 */
package com.lorrorel.merchant.view.ui.activity

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.Order
import com.lorrorel.merchant.response.OrdersResponse
import com.lorrorel.merchant.data.utils.EndlessScrollListener
import com.lorrorel.merchant.data.utils.StickyHeaderDecoration
import com.lorrorel.merchant.databinding.HistoryBinding
import com.lorrorel.merchant.adapter.OrderAdapter2
import com.lorrorel.merchant.viewmodel.TransactionHistoryViewModel
import com.lorrorel.merchant.viewmodel.callback.Searchable
import org.apache.commons.lang3.time.DateUtils
import java.util.Calendar
import java.util.Date

class OrdersActivity : BaseActivity<HistoryBinding, TransactionHistoryViewModel>(), Searchable {
    private var fromDateListener: OnDateSetListener? = null
    private var toDateListener: OnDateSetListener? = null
    private var selectedDay = 0
    private var selectedMonth = 0
    private var selectedYear = 0
    /**
     * These flags and millis are set by the date listeners and used only to bound the opposite
     * picker.
     */
    private var fromDateSelected = false
    private var toDateSelected = false
    private var fromDateMillis: Long = 0
    private var toDateMillis: Long = 0
    private var adapter: OrderAdapter2? = null
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Fixed when the activity is created, and used for the "today" section title.
     */
    private val today = Date()
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, so this is the same moment one day before creation,
     * used for the "yesterday" title.
     */
    private val yesterday = Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24).toLong())
    private val orders = ArrayList<Order>()

    override val layoutId: Int get() {
        return R.layout.activity_orders
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onSearch() {
        showToDatePicker()
    }

    override fun onClearQuery() {
        showFromDatePicker()
    }

    override fun createViewModel(): TransactionHistoryViewModel {
        return ViewModelProvider(this).get(TransactionHistoryViewModel::class.java)
    }

    override fun onQueryChanged() {
        val fromDate = binding.tvFromDate.text.toString().trim()
        val toDate = binding.tvToDate.text.toString().trim()
        // A label that still shows the placeholder string counts as not chosen, so validation
        // works on the displayed text and not on the stored flags.
        if (TextUtils.equals(fromDate, resources.getString(R.string.text_select_date)) || TextUtils.equals(toDate, resources.getString(R.string.text_select_date))) {
            if ((TextUtils.equals(fromDate, resources.getString(R.string.text_select_date))
                        && TextUtils.equals(toDate, resources.getString(R.string.text_select_date)))
            ) {
                // Both dates missing gives a general message; otherwise the message names
                // whichever single date is missing.
                baseViewModel.showError(resources.getString(R.string.msg_plz_select_valid_date))
            } else if (TextUtils.equals(fromDate, resources.getString(R.string.text_select_date))) {
                baseViewModel.showError(resources.getString(R.string.msg_plz_select_from_date))
            } else {
                baseViewModel.showError(resources.getString(R.string.msg_plz_select_to_date))
            }
        } else {
            // Emptying the list before loading means the observer's addAll starts from nothing,
            // and the notify removes stale rows at once.
            orders.clear()
            binding.rcvHistory.adapter?.notifyDataSetChanged()
            baseViewModel.loadHistory(fromDate, toDate)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(baseViewModel)
        binding.ivSearchHistory.setOnClickListener(View.OnClickListener { baseViewModel.view?.onQueryChanged() })
        binding.rlFromDate.setOnClickListener(View.OnClickListener { baseViewModel.view?.onClearQuery() })
        binding.rlToDate.setOnClickListener(View.OnClickListener { baseViewModel.view?.onSearch() })
        binding.clMain.setupSnackBar(this, baseViewModel.messages)
        initToolbar(binding.toolbar)
        title = getString(R.string.stitle_orders)
        adapter = OrderAdapter2(
            orders,
            this
        ) { order ->
            val orderDetailIntent = Intent(this, OrderDetailsActivity::class.java)
            // The detail screen gets the order id under "order_id" and inherits this activity's
            // intent data and action.
            orderDetailIntent.putExtra("order_id", order.id)
            orderDetailIntent.data = intent.data
            orderDetailIntent.action = intent.action
            // A negative request code makes this behave like startActivity, so no result comes
            // back here.
            startActivityForResult(orderDetailIntent, -1, null)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        binding.rcvHistory.adapter = adapter
        // Headers are drawn at the recycler_section_header_height dimension, with sections decided
        // by the callback over the adapter's item list.
        val decoration = StickyHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.recycler_section_header_height),
            true,
            createSectionCallback(adapter!!.itemList), false
        )
        binding.rcvHistory.addItemDecoration(decoration)

        // Date selection dialog
        val calendar = Calendar.getInstance()
        // Both pickers open on these values, which the shown code sets only here, so they always
        // open on today's date.
        selectedDay = calendar[Calendar.DAY_OF_MONTH]
        selectedMonth = calendar[Calendar.MONTH]
        selectedYear = calendar[Calendar.YEAR]
        // Both listeners share one Calendar. clear() followed by setting year, month and day gives
        // midnight of the picked day in the default time zone, so the label and the stored millis
        // agree.
        fromDateListener = OnDateSetListener { view: DatePicker?, year: Int, month: Int, day: Int ->
            calendar.clear()
            calendar[year, month] = day
            binding.tvFromDate.text = appSettings.isoDateFormat.format(Date(calendar.timeInMillis))
            fromDateMillis = calendar.timeInMillis
            fromDateSelected = true
        }
        toDateListener = OnDateSetListener { view: DatePicker?, year: Int, month: Int, day: Int ->
            calendar.clear()
            calendar[year, month] = day
            binding.tvToDate.text = appSettings.isoDateFormat.format(Date(calendar.timeInMillis))
            toDateMillis = calendar.timeInMillis
            toDateSelected = true
        }
        baseViewModel.history.observe(this, Observer<OrdersResponse> { getHistoryResponse: OrdersResponse ->
            scrollListener?.setLoading(false)
            if (getHistoryResponse.isSuccess) {
                if (getHistoryResponse.orders != null) {
                    orders.addAll(getHistoryResponse.orders!!)
                }

                // Results are appended page by page, so the whole list is sorted again after each
                // response to keep the day sections contiguous.
                orders.sortWith { r1: Order, r2: Order -> compareOrdersByDate(r1, r2) }
                adapter?.notifyDataSetChanged()
                // With an empty list, the empty message replaces the recycler.
                updateEmptyState(orders.size > 0)
                // Once a response reports no more pages, the scroll listener stops requesting
                // them.
                scrollListener?.setEndReached(!getHistoryResponse.hasMore)
            } else {
                baseViewModel.handleErrorCode(getHistoryResponse.errorCode)
            }
        })
        // Later pages are requested with empty from/to strings, not with the dates shown in the
        // labels.
        scrollListener = EndlessScrollListener { pageToLoad: Int -> baseViewModel.loadHistory("", "", pageToLoad) }
        binding.rcvHistory.addOnScrollListener(scrollListener!!)
        baseViewModel.setView(this)
    }

    /**
     * Sorts newest first by comparing r2 against r1. For example, r1 at 1000 and r2 at 2000 gives
     * compare(2000, 1000) = 1, so r1 goes after r2. A null createdAt counts as the current time,
     * which puts it at the top.
     */
    private fun compareOrdersByDate(r1: Order, r2: Order): Int {
        return java.lang.Long.compare(
            if (r2.createdAt != null) r2.createdAt!!.time else System.currentTimeMillis(),
            if (r1.createdAt != null) r1.createdAt!!.time else System.currentTimeMillis()
        )
    }

    private fun createSectionCallback(trips: List<Order>): StickyHeaderDecoration.SectionCallback {
        return OrdersSectionCallback(trips, this)
    }

    /**
     * Holds the activity so it can read its today, yesterday, strings and date format.
     */
    class OrdersSectionCallback(private val orders: List<Order>, private val activity: OrdersActivity) : StickyHeaderDecoration.SectionCallback {
        override fun isSectionStart(position: Int): Boolean {
            if (position == RecyclerView.NO_POSITION) return true
            // A position one past the end maps to the last order. For example, with 5 orders,
            // position 5 uses index 4.
            val index = if (position < orders.size) position else position - 1
            val orderDate = orders[index].createdAt ?: Date()
            // At index 0 the order is compared with itself. The index == 0 check below still makes
            // it a section start.
            val previousOrderDate = orders[if (index > 0) index - 1 else index].createdAt ?: Date()
            // The first order always starts a section. Any other order starts one when isSameDay is
            // false for its createdAt and the previous order's.
            return index == 0 || !DateUtils.isSameDay(orderDate, previousOrderDate)
        }

        override fun getSectionTitle(position: Int): CharSequence {
            // NO_POSITION gets an empty title.
            if (position == RecyclerView.NO_POSITION) return ""
            val index = if (position < orders.size) position else position - 1
            val orderDate = orders[index].createdAt ?: Date()
            // Orders with no createdAt are titled as today. Other days use the capitalised
            // weekday-day-month format.
            return if (DateUtils.isSameDay(orderDate, activity.today)) activity.getString(R.string.text_today) else if (DateUtils.isSameDay(orderDate, activity.yesterday)) activity.getString(R.string.text_yesterday) else org.apache.commons.lang3.StringUtils.capitalize(activity.appSettings.weekdayDayMonthFormat.format(orderDate))
        }
    }

    private fun updateEmptyState(hasItems: Boolean) {
        if (hasItems) {
            binding.tvNoItemHistory.visibility = View.GONE
            binding.rcvHistory.visibility = View.VISIBLE
        } else {
            binding.tvNoItemHistory.visibility = View.VISIBLE
            binding.rcvHistory.visibility = View.GONE
        }
    }

    private fun showFromDatePicker() {
        val datePicker = DatePickerDialog(this, fromDateListener, selectedYear, selectedMonth, selectedDay)
        if (toDateSelected) {
            // The from date may not be later than the chosen to date, or later than now if no to
            // date has been chosen.
            datePicker.datePicker.maxDate = toDateMillis
        } else {
            datePicker.datePicker.maxDate = Calendar.getInstance().timeInMillis
        }
        datePicker.show()
    }

    private fun showToDatePicker() {
        val datePicker = DatePickerDialog(this, toDateListener, selectedYear, selectedMonth, selectedDay)
        if (fromDateSelected) {
            // The to date is never later than now and, once a from date is chosen, never earlier
            // than it.
            datePicker.datePicker.maxDate = System.currentTimeMillis()
            datePicker.datePicker.minDate = fromDateMillis
        } else {
            datePicker.datePicker.maxDate = System.currentTimeMillis()
        }
        datePicker.show()
    }
}
