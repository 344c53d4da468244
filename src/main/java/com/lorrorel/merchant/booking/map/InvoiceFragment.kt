/*
 * Shows a trip invoice, lets the user choose or type a tip, and submits the invoice. When the view
 * is created, it resets unread counts and order state and calls requestTip(0.0). handleTipResponse
 * stores each successful response and rebuilds the invoice list. The first success also fills and
 * groups the preset tip amounts shown in a six-span grid. Picking a preset or confirming an amount
 * in AddTipDialog sets tip and calls requestTip again, and onClick routes by view id to
 * openTipDialog or submitInvoice. Every request is added to disposables, which is cleared in
 * onDestroyView.
 */
package com.lorrorel.merchant.booking.map

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.EasyTagAdapter
import com.lorrorel.merchant.adapter.InvoiceAdapter
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.UniformSpacingDecoration
import com.lorrorel.merchant.databinding.CarListBinding
import com.lorrorel.merchant.dialog.AddTipDialog
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.InvoiceDetailsResponse
import com.lorrorel.merchant.view.ui.activity.InvoiceDetailsActivity
import com.lorrorel.merchant.viewmodel.TripViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

class InvoiceFragment : DrawerFragment(), View.OnClickListener {

    private var tipDialog: AddTipDialog? = null
    /**
     * Currency of the last successful response's trip; passed to AddTipDialog and showTip, and
     * null until then.
     */
    private var tipText: String? = null
    /**
     * Preset tip amounts, sorted ascending and filled only while empty; getSpanSize looks them up
     * by adapter position.
     */
    private val easyAmounts = arrayListOf<Double>()
    /**
     * Rows of easyAmounts built by groupEasyAmounts; the size of a row sets the width of each of
     * its items.
     */
    private val groupedAmounts = arrayListOf<ArrayList<Double>>()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Last successful invoice response; InvoiceDetailsExtras reads it when the details screen is
     * opened.
     */
    internal var response: InvoiceDetailsResponse? = null
    private lateinit var binding: CarListBinding

    /**
     * Used only to measure an amount's printed length when grouping; the pattern drops decimals
     * and inserts a grouping separator, so 1500.0 becomes "1,500" with five characters.
     */
    private val amountFormat: DecimalFormat = DecimalFormat("###,###")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invoice, container, false)
        return binding.root
    }

    /**
     * Clears pending status requests on the view model and makes the toolbar fully opaque, since
     * alpha 255 is the top of the 0–255 range.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        drawerActivity.viewModel.clearStatusRequests()
        drawerActivity.setTitleWhite(drawerActivity.resources.getString(R.string.text_invoice))
        drawerActivity.setToolbarAlpha(255)
    }

    /**
     * clear() disposes in-flight requests so a late response cannot update the destroyed view, yet
     * it leaves the container usable if the view is created again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * A submit is sent only when the network is available; otherwise a no-internet toast is shown
     * and nothing is sent.
     */
    override fun onClick(view: View) {
        val id = view.id

        if (id == R.id.tvEditTip) {
            openTipDialog()
        } else if (id == R.id.btnSubmitInvoice) {
            if (drawerActivity.isNetworkAvailable) {
                submitInvoice()
            } else AppUtils.instance.showNoInternetToast(drawerActivity)
        }
    }

    /**
     * Tip sent by submitInvoice; it stays null until a preset is picked or an amount is typed, and
     * is passed on as-is.
     */
    private var tip: Double? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ab = drawerActivity.supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        drawerActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white)

        // Showing the invoice resets unread counts, clears notifications and drops lastTrip
        // from the session.
        drawerActivity.application2?.clearNotifications()
        preferenceHelper.unreadChatCount = 0
        preferenceHelper.unreadNotificationCount = 0
        drawerActivity.application2?.unreadCount = 0
        drawerActivity.orderState.status = 1
        preferenceHelper.screenState = 1
        drawerActivity.orderState.lastTrip = null
        // Loads the invoice with a zero tip; the first successful response also supplies the
        // preset amounts.
        requestTip(0.0)

        binding.mButton.setOnClickListener(this)

        // Each item gets 6 / its row size, so rows of 1, 2 and 3 amounts give spans of 6, 3 and 2;
        // an amount found in no row takes the full 6.
        val manager = GridLayoutManager(drawerActivity, 6)
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val amount = easyAmounts[position]
                // Returns at the first row containing the amount by value, so duplicate amounts
                // take the width of the earliest matching row.
                for (group in amountGroups)
                    return if (group.contains(amount))
                        6 / group.size
                    else continue
                return 6
            }
        })
        binding.mFirstList.layoutManager = manager
        binding.mFirstList.adapter = EasyTagAdapter(drawerActivity, easyAmounts, true) { amount ->
            binding.mFirstList.adapter?.notifyDataSetChanged()
            // Passing null hides the footer and restores the edit-tip title, so a previously typed
            // tip is no longer shown once a preset is chosen.
            showTip(null, tipText)
            tip = amount
            requestTip(tip!!)
        }
        binding.mFirstList.addItemDecoration(UniformSpacingDecoration(10))
        binding.mTitleText.setOnClickListener(this)
    }

    /**
     * Only a positive tip shows the footer and the modify title; null, zero or a negative value
     * hides the footer and restores the edit-tip title.
     */
    private fun showTip(tip: Double?, tipRate: String?) {
        if (tip != null && tip > 0) {
            binding.mFooterText.visibility = View.VISIBLE
            binding.mFooterText.text = StringBuilder()
                .append(getString(R.string.text_tip_of, drawerActivity.serialize(drawerActivity.decimalFormat.format(tip))))
                .append(" - ")
                .toString()
            binding.mTitleText.text = getString(R.string.text_modify)
        } else {
            binding.mFooterText.visibility = View.GONE
            binding.mTitleText.text = getString(R.string.text_edit_tip)
        }
    }

    @SuppressLint("CheckResult")
    private fun submitInvoice() {
        // Sends the trip id and the current tip; on error the loading indicator is hidden and no
        // message is shown.
        val params = drawerActivity.viewModel.buildBaseParams()
        params["trip_id"] = preferenceHelper.tripId
        params["tip"] = tip
        drawerActivity.viewModel.showLoading()
        disposables.add(ApiClient.getApiService().submitInvoice(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ handleSubmitResponse(it) }, { drawerActivity.viewModel.hideLoading() }))
    }

    @SuppressLint("CheckResult")
    private fun requestTip(amount: Double) {
        drawerActivity.viewModel.showLoading()
        val params = drawerActivity.viewModel.buildBaseParams()
        params["trip_id"] = preferenceHelper.tripId
        params["lang"] = preferenceHelper.language
        params["tip"] = amount
        disposables.add(ApiClient.getApiService().getInvoiceDetails(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ response -> handleTipResponse(response.body()!!) }, {
                    ErrorLogger.logThrowable(logTag, it)
                    drawerActivity.viewModel.hideLoading()
                }))
    }

    /**
     * Hides loading first on every response; a failure shows the error code and leaves the
     * previous response and lists unchanged.
     */
    private fun handleTipResponse(response: InvoiceDetailsResponse) {
        drawerActivity.viewModel.hideLoading()
        if (response.isSuccess) {
            this.response = response
            val trip = response.trip
            val invoice = response.invoices
            val items = invoice?.items ?: emptyList()
            // The adapter is rebuilt on every success; its click opens InvoiceDetailsActivity with
            // the stored response's data.
            binding.mSecondList.adapter = InvoiceAdapter(items, drawerActivity) {
                val intent = Intent(drawerActivity, InvoiceDetailsActivity::class.java)
                InvoiceDetailsExtras(this).putExtras(intent)
                intent.data = drawerActivity.intent.data
                intent.action = drawerActivity.intent.action
                // A negative request code means no result comes back to onActivityResult.
                drawerActivity.startActivityForResult(intent, -1, null)
                drawerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            // Presets are filled only once, so later tip requests keep the same amounts and
            // grouping; null entries in tips are skipped.
            if (easyAmounts.isEmpty()) {
                response.tips?.forEach { if (it != null) easyAmounts.add(it) }
                easyAmounts.sort()
                groupEasyAmounts()
                (binding.mFirstList.adapter as EasyTagAdapter?)?.resetSelection()
            }
            if (easyAmounts.isEmpty()) binding.mFirstCard.visibility = View.GONE
            else binding.mFirstCard.visibility = View.VISIBLE
            tipText = trip?.currency
            binding.mFirstList.adapter?.notifyDataSetChanged()
            // Sets the root layout's minimum height to half the screen height.
            binding.mRootLayout.minHeight = AppUtils.instance.screenHeight / 2
            binding.mSubtitleText.text = drawerActivity.serialize(drawerActivity.decimalFormat.format(trip?.cashPayment))
        } else AppUtils.instance.showErrorCode(response.errorCode, drawerActivity)
    }

    /**
     * On success the map is blocked and the feedback screen opens for the stored trip id;
     * otherwise the server message is shown as a warning.
     */
    private fun handleSubmitResponse(response: IntentionResponse) {
        drawerActivity.viewModel.hideLoading()
        if (response.isSuccess) {
            drawerActivity.setMapBlocked(true)
            drawerActivity.showFeedbackFragment(preferenceHelper.tripId)
        } else drawerActivity.viewModel.showWarning2(AppUtils.instance.getErrorMessage(response.message))
    }

    /**
     * Returns the same list as groupedAmounts, so getSpanSize always sees the latest grouping.
     */
    val amountGroups: ArrayList<ArrayList<Double>>
        get() = groupedAmounts

    // Packs the amounts into rows: short amounts three to a row, four-character ones three, longer ones two
    private fun groupEasyAmounts() {
        // Clearing first keeps a regroup from appending duplicate rows.
        groupedAmounts.clear()
        for (amount in easyAmounts) {
            // Only the new amount's length and the last row's size are checked, so rows can mix
            // lengths; for example, [10, 20, 50, 100, 1500] gives rows [10, 20, 50] and [100,
            // 1500] with spans 2, 2, 2 and 3, 3.
            if (amountFormat.format(amount).length <= 3 && !amountGroups.isEmpty() && amountGroups.last().size <= 2 ||
                    amountFormat.format(amount).length == 4 && !amountGroups.isEmpty() && amountGroups.last().size < 3 ||
                    amountFormat.format(amount).length >= 5 && !amountGroups.isEmpty() && amountGroups.last().size < 2)
                amountGroups.last().add(amount)
            else {
                val newGroup = arrayListOf<Double>()
                newGroup.add(amount)
                amountGroups.add(newGroup)
            }
        }
    }

    /**
     * Opens AddTipDialog with the currency, or an empty string if no currency is known yet. Empty
     * input only shows a toast; any other input becomes the tip, is shown, and reloads the
     * invoice.
     */
    fun openTipDialog() {
        tipDialog = AddTipDialog.create(tipText
                ?: "", object : (String) -> Unit {
            override fun invoke(tip: String) {
                if (TextUtils.isEmpty(tip)) {
                    AppUtils.instance.showToast(drawerActivity.getString(R.string.msg_enter_valid_tip_amount), drawerActivity)
                } else {
                    // Resets the preset list's selection before the typed amount takes over as the
                    // tip.
                    if (binding.mFirstList.adapter != null) (binding.mFirstList.adapter as EasyTagAdapter?)!!.resetSelection()
                    this@InvoiceFragment.tip = tip.toDouble()
                    showTip(this@InvoiceFragment.tip, tipText)
                    requestTip(tip.toDouble())
                }
            }
        })
        // Shown on the activity's fragment manager with the tag "pop_up_tip".
        tipDialog?.show(requireActivity().supportFragmentManager, "pop_up_tip")
    }
}
