/*
 * Shows the courier user's trips in a swipeable, pull-to-refresh list and sends taps to trip
 * tracking, trip cancellation or the new-order form. Every refresh path calls
 * baseViewModel.fetchDetails(): onResume, the pull gesture, the toolbar button, local broadcasts
 * and a successful cancel. The details observer then passes the response to showTrips, which
 * refills the shared trips list held by the adapter. The broadcast receiver is registered in
 * onStart and unregistered in onStop, so trip events trigger reloads only while the screen is
 * started.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.IntentDiscardLambda
import com.lorrorel.merchant.model.CourierItem
import com.lorrorel.merchant.response.CourierTripHistoryListResponse
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.SwipeActionHelper
import com.lorrorel.merchant.databinding.RefreshableListBinding
import com.lorrorel.merchant.adapter.CourierTripAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.dialog.CancelTripReasonDialog
import com.lorrorel.merchant.dialog.CourierServiceInfoDialog
import com.lorrorel.merchant.viewmodel.TripCancelViewModel

class CourierHomeActivity : BaseActivity<RefreshableListBinding, TripCancelViewModel>(), View.OnClickListener {

    private var localBroadcastManager: LocalBroadcastManager? = null

    /**
     * The same ArrayList instance is handed to CourierTripAdapter, so showTrips clears and refills
     * it in place and then notifies the adapter.
     */
    private var trips = arrayListOf<CourierItem>()

    /**
     * Any of these eight actions sent through LocalBroadcastManager (not system-wide broadcasts)
     * makes TripUpdateReceiver reload the trip list.
     */
    private val tripFilter = IntentFilter().apply {
        addAction("com.lorrorel.merchant.TRIP_START")
        addAction("com.lorrorel.merchant.TRIP_END")
        addAction("com.lorrorel.merchant.NEW_MESSAGE")
        addAction("com.lorrorel.merchant.ACCEPTED")
        addAction("com.lorrorel.merchant.PROVIDER_STARTED")
        addAction("com.lorrorel.merchant.PROVIDER_ARRIVED")
        addAction("com.lorrorel.merchant.WAITING_FOR_TIP")
        addAction("com.lorrorel.merchant.TRIP_CANCEL_BY_PROVIDER")
    }

    private var tripReceiver: TripUpdateReceiver = TripUpdateReceiver()

    // region Lifecycle -----------------------------------------------------
    override fun createViewModel(): TripCancelViewModel =
        ViewModelProvider(this)[TripCancelViewModel::class.java]

    override val layoutId: Int get() = R.layout.activity_courier_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbar)

        binding.cardNewRace.setOnClickListener(this)

        // RecyclerView + swipe handling
        binding.rcvCourierTrips.layoutManager = LinearLayoutManager(this)
        val swipeHelper = SwipeActionHelper().apply {
            // Caps how far a row can be swiped open, in pixels read from a dimension resource.
            setSwipeLimit(resources.getDimension(R.dimen._50sdp))
        }

        // This must be set here in onCreate, before onStart registers the receiver; every call on
        // it uses ?., so a null manager would make registration silently do nothing.
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        ItemTouchHelper(swipeHelper).attachToRecyclerView(binding.rcvCourierTrips)
        // Any touch on the list closes a row that is swiped open; returning false leaves the touch
        // to the RecyclerView, so scrolling and item clicks still work.
        binding.rcvCourierTrips.setOnTouchListener { _, _ ->
            swipeHelper.closeOpenItem(binding.rcvCourierTrips);
            false
        }

        binding.refreshLayout.setOnRefreshListener {
            // Loads only when online; the spinner is turned off in showTrips once a response
            // arrives.
            if (isNetworkAvailable) baseViewModel.fetchDetails()
        }
        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.color_app_green)
        )

        binding.toolbar.findViewById<TextView>(R.id.tvTitle)
            .setText(getString(R.string.stitle_courier))

        binding.toolbar.findViewById<AppCompatImageView>(R.id.btnRefresh).setVisibility(View.VISIBLE)
        // Debounced so rapid taps do not queue several loads; the spinner is shown at once and the
        // fetch runs 500 ms later on the main thread.
        ViewBindings.setDebouncedClickListener(binding.toolbar.findViewById<AppCompatImageView>(R.id.btnRefresh)) {
            binding.refreshLayout.isRefreshing = true
            Handler(Looper.getMainLooper()).postDelayed({
                if (isNetworkAvailable) baseViewModel.fetchDetails()
            }, 500)
        }

        // Adapter
        binding.rcvCourierTrips.adapter =
            CourierTripAdapter(this, trips, {
                // Tap handler: it resets the chat and call flags to 0, then stores trip and
                // provider details in preferences and orderState before opening
                // MainDrawerActivity.
                preferences.setChatEnabled(0)
                preferences.setCallEnabled(0)
                preferences.setTripId(it.tripId)
                val item = it.provider
                orderState.originName = item?.firstName
                orderState.originAddress = AppUtils.initialOf(item?.lastName)
                // destinationName receives the provider image URL, built by prefixing the picture
                // path with imageBaseUrl.
                orderState.destinationName = preferences.imageBaseUrl + item?.picture
                preferences.setProviderName("${item?.firstName} ${AppUtils.initialOf(item?.lastName)}")
                preferences.setProviderImageUrl(preferences.imageBaseUrl + item?.picture)
                val addressItem = configStore.selectedDestination
                // The destination region is overwritten only when the selected destination has a
                // non-empty address; otherwise the earlier value stays.
                if (!TextUtils.isEmpty(addressItem?.fullAddress)) {
                    orderState.destinationRegion = addressItem?.fullAddress
                }
                // Two ids are stored: the trip's tripId via setTripId above and its own id here.
                preferences.setCourierTripId(it.id)
                val intent = Intent(this, MainDrawerActivity::class.java)
                intent.putExtra("is_from_courier", true)
                intent.data = getIntent().data
                intent.action = getIntent().action
                // Passing a negative request code makes this behave like startActivity, so no
                // result comes back to this activity.
                startActivityForResult(intent, -1, null)

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }, {
                // Cancel handler; it passes the item's id, which later becomes the cancelTrip
                // argument.
                showCancelTripDialog(it.id)
            })

        // Observers
        baseViewModel.cancelResult.observe(this) {
            // On success the message is shown and the list is reloaded so the cancelled trip is
            // updated; on failure the message is looked up by error code.
            if (it!!.isSuccess) {
                baseViewModel.showSuccess(AppUtils.getMessageText(it.message))
                baseViewModel.fetchDetails()
            } else {
                baseViewModel.showError(AppUtils.getErrorMessage(it.errorCode))
            }
        }

        baseViewModel.details.observe(this) {
            showTrips(it!!)
        }
        // The welcome dialog is shown at most once, gated by a stored preference.
        showWelcomeDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground, including after coming back from
        // the trip or form screens, so the list is re-fetched.
        if (isNetworkAvailable) {
            baseViewModel.fetchDetails()
        }
    }

    override fun onStart() {
        super.onStart()
        registerTripReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Paired with registerTripReceiver in onStart, which keeps registration balanced across
        // every start/stop cycle.
        localBroadcastManager?.unregisterReceiver(tripReceiver)
    }

    override fun onBackPressed() {
        // When this activity is alone in its task, back calls openHome2 instead of finishing
        // normally.
        if (isTaskRoot) openHome2()
        else {
            super.onBackPressed()
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
    }

    /**
     * Toolbar navigation goes through here, so it shares the back behaviour above.
     */
    override fun onBackAction() = onBackPressed()
    // endregion

    // region Click handling ------------------------------------------------
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cardNewRace -> {
                // Same launch sequence as the welcome dialog's action: it forwards this activity's
                // intent data and action to the form screen.
                val intent = Intent(this, CourierFormActivity::class.java)
                IntentDiscardLambda.invoke(intent)
                intent.data = getIntent().data
                intent.action = getIntent().action
                startActivityForResult(intent, -1, null)

                overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            }
        }
    }
    // endregion

    // region Helpers -------------------------------------------------------
    private fun setupToolbar(view: View) {
        // Setup happens only when the view really is a Toolbar; any other view gets no action bar
        // or back navigation.
        if (view is Toolbar) {
            setSupportActionBar(view)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            view.setTitleTextColor(Color.WHITE)
            view.background?.alpha = 255
            view.setNavigationOnClickListener { onBackAction() }
        }
    }

    private fun showTrips(trips: CourierTripHistoryListResponse) {
        // The list is cleared before success is checked, so a failed response leaves it empty and
        // shows the empty state.
        this.trips.clear()
        binding.refreshLayout.isRefreshing = false
        if (trips.isSuccess) {
            trips.trips?.let { this@CourierHomeActivity.trips.addAll(it) }
            // true means there are trips. For example, 3 trips gives true, which hides groupTop
            // and shows groupBottom; 0 trips gives false, which shows groupTop.
            setEmptyState(this@CourierHomeActivity.trips.size > 0)
            baseViewModel.hideLoading()
        } else {
            setEmptyState(false)
            AppUtils.showErrorCode(trips.errorCode, this)
            baseViewModel.hideLoading()
            baseViewModel.handleErrorCode(trips.errorCode)
        }
        // This runs on both branches, so the adapter always matches the cleared or refilled list.
        binding.rcvCourierTrips.adapter?.notifyDataSetChanged()
    }

    private fun showCancelTripDialog(tripId: String?) {
        // The reason callback logs an analytics event, then requests cancellation with the last
        // known location; the outcome arrives through the cancelResult observer.
        val dialog = CancelTripReasonDialog.newInstance(null, false) { reason ->
            firebaseAnalytics?.logEvent(
                "customer_cancels",
                Bundle().apply {
                    putString(
                        "reason",
                        reason
                    )
                })
            baseViewModel.cancelTrip(
                tripId,
                reason,
                lorroRelApplication?.getLastLocation()
            )
        }
        dialog.show(supportFragmentManager, "cancel_trip_dialog")
        // On dismissal the list is redrawn and rebound, whether or not a reason was chosen.
        dialog.dialog?.setOnDismissListener {
            // Update list after dialog dismissed
            binding.rcvCourierTrips.invalidate()
            binding.rcvCourierTrips.adapter?.notifyDataSetChanged()
        }
    }

    private fun showWelcomeDialog() {
        if (!preferences.isCourierWelcomeDialogShown()) {
            CourierServiceInfoDialog.newInstance(
                R.drawable.ic_empty_couriers,
                getString(R.string.feature_courier_text_welcome_courier),
                getString(R.string.feature_courier_text_several_pickup_and_delivery),
                getString(R.string.feature_courier_text_start_race),
                true
            ) {
                val intent = Intent(this, CourierFormActivity::class.java)
                IntentDiscardLambda.invoke(intent)
                intent.data = getIntent().data
                intent.action = getIntent().action
                startActivityForResult(intent, -1, null)

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

            }.show(supportFragmentManager, "pop_up_dialog")
            // The flag is saved right after showing, so the dialog does not return even if it is
            // closed without pressing its action.
            preferences.setCourierWelcomeDialogShown(true)
        }
    }

    /**
     * true shows groupBottom and hides groupTop; false does the reverse.
     */
    private fun setEmptyState(value: Boolean) {
        if (value) {
            binding.groupTop.visibility = View.GONE
            binding.groupBottom.visibility = View.VISIBLE
        } else {
            binding.groupTop.visibility = View.VISIBLE
            binding.groupBottom.visibility = View.GONE
        }
    }

    private fun registerTripReceiver() {
        localBroadcastManager?.registerReceiver(tripReceiver, tripFilter)
    }

    // Inner receiver
    inner class TripUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads are skipped once the activity is finishing.
            if (!isFinishing) baseViewModel.fetchDetails()
        }
    }
    // endregion
}
