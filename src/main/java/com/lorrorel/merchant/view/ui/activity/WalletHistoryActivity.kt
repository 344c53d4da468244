/*
 * Shows the merchant wallet balance and a list of wallet entries grouped under sticky per-day
 * headers, and lets the user pick a from and to date before asking the view model for a report.
 * Click handlers do not act directly. Each one calls a Navigator method on baseViewModel.view, and
 * this activity implements those methods, so the safe calls do nothing while view is null. The
 * view model's report result flows into onWalletHistoryLoaded, which refills and sorts
 * transactions, the list the adapter was built with. The two date pickers share one Calendar and
 * bound each other through fromMillis and toMillis.
 */
package com.lorrorel.merchant.view.ui.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.WalletHistory
import com.lorrorel.merchant.response.WalletHistoryResponse
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.StickyHeaderDecoration
import com.lorrorel.merchant.databinding.DetailsListBinding
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.adapter.WalletHistoryAdapter
import com.lorrorel.merchant.viewmodel.EarningsViewModel
import com.lorrorel.merchant.viewmodel.callback.Navigator
import org.apache.commons.lang3.time.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * Implements Navigator so the view model's calls land here; openSettings and openProfile open the
 * date pickers and openOrders validates and loads the report, rather than navigating.
 */
class WalletHistoryActivity : BaseActivity<DetailsListBinding, EarningsViewModel>(), Navigator {
    private var fromDateListener: DatePickerDialog.OnDateSetListener? = null
    private var toDateListener: DatePickerDialog.OnDateSetListener? = null
    /**
     * Set to today once in onCreate and never updated, so both pickers always open on the current
     * day.
     */
    private var pickerDay = 0
    private var pickerMonth = 0
    private var pickerYear = 0
    /**
     * Each flag becomes true once its picker confirms a date and is never reset; while a flag is
     * false, the matching millis field is not used as a bound.
     */
    private var fromDateSelected = false
    private var toDateSelected = false
    /**
     * Midnight of the picked day, read only as the other picker's min or max date.
     */
    private var fromMillis: Long = 0
    private var toMillis: Long = 0
    private var adapter: WalletHistoryAdapter? = null
    /**
     * Both are fixed when the activity is created, and yesterday is exactly 86400000 ms (24 hours)
     * earlier; section titles compare entry dates against these two values.
     */
    private val today = Date()
    private val yesterday = Date(System.currentTimeMillis() - 86400000L)
    private val transactions = ArrayList<WalletHistory>()
    /**
     * Holds the response's currency sign, or an empty string when it is null, and is handed to the
     * adapter.
     */
    private var walletId = ""

    /**
     * Reads the list it was given at every call, so headers follow later changes to that same list
     * object.
     */
    private class SectionCallback constructor(
        private val list: List<WalletHistory?>,
        private val activity: WalletHistoryActivity
    ) : StickyHeaderDecoration.SectionCallback {
        override fun isSectionStart(position: Int): Boolean {
            // No adapter position counts as a section start.
            if (position == RecyclerView.NO_POSITION) {
                return true
            }

            // Check if list has fewer items than section callback expects
            val index = if (position >= list.size) position - 1 else position
            // A position past the end maps to the previous index; with 3 entries, position 3 reads
            // index 2. An entry without createdAt counts as now, matching the sort order.
            val date = list[index]!!.createdAt ?: Date()

            // Start a new section if 'index' is at the beginning of the list,
            // otherwise, check if the item at the previous index has the same date
            val prevDate = list[if (index > 0) index - 1 else index]!!.createdAt ?: Date()
            // Only the previous entry is compared, by day alone. For example, entries at 5 March
            // 14:00, 5 March 09:00 and 4 March 20:00 start sections only at positions 0 and 2.
            return index == 0 || !DateUtils.isSameDay(date, prevDate)
        }

        override fun getSectionTitle(position: Int): CharSequence {
            if (position == RecyclerView.NO_POSITION) {
                return ""
            }

            // Check if list has fewer items than section callback expects
            val index = if (position >= list.size) position - 1 else position
            val date = list[index]!!.createdAt ?: Date()
            val today = activity.today
            val yesterday = activity.yesterday
            // Today wins over yesterday; any older or newer day falls through to the long date
            // format.
            return when {
                DateUtils.isSameDay(date, today) -> {
                    activity.getString(R.string.text_today)
                }
                DateUtils.isSameDay(date, yesterday) -> {
                    activity.getString(R.string.text_yesterday)
                }
                else -> {
                    // capitalize upper-cases only the first character of the formatted date.
                    org.apache.commons.lang3.StringUtils.capitalize(activity.appSettings.longDateFormat.format(date))
                }
            }
        }
    }

    private fun createSectionCallback(list: List<WalletHistory>): StickyHeaderDecoration.SectionCallback {
        return SectionCallback(list, this)
    }

    private fun onWithdrawClick(view: View) {
        baseViewModel.view?.openHome()
    }

    private fun onTopUpClick(view: View) {
        baseViewModel.view?.openHome()
    }

    private fun onSubmitClick(view: View) {
        baseViewModel.view?.openOrders()
    }

    private fun onFromDateClick(view: View) {
        baseViewModel.view?.openSettings()
    }

    private fun onToDateClick(view: View) {
        baseViewModel.view?.openProfile()
    }

    private fun showToDatePicker() {
        val date = DatePickerDialog(
            this,
            toDateListener,
            pickerYear,
            pickerMonth,
            pickerDay
        )
        // Once a from date is chosen, the to picker cannot go earlier than it. For example, from 1
        // March allows only 1 March up to now.
        if (fromDateSelected) {
            val now = System.currentTimeMillis()
            date.datePicker.maxDate = now
            date.datePicker.minDate = fromMillis
        } else {
            date.datePicker.maxDate = System.currentTimeMillis()
        }
        date.show()
    }

    private fun showFromDatePicker() {
        val date = DatePickerDialog(
            this,
            fromDateListener,
            pickerYear,
            pickerMonth,
            pickerDay
        )
        // Once a to date is chosen, the from picker cannot go past it; otherwise it stops at the
        // current time.
        if (toDateSelected) {
            date.datePicker.maxDate = toMillis
        } else {
            val now = Calendar.getInstance()
            date.datePicker.maxDate = now.timeInMillis
        }
        date.show()
    }

    private fun onFromDateSet(
        calendar: Calendar,
        datePicker: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // clear() zeroes the time fields left by earlier use of this shared Calendar, so the
        // stored millis is midnight of the picked day in the default time zone.
        calendar.clear()
        calendar.set(year, month, dayOfMonth)
        // This text is what openOrders later reads and sends as the from date.
        binding!!.titleText.text = appSettings.isoDateFormat.format(Date(calendar.timeInMillis))
        fromMillis = calendar.timeInMillis
        fromDateSelected = true
    }

    private fun onToDateSet(
        calendar: Calendar,
        datePicker: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        calendar.clear()
        calendar.set(year, month, dayOfMonth)
        // This text is what openOrders later reads and sends as the to date.
        binding!!.detailOne.text = appSettings.isoDateFormat.format(Date(calendar.timeInMillis))
        toMillis = calendar.timeInMillis
        toDateSelected = true
    }

    private fun onWalletHistoryLoaded(m: WalletHistoryResponse) {
        // The balance is stored and displayed before isSuccess is checked, so a failed response
        // still updates it.
        walletId = if (m.currencysign != null) m.currencysign!! else ""
        val amount = decimalFormat.format(m.wallet)
        preferences!!.setWalletAmount(amount)

        binding!!.amountText.text = serialize(decimalFormat.format(m.wallet))
        // On success the whole list is replaced rather than merged. Sorting keeps same-day entries
        // adjacent, which the section callback needs because it compares each entry only with the
        // one before it.
        if (m.isSuccess) {
            adapter?.setCurrencySign(walletId)
            transactions.clear()
            if (m.walletHistory != null) {
                transactions.addAll(m.walletHistory!!)
            }
            // newest first; entries without a date count as now
            transactions.sortWith { x, y ->
                (
                    y
                        ?.createdAt
                        ?.time
                        ?: System.currentTimeMillis()
                    ).compareTo(
                    x
                        ?.createdAt
                        ?.time
                        ?: System.currentTimeMillis()
                )
            }
            // A full refresh is needed because the list was cleared and re-sorted in place.
            adapter?.notifyDataSetChanged()
            updateEmptyState(transactions.size > 0)
        } else {
            // On failure the list and empty state are left as they were.
            baseViewModel.handleErrorCode(AppUtils.getErrorMessage(m.errorCode))
        }
    }

    /**
     * subtitleText replaces the list when there are no entries.
     */
    private fun updateEmptyState(hasItems: Boolean) {
        if (hasItems) {
            binding!!.subtitleText.visibility = View.GONE
            binding!!.recyclerView.visibility = View.VISIBLE
        } else {
            binding!!.subtitleText.visibility = View.VISIBLE
            binding!!.recyclerView.visibility = View.GONE
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun openHome() {
        val intent = Intent(this, TopUpActivity::class.java).apply { }
        intent.data = this.intent.data
        intent.action = this.intent.action
        // A negative request code means no result is delivered back, so this behaves like a plain
        // start.
        startActivityForResult(intent, -1, null)
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    override fun openOrders() {
        // The pickers write into these fields, so an unchanged placeholder text means that date
        // was never picked.
        val fromDate = binding!!.titleText.text.toString().trim()
        val toDate = binding!!.detailOne.text.toString().trim()
        // Both dates present loads the report. Both missing shows a general message. Otherwise the
        // message names whichever one is missing.
        if (!TextUtils.equals(
                fromDate,
                resources.getString(R.string.text_select_date)
            ) && !TextUtils.equals(
                toDate,
                resources.getString(R.string.text_select_date)
            )
        ) {
            // The displayed date strings are sent as they stand, in the isoDateFormat used by the
            // pickers.
            baseViewModel.loadReport(fromDate, toDate)
        } else {
            if (TextUtils.equals(
                    fromDate,
                    resources.getString(R.string.text_select_date)
                ) && TextUtils.equals(
                    toDate,
                    resources.getString(R.string.text_select_date)
                )
            ) {
                baseViewModel.showError(
                    resources.getString(R.string.msg_plz_select_valid_date)
                )
            } else {
                if (TextUtils.equals(
                        fromDate,
                        resources.getString(R.string.text_select_date)
                    )
                ) {
                    baseViewModel.showError(
                        resources.getString(R.string.msg_plz_select_from_date)
                    )
                } else {
                    baseViewModel.showError(
                        resources.getString(R.string.msg_plz_select_to_date)
                    )
                }
            }
        }
    }

    override fun openProfile() {
        showToDatePicker()
    }

    override fun openSettings() {
        showFromDatePicker()
    }

    override fun createViewModel(): EarningsViewModel =
        ViewModelProvider(this).get(EarningsViewModel::class.java)

    //method to initialize the views
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every binding access below uses !!, so binding must already exist after super.onCreate.
        binding!!.setViewModel(baseViewModel)

        val coordinator = binding!!.rootCoordinator
        coordinator.setupSnackBar(this, baseViewModel.messages)

        //setup the toolbar
        initToolbar(binding!!.toolbar)

        //setup title
        title = getString(R.string.stitle_wallet)

        // Both top-up and withdraw clicks end in openHome, which starts TopUpActivity.
        ViewBindings.setDebouncedClickListener(binding!!.detailTwo) {
            onWithdrawClick(
                it
            )
        }
        ViewBindings.setDebouncedClickListener(binding!!.statusText) {
            onTopUpClick(
                it
            )
        }
        // btBack is wired to openOrders, so it submits the date range rather than going back.
        binding!!.btBack.setOnClickListener {
            onSubmitClick(
                it
            )
        }
        binding!!.layoutHeader.setOnClickListener {
            onFromDateClick(
                it
            )
        }
        binding!!.layoutFooter.setOnClickListener {
            onToDateClick(
                it
            )
        }

        //create the adapter
        adapter = WalletHistoryAdapter(transactions, this)
        binding!!.recyclerView.adapter = adapter

        // section headers grouping the entries by day
        val headerHeight = resources
            .getDimensionPixelSize(R.dimen.recycler_section_header_height)
        // The callback gets the adapter's list, so headers stay in step with what the adapter
        // shows.
        val sectionCallback = createSectionCallback(
            adapter?.getWalletHistoryList()!!
        )
        val sectionDecoration = StickyHeaderDecoration(
            headerHeight,
            true,
            sectionCallback,
            false
        )
        binding!!.recyclerView.addItemDecoration(sectionDecoration)

        //get the date meta
        val calendar = Calendar.getInstance()
        // Month is zero-based, as DatePickerDialog expects.
        pickerDay = calendar[Calendar.DAY_OF_MONTH]
        pickerMonth = calendar[Calendar.MONTH]
        pickerYear = calendar[Calendar.YEAR]
        // Both listeners capture this same calendar instance, which is why each set handler clears
        // it first.
        fromDateListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            onFromDateSet(
                calendar,
                datePicker,
                year,
                month,
                dayOfMonth
            )
        }
        toDateListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            onToDateSet(
                calendar,
                datePicker,
                year,
                month,
                dayOfMonth
            )
        }

        //setup observable
        baseViewModel.getReportResult().observe(
            this
        ) { m: WalletHistoryResponse ->
            this.onWalletHistoryLoaded(m)
        }
        // Set last, after the views, listeners and observer are ready, so Navigator calls reaching
        // the activity find everything initialised.
        baseViewModel.setView(this)
    }

    /**
     * BaseActivity inflates this layout, and the binding fields above must exist in it.
     */
    override val layoutId: Int
        get() = R.layout.activity_wallet
}
