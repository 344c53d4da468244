/*
 * Shows the merchant's payment history as a paged list with date section headers and a first-use
 * empty state, and starts QR scanning once the camera permission is granted. onCreate gives the
 * adapter the shared `payments` list and adds the spacing and date-header decorations. It observes
 * the view model's transactions and adds a scroll listener that asks for further pages. Each
 * response goes through handlePaymentResponse, which changes `payments` in place, notifies the
 * adapter and updates the listener's loading and end-reached state. onSubmit either opens the
 * scanner or asks for the camera permission, and onRequestPermissionsResult finishes that path for
 * request code 30.
 */
package com.lorrorel.merchant.view.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.hasCameraPermissions
import com.lorrorel.merchant.extensions.requestCameraPermissions
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.Payment
import com.lorrorel.merchant.realtime.payment.PaymentEvent
import com.lorrorel.merchant.response.PaymentResponse
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.DateHeaderDecoration
import com.lorrorel.merchant.data.utils.EndlessScrollListener
import com.lorrorel.merchant.data.utils.SpaceItemDecoration
import com.lorrorel.merchant.databinding.RefreshListBinding
import com.lorrorel.merchant.adapter.PaymentHistoryAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.view.customeview.qrcode.QrScanner
import com.lorrorel.merchant.view.customeview.qrcode.ScanCodeActivity
import com.lorrorel.merchant.dialog.InfoMessageDialog
import com.lorrorel.merchant.viewmodel.TransactionListViewModel
import com.lorrorel.merchant.viewmodel.callback.Submittable
import java.util.ArrayList
import java.util.Date

class PaymentHomeActivity : BaseActivity<RefreshListBinding, TransactionListViewModel>(), Submittable {

    override val layoutId: Int
        get() = R.layout.activity_payment_home

    /**
     * ViewModelProvider scopes the view model to this activity, so the same instance survives
     * configuration changes.
     */
    override fun createViewModel(): TransactionListViewModel {
        return ViewModelProvider(this)[TransactionListViewModel::class.java]
    }

    override fun onBackAction() {
        onBackPressed()
    }

    /**
     * Cancelling a submit reloads the list from the first page.
     */
    override fun onCancelSubmit() {
        viewModel.loadInitial()
    }

    // Date constraints for section header
    internal val today: Date = Date()
    /**
     * Both dates are fixed when the activity is built: 24 * 60 * 60 * 1000 = 86,400,000 ms, so
     * `yesterday` is exactly one day before construction. If the screen stays open past midnight,
     * the Today and Yesterday labels keep the old dates.
     */
    internal val yesterday: Date = Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)

    /**
     * The adapter is given this exact list in onCreate and keeps it. Every change here must be
     * followed by an adapter notify call.
     */
    private val payments = ArrayList<Payment>()
    /**
     * Stays null until onCreate adds the scroll listener, so it is only used through safe calls.
     */
    private var paginationListener: EndlessScrollListener? = null

    private fun createSectionCallback(list: List<Payment>): DateHeaderDecoration.SectionCallback {
        return SectionDateLabeler(list, this)
    }

    /**
     * The new-payment card calls refresh on the view model; it does not open the scanner.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onNewPaymentClick(view: View) {
        viewModel.refresh()
    }

    private fun onRetryClick(view: View) {
        viewModel.loadInitial()
    }

    /**
     * Page 1 replaces the list and later pages are appended. Example: 20 items are loaded and page
     * 2 brings 10, so lastSize = 20, items 20..29 are announced as inserted and the list scrolls
     * toward position 21. A later page that arrives while the list is empty (lastSize 0) gets a
     * full refresh instead.
     */
    private fun handlePaymentResponse(response: PaymentResponse) {
        if (response.isSuccess) {
            // Update pagination state
            paginationListener?.setLoading(false)

            val lastSize = if (response.page == 1) {
                payments.clear()
                0
            } else {
                payments.size
            }

            // A null payments field adds nothing, but the notify and end-reached steps below still
            // run.
            response.payments?.let { payments.addAll(it) }

            // Notify the adapter of the changes
            if (response.page == 1 || lastSize <= 0) {
                (binding.recyclerView.adapter as PaymentHistoryAdapter).notifyDataSetChanged()
                // The empty state is only checked on the full-refresh path, so appended pages
                // never switch it.
                updateEmptyState(payments.size > 0)
            } else {
                (binding.recyclerView.adapter as PaymentHistoryAdapter).notifyItemRangeInserted(
                    lastSize,
                    payments.size - lastSize
                )
                // Posting delays the scroll until the RecyclerView has handled the insert;
                // lastSize + 1 targets the second new row.
                binding.recyclerView.post { scrollToNewItems(lastSize) }
            }

            // When hasMore is false, the listener is marked as at the end.
            paginationListener?.setEndReached(response.hasMore.not())
        } else {
            // Failures clear the loading flag just as successes do; the error code is mapped to a
            // message before it reaches the view model.
            paginationListener?.setLoading(false)
            viewModel.handleErrorCode(AppUtils.getErrorMessage(response.errorCode))
        }
    }

    private fun scrollToNewItems(lastSize: Int) {
        binding.recyclerView.smoothScrollToPosition(lastSize + 1)
    }

    /**
     * Launches ScanCodeActivity through QrScanner with request code 1001 and the flag set to true.
     */
    private fun openQrScanner() {
        val scanRequest = QrScanner.newRequest(this)
        scanRequest.setRequestCode(1001)
        scanRequest.setFlag(true)
        scanRequest.launch().startActivity(ScanCodeActivity::class.java)
    }

    /**
     * With data, the list and pull-to-refresh are shown. Without data, the first-use group is
     * shown and swipe refresh is turned off.
     */
    private fun updateEmptyState(hasData: Boolean) {
        when (hasData) {
            true -> {
                binding.run {
                    swipeRefreshLayout.isEnabled = true
                    groupFirst.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }
            false -> {
                binding.run {
                    groupFirst.visibility = View.VISIBLE
                    swipeRefreshLayout.isEnabled = false
                    recyclerView.visibility = View.GONE
                    // The welcome dialog shows only while this preference is true. It is set to
                    // false first, so it appears once.
                    if (preferences.isCollectionWelcomeDialogShown) {
                        preferences.setCollectionWelcomeDialogShown(false)
                        showWelcomeMessage()
                    }
                }
            }
        }
    }

    private fun showWelcomeMessage() {
        InfoMessageDialog.newInstance(
            R.drawable.ic_info_collection,
            getString(R.string.feature_total_energy_title_welcome_new_collection_service),
            getString(R.string.feature_total_energy_message_welcome_new_collection_service),
            getString(R.string.feature_total_energy_btn_close)
        ).show(supportFragmentManager, "dialog_info")
    }

    // Submittable
    override fun onSubmit() {
        // Scanning needs the camera permission. Without it, the request is made, and a grant is
        // handled in onRequestPermissionsResult.
        if (this.hasCameraPermissions()) {
            openQrScanner()
        } else {
            requestCameraPermissions()
        }
    }

    override fun onBackPressed() {
        // When this activity is the only one in its task, back does not exit. It starts
        // HomeActivity in a new, cleared task and passes on this intent's data and action. A
        // negative request code means no result is returned.
        if (this.isTaskRoot) {
            val homeIntent = Intent(this, HomeActivity::class.java).apply {
                data = intent.data
                action = intent.action
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivityForResult(homeIntent, -1)
            super.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters below: the adapter must exist before the section callback reads its
        // payments, and the decorations depend on that callback.
        super.onCreate(savedInstanceState)
        // Set up data binding.
        binding.viewModel = viewModel

        with(binding) {
            // Set the color scheme
            swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(
                    this@PaymentHomeActivity,
                    R.color.color_app_green
                )
            )
        }

        // Subscribe to "snackbar" messages with Snackbar
        binding.clMain.setupSnackBar(this, viewModel.messages)

        with(binding) {
            // Set up toolbar
            initBackToolBarWithTransparentBg(toolbar, getString(R.string.stitle_payment_collection))

            setTitle(getString(R.string.stitle_collections))

            ViewBindings.setDebouncedClickListener(cvNewPayment) { onNewPaymentClick(it) }

            ViewBindings.setDebouncedClickListener(btnRetry) { onRetryClick(it) }
            recyclerView.apply {
                // Tapping a row opens PaymentDetailsActivity with the payment's id and the
                // from-home flag, and passes on this intent's data and action.
                adapter =
                    PaymentHistoryAdapter(
                        payments,
                        this@PaymentHomeActivity
                    ) {
                        Intent(
                            this@PaymentHomeActivity,
                            PaymentDetailsActivity::class.java
                        ).apply {
                            putExtra("payment_id", it.id)
                            putExtra("is_from_payment_home", true)
                            data = intent.data
                            action = intent.action
                        }.also {
                            startActivityForResult(it, -1)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                        }
                    }
            }

            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    resources.getDimension(R.dimen._6sdp).toInt()
                )
            )

            // The header height and start margin are read as pixel sizes for DateHeaderDecoration.
            val sectionHeaderHeight = resources.getDimensionPixelSize(R.dimen.date_section_header_height)
            val headerMarginStart = resources.getDimensionPixelSize(R.dimen._16sdp)
            val dateSectionCallback =
                createSectionCallback(
                    ((recyclerView.adapter
                        as PaymentHistoryAdapter).getPayments())
                )
            recyclerView.addItemDecoration(
                DateHeaderDecoration(
                    sectionHeaderHeight,
                    headerMarginStart,
                    false,
                    dateSectionCallback
                )
            )

            // Observe ViewModel data and bind to UI
            baseViewModel.transactions.observe(this@PaymentHomeActivity) {
                // The `!!` throws if the LiveData ever emits null.
                handlePaymentResponse(
                    it!!
                )
            }

            val loadingListener = EndlessScrollListener { page ->
                baseViewModel.run {
                    // The listener supplies the page number; the two other arguments are passed as
                    // empty strings.
                    fetchTransactions("", "", page)
                }
            }

            // The listener is stored so that handlePaymentResponse can update its loading and
            // end-reached state.
            paginationListener = loadingListener.also { recyclerView.addOnScrollListener(it) }
        }

        // Registers this activity with the view model through setView as the Submittable
        // implementation.
        viewModel.run {
            // Set view for Submittable implementation
            setView(this@PaymentHomeActivity)
        }
    }

    /**
     * Coming back to this screen, such as from the details screen, hides the first-use group and
     * reloads page 1.
     */
    override fun onRestart() {
        super.onRestart()
        with(binding) {
            groupFirst.visibility = View.GONE
            // Load payments
            baseViewModel.loadInitial()
        }
    }

    /**
     * Each new intent delivered to this activity calls retry on the view model.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Load updated data
        viewModel.retry()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.collection_menu, menu)
        return true
    }

    /**
     * Refresh hides the first-use group and reloads page 1. Every item, handled or not, then goes
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> {
                binding.groupFirst.visibility = View.GONE
                viewModel.loadInitial()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.isNotEmpty()) {
            when (requestCode) {
                30 -> {
                    when (grantResults[0]) {
                        PackageManager.PERMISSION_GRANTED -> {
                            openQrScanner()
                        }
                        else -> {
                            // If a rationale can still be shown, an explanation dialog asks again.
                            // Otherwise the dialog points the user to the app's settings.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.CAMERA
                                )
                            ) {
                                // Should we show an explanation?
                                openRequestPermissionDialog(
                                    arrayOf(Manifest.permission.CAMERA),
                                    30,
                                    getString(R.string.msg_reason_for_camera_permission)
                                )
                            } else {
                                openPermissionSettingsDialog(
                                    30,
                                    getString(R.string.msg_reason_for_camera_permission),
                                    disable = getString(R.string.btn_close)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lets a realtime PaymentEvent update one row's status. The nullable cast makes this do
     * nothing when no adapter is set.
     */
    fun updateAdapterItem(paymentEvent: PaymentEvent) {
        (binding.recyclerView.adapter as PaymentHistoryAdapter?)?.updatePaymentStatus(paymentEvent)
    }
}
