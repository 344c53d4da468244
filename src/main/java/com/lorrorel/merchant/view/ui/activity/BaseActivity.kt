/*
 * An abstract base for the app's screens. It binds a data-binding layout to a view model supplied
 * by the subclass and watches that view model's loading and connectivity values to show or hide a
 * loading dialog and a no-internet popup. Between onStart and onStop it listens for local payment,
 * alert and order broadcasts and turns them into screen updates, dialogs or notifications.
 * onCreate must run first: it sets the application reference and the broadcast manager, and
 * creates the view model before the layout is bound. State is shared through the AppPreferences,
 * OrderState and BookingState singletons, and parseTripResponse copies server trip data into
 * OrderState.
 */
package com.lorrorel.merchant.view.ui.activity

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.MerchantItem
import com.lorrorel.merchant.push.alert.PushNotification
import com.lorrorel.merchant.realtime.order.OrderResponse
import com.lorrorel.merchant.realtime.payment.PaymentEvent
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.TripResponse
import com.lorrorel.merchant.app.state.BookingState
import com.lorrorel.merchant.app.state.CurrencyFormatter
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.app.state.OrderState
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.dialog.NewOrderDialog
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.view.customeview.AlertDialogFragment
import com.lorrorel.merchant.view.customeview.LoadingDialogFragment
import com.lorrorel.merchant.viewmodel.BaseViewModel
import com.lorrorel.merchant.viewmodel.PaymentOtpViewModel
import com.lokalise.sdk.Lokalise
import com.lokalise.sdk.LokaliseContextWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * B is the generated binding type for layoutId and T is the view model type. Subclasses supply
 * layoutId, createViewModel and onBackAction.
 */
abstract class BaseActivity<B : ViewDataBinding, T : BaseViewModel<*>> : AppCompatActivity() {

    /**
     * Created on first access from the application context, so the same preferences instance is
     * reached from every activity.
     */
    val preferences: AppPreferences by lazy {
        AppPreferences.getInstance(applicationContext)
    }
    /**
     * Assigned in initBinding during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    protected val className: String = this.javaClass.simpleName
    private var toolbar: Toolbar? = null
    /**
     * Groups thousands and keeps up to two decimals, so in a locale using comma grouping
     * 1234567.891 formats as "1,234,567.89".
     */
    val decimalFormat = DecimalFormat("###,###.##")
    /** At most two decimals and no grouping, so a stored amount reads back with toDoubleOrNull. */
    val twoDigitDecimalFormat = DecimalFormat("0.##")
    val appVersion = "1.5.2"

    val appSettings: DateFormats by lazy {
        DateFormats.getInstance()
    }

    /**
     * Null until onCreate casts the application context into it; application2 returns the same
     * reference.
     */
    var lorroRelApplication: LorroRelApplication? = null
        private set
    val application2: LorroRelApplication? get() = lorroRelApplication

    var firebaseAnalytics: FirebaseAnalytics? = null
        private set

    /**
     * Set in onCreate and used by onStart and onStop, so it is always initialised before
     * registration.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * A single lazy instance, so the receiver registered in onStart is the same object
     * unregistered in onStop.
     */
    private val actionReceiver by lazy {
        ActionReceiver()
    }

    /**
     * Holds the no-internet retry timer. After onDestroy disposes it, isDisposed is true and the
     * retry path skips adding work.
     */
    protected val destroyDisposables = CompositeDisposable()

    /**
     * Holds only the advertising id lookup; it is kept apart so that clearing it does not cancel
     * other subscriptions.
     */
    private val tokenDisposables = CompositeDisposable()

    val orderState: OrderState by lazy {
        OrderState.getInstance()
    }

    val configStore: BookingState by lazy {
        BookingState.getInstance()
    }

    /**
     * Assigned from createViewModel in initBinding; viewModel is a read-only alias for it.
     */
    lateinit var baseViewModel: T
    val viewModel: T get() = baseViewModel

    /**
     * These three actions match the three branches in ActionReceiver.onReceive; any other action
     * is not delivered to this receiver.
     */
    private val actionFilter = IntentFilter().apply {
        addAction("com.lorrorel.merchant.ALERT")
        addAction("com.lorrorel.merchant.ORDER")
        addAction("com.lorrorel.merchant.PAYMENT")
    }

    abstract val layoutId: Int

    /**
     * Returns the stored campaign data only while its stored expiry time in milliseconds is later
     * than now. An expiry 1000 ms ahead returns the data, and an expiry equal to now returns null.
     */
    fun getCachedToken(): String? {
        val now = System.currentTimeMillis()
        return if (preferences.getCampaignDataTime() > now) preferences.getCampaignData() else null
    }

    abstract fun onBackAction()

    /**
     * Needs a view with id toolbar that has a background drawable. The alpha runs from 0
     * (transparent) to 255 (opaque).
     */
    fun setToolbarAlpha(alpha: Int) = findViewById<View>(R.id.toolbar).background.run {
        setAlpha(alpha)
    }

    /**
     * Sets the toolbar background alpha to 255, which is fully opaque. A view that is not a
     * Toolbar is ignored, and a null buttonIcon falls back to ic_back. The layout must contain
     * tvTitle and ivBack, while cvBack is optional. Taps on cvBack are debounced before they call
     * onBackAction.
     */
    protected fun initBackToolBarWithTransparentBg(
        toolBar: View,
        title: String,
        buttonIcon: Int? = R.drawable.ic_back
    ) {
        if (toolBar is Toolbar) {
            setSupportActionBar(toolBar)
            toolBar.background.setAlpha(255)
            toolBar.findViewById<TextView>(R.id.tvTitle).text = title
            toolBar.findViewById<AppCompatImageView>(R.id.ivBack).setImageResource(buttonIcon ?: R.drawable.ic_back)

            toolBar.findViewById<CardView>(R.id.cvBack)?.let {
                ViewBindings.setDebouncedClickListener(it) {
                    onBackAction()
                }
            }
        }
    }

    /**
     * Keeps the toolbar in a field, shows the title and up arrow in white on an opaque background,
     * and routes navigation clicks to onBackAction.
     */
    protected open fun initToolbar(toolBar: View) {
        if (toolBar is Toolbar) {
            toolbar = toolBar
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar?.setTitleTextColor(Color.WHITE)
            toolbar?.background?.alpha = 255
            toolbar?.setNavigationOnClickListener { onBackAction() }
        }
    }

    /**
     * Forwards this intent's data and action so the splash screen can handle the same deep link.
     * NEW_TASK with CLEAR_TASK empties the task, so the splash becomes its only activity. A
     * negative request code means no result is delivered.
     */
    fun openSplashScreen() {
        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.data = getIntent().data
        intent.action = getIntent().action
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivityForResult(intent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Uses the same task-clearing flags as openSplashScreen and also finishes this activity
     * explicitly.
     */
    protected fun openLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.data = getIntent().data
        intent.action = getIntent().action
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivityForResult(intent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }

    /**
     * Uses the same flags and forwarded data as openSplashScreen, but opens HomeActivity.
     */
    fun openHome2() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.data = getIntent().data
        intent.action = getIntent().action
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivityForResult(intent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** Starts the intent only when some activity can handle it. */
    fun startActivitySafely(intent: Intent?) {
        try {
            // When no activity resolves the intent, nothing happens and nothing is reported.
            // Exceptions thrown while starting are logged under className.
            if (intent != null && intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(className, ex)
        }
    }

    /**
     * The enable button opens this app's system details page through startActivityForResult, so
     * the caller can check the permission again in onActivityResult with requestCode. The disable
     * label defaults to empty, and the dialog cannot be closed by its close button.
     */
    protected fun openPermissionSettingsDialog(requestCode: Int, title: String, message: String = "", disable: String = "", onClickDisable: () -> Unit = {}) {
        GenericPopUpDialog.create(
            title = title,
            message = message,
            enableText = resources.getString(R.string.text_settings),
            disableText = disable,
            hideCloseButton = true,
            onClickEnable = {
                startActivityForResult(createAppSettingsIntent(), requestCode)
            },
            onClickDisable = onClickDisable
        ).show(supportFragmentManager, "pop_up_permission")
    }

    /**
     * Allow starts the system permission request, and the answer arrives in
     * onRequestPermissionsResult with requestCode. Deny runs onClickDisable. This dialog shares
     * its tag with the settings dialog.
     */
    protected fun openRequestPermissionDialog(
        permissions: Array<String>,
        requestCode: Int,
        title: String,
        message: String = "",
        onClickDisable: () -> Unit = {},
    ) {
        GenericPopUpDialog.create(
            title = title,
            message = message,
            enableText = resources.getString(R.string.btn_allow),
            disableText = resources.getString(R.string.btn_deny),
            hideCloseButton = true,
            onClickEnable = {
                ActivityCompat.requestPermissions(this, permissions, requestCode)
            },
            onClickDisable = onClickDisable,
        ).show(supportFragmentManager, "pop_up_permission")
    }

    /**
     * The view model is created before the layout is inflated, so it exists when bindings are set.
     * The cast to B is unchecked.
     */
    private fun initBinding() {
        baseViewModel = createViewModel()
        this.binding = DataBindingUtil.setContentView(this, layoutId) as B
    }

    abstract fun createViewModel(): T

    /**
     * False when there is no active network. On API 28 and above the network must be connected,
     * while below that a network that is still connecting also counts.
     */
    val isNetworkAvailable: Boolean
        get() {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val active = cm.activeNetworkInfo
            return active != null &&
                    if (Build.VERSION.SDK_INT >= 28) active.isConnected
                    else active.isConnectedOrConnecting
        }

    private fun dismissNoInternetDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("pop_up_dialog_no_internet")
        if (fragment is GenericPopUpDialog) fragment.dismiss()
    }

    /**
     * Called on each 10-second tick of the retry timer. Because showNoInternetDialog returns early
     * when the dialog exists, repeated offline ticks never stack dialogs. The timer keeps ticking
     * until destroyDisposables is cleared or disposed.
     */
    private fun checkConnectionOrDialog() {
        if (isNetworkAvailable)
            dismissNoInternetDialog()
        else
            showNoInternetDialog()
    }

    protected fun showNoInternetDialog() {
        // The tag lookup stops a second no-internet dialog from being shown while one is already
        // attached.
        if (supportFragmentManager.findFragmentByTag("pop_up_dialog_no_internet") is GenericPopUpDialog) return

        GenericPopUpDialog.create(
            title = resources.getString(R.string.msg_internet_enable),
            enableText = resources.getString(R.string.text_settings),
            disableText = resources.getString(R.string.text_re_try),
            hideCloseButton = true,
            onClickEnable = {
                startActivityForResult(Intent(Settings.ACTION_WIRELESS_SETTINGS), 2)
            },
            onClickDisable = {
                if (!isNetworkAvailable) {
                    // Skipped after onDestroy. clear cancels any earlier timer, so only one poll
                    // runs, but it also drops any other subscription held in this container.
                    if (!destroyDisposables.isDisposed) {
                        destroyDisposables.clear()
                        destroyDisposables.add(
                            Observable.interval(10, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { checkConnectionOrDialog() },
                                    { ErrorLogger.logError(className, it) },
                                )
                        )
                    }
                }
            }
        ).show(supportFragmentManager, "pop_up_dialog_no_internet")
    }

    /**
     * Yes calls finishAffinity, which closes this activity and every activity below it in the task
     * that shares its affinity.
     */
    protected fun showExitDialog() {
        GenericPopUpDialog.create(
            title = getString(R.string.text_exit_caps),
            message = getString(R.string.msg_are_you_sure),
            enableText = getString(R.string.text_yes),
            disableText = getString(R.string.text_no),
            onClickEnable = {
                finishAffinity()
            }
        ).show(supportFragmentManager, "dialog_EXIT")
    }

    /**
     * Shows the soft keyboard when it is hidden and hides it when it is shown.
     */
    fun toggleKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * Wraps the base context with the Lokalise wrapper, so string lookups in this activity go
     * through that SDK.
     */
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))

    /**
     * Builds an intent for this app's own system details page; the permission settings dialog uses
     * it.
     */
    fun createAppSettingsIntent() = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }

    /**
     * Expects latitude and longitude as strings, so ["12.5","77.1"] gives LatLng(12.5, 77.1). A
     * null or empty list, or an empty first entry, returns null. A non-numeric entry is caught and
     * returns null. A non-empty first entry requires a second element.
     */
    fun parseLatLng(latLngList: List<String>?): LatLng? {
        if (latLngList?.isNotEmpty() == true && !TextUtils.isEmpty(latLngList[0])) {
            try {
                return LatLng(
                    latLngList[0].toDouble(),
                    latLngList[1].toDouble()
                )
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Marks the account approved, closes the decline dialog and opens HomeActivity, unless this
     * activity already is HomeActivity.
     */
    fun onAuthSuccess() {
        preferences.setApproved(true)
        dismissAdminDialog()

        if (this !is HomeActivity)
            this.openHome2()

    }

    /**
     * Marks the account not approved and shows the admin decline dialog, which cannot be closed by
     * its close button.
     */
    fun onAuthFailure() {
        preferences.setApproved(false)
        showAdminDeclinedDialog()
    }

    /**
     * True only for a non-empty value that differs from the stored imageBaseUrl, ignoring case.
     * "A" against a stored "a" gives false, and null gives false.
     */
    fun isDifferentFromStored(value: String?) = !TextUtils.isEmpty(value) &&
            !value.equals(preferences.imageBaseUrl, ignoreCase = true)

    /**
     * Shows the dialog only when none with this tag exists or the existing one is not visible. The
     * email button contacts the admin, and the logout button calls submitRequest.
     */
    fun showAdminDeclinedDialog() {
        val statusDialog = (supportFragmentManager.findFragmentByTag("pop_up_decline") as GenericPopUpDialog?)
        if (statusDialog == null || !statusDialog.isVisible) {
            GenericPopUpDialog.create(
                title = getString(R.string.text_admin_alert),
                message = getString(R.string.msg_under_review),
                enableText = getString(R.string.text_email),
                disableText = getString(R.string.text_logout),
                hideCloseButton = true,
                onClickEnable = {
                    sendEmailToAdmin()
                },
                onClickDisable = {
                    submitRequest()
                }
            ).show(supportFragmentManager, "pop_up_decline")
        }
    }

    /**
     * Exceptions from the lookup or dismiss are logged instead of being thrown.
     */
    fun dismissAdminDialog() {
        try {
            (supportFragmentManager.findFragmentByTag("pop_up_decline") as GenericPopUpDialog?)?.dismiss()
        } catch (ex: Exception) {
            ErrorLogger.logException(className, ex)
        }
    }

    /**
     * Sends the view model's base parameters as a JSON body. The call runs on the IO scheduler and
     * returns on the main thread, and retryOnError decides resubscription. The subscription lives
     * in the view model's disposables, not in destroyDisposables. On error only the loader is
     * hidden.
     */
    @SuppressLint("CheckResult")
    fun submitRequest() {
        val params = baseViewModel.buildBaseParams()
        showLoadingDialog()
        baseViewModel.disposables.add(
            ApiClient.getApiService().submit(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe(
                    { handleAccountResponse(it) },
                    { hideLoadingDialog() },
                )
        )
    }

    /**
     * Dismisses any loading dialog that is already showing, so at most one stays attached under
     * this tag. The transaction is added to the back stack, so a back press pops it.
     */
    private fun showLoadingDialog() {
        (supportFragmentManager.findFragmentByTag("loading_fragment") as DialogFragment?)?.dismiss()

        LoadingDialogFragment().also {
            it.show(
                supportFragmentManager.beginTransaction().apply {
                    addToBackStack(null)
                }, "loading_fragment"
            )
        }
    }

    /**
     * Does nothing when no loading dialog is attached.
     */
    private fun hideLoadingDialog() {
        (supportFragmentManager.findFragmentByTag("loading_fragment") as DialogFragment?)?.dismiss()
    }

    /**
     * Builds a mailto URI from contactUsEmail with a fixed subject and body. Two ACTION_VIEW
     * intents share that URI, each limited to its own package. The first is the chooser target and
     * the second is offered as an initial intent.
     */
    fun sendEmailToAdmin() {
        val uri = Uri.parse("mailto:" + preferences.contactUsEmail + "?subject=Request to Admin &body=Hello sir")
        val emailSelectorIntent = Intent(Intent.ACTION_VIEW, uri)


        with(Intent(Intent.ACTION_VIEW, uri)) {
            setPackage("com.google.android.gm")
            emailSelectorIntent.setPackage("com.google.android.gm.lite")
            startActivity(Intent.createChooser(this, getString(R.string.app_name)).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(emailSelectorIntent)))
        }
    }

    /**
     * Loads the advertising id once, when it is not stored yet.
     */
    fun fetchFcmToken() {
        // Runs only before onDestroy and only while no advertising id is stored; clear drops any
        // earlier lookup that is still pending.
        if (!tokenDisposables.isDisposed && preferences.advertisingId.isNullOrEmpty()) {
            tokenDisposables.clear()
            tokenDisposables.add(
                Observable.fromCallable { fetchAdvertisingId() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { saveFcmToken(it!!) },
                        { ErrorLogger.logError(className, it) })
            )
        }
    }

    /**
     * Stores the advertising id, so later calls to fetchFcmToken skip the lookup.
     */
    private fun saveFcmToken(advertisingId: String) {
        preferences.setAdvertisingId(advertisingId)
    }

    /**
     * Reads the id through the application singleton, which must already be set.
     */
    private fun fetchAdvertisingId() = AdvertisingIdClient.getAdvertisingIdInfo(LorroRelApplication.instance!!).id

    /**
     * Session and order history are cleared before the login screen opens, and openLogin finishes
     * this activity. On failure, response.errorCode is passed to handleErrorCode.
     */
    private fun handleAccountResponse(response: IntentionResponse) {
        hideLoadingDialog()
        when (response.isSuccess) {
            true -> {
                preferences.clearSession()
                configStore.clearHistory()
                openLogin()
            }
            else -> {
                baseViewModel.handleErrorCode(response.errorCode)
            }
        }
    }

    /**
     * The pin drawable must be a BitmapDrawable for the cast to succeed. It is scaled to a 60sdp
     * square without filtering. BitmapDescriptorFactory needs the Maps SDK initialised before this
     * call.
     */
    fun createLocationMarker(): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(applicationContext, R.drawable.curent_location_pin)
        val resizedBitMap = Bitmap.createScaledBitmap(
            (drawable as BitmapDrawable).bitmap,
            resources.getDimension(R.dimen._60sdp).toInt(),
            resources.getDimension(R.dimen._60sdp).toInt(),
            false
        )
        return BitmapDescriptorFactory.fromBitmap(resizedBitMap)
    }

    /**
     * Passes the three ids as extras under the keys ChatActivity reads. Without task flags, the
     * chat screen is pushed on top of this one.
     */
    fun openChat(recepientId: String?, tripId: String?, chatId: String?) {
        val intent = Intent(this, ChatActivity::class.java)
        intent.putExtra("recipient_id", recepientId)
        intent.putExtra("trip_id", tripId)
        intent.putExtra("chat_id", chatId)
        intent.data = getIntent().data
        intent.action = getIntent().action
        startActivityForResult(intent, -1, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Both observers are bound to this activity's lifecycle, so they stop when it is destroyed.
     */
    private fun observeViewModel() {
        baseViewModel.loading.observe(this) { handleLoadingState(it) }
        baseViewModel.connectivity.observe(this) { handleNetworkState(it) }
    }

    /**
     * A null value counts as not loading and hides the dialog.
     */
    private fun handleLoadingState(loading: Boolean?) {
        if (loading == true)
            showLoadingDialog()
        else
            hideLoadingDialog()
    }

    /**
     * When the connection returns, the dialog is closed and a ChatActivity resends its chat
     * parameters if AppUtils also reports a network. When it is lost, the deduplicated no-internet
     * dialog is shown.
     */
    private fun handleNetworkState(isAvailable: Boolean) {
        if (isAvailable) {
            dismissNoInternetDialog()
            when (this) {
                is ChatActivity -> {
                    if (AppUtils.isNetworkAvailable(this)) this.sendChatParams()
                }
            }
        } else {
            this.showNoInternetDialog()
        }
    }

    /**
     * The notification id comes from paymentId, and a repeated id replaces the earlier
     * notification. lorroRelApplication is only set in onCreate, so this must run after it.
     */
    fun showPaymentNotification(paymentEvent: PaymentEvent) {

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        AppUtils.parseDigitsId(paymentEvent.paymentId).let {
            notificationManager.notify(
                it, lorroRelApplication!!.buildPaymentNotification(
                    getString(R.string.notification_payment_update), paymentEvent.paymentId
                )
            )
        }
    }

    /**
     * On success, it copies trip fields into the OrderState singleton and a few into preferences,
     * then returns true. On failure it changes nothing and returns false. Each assignment pairs a
     * trip field with an OrderState field exactly as written.
     */
    fun parseTripResponse(tripResponse: TripResponse): Boolean {
        if (tripResponse.isSuccess) {
            tripResponse.trip?.apply {
                orderState.price = total
                orderState.fee = promoPayment
                orderState.tax = referralPayment
                orderState.distance = totalAfterSurgeFees
                orderState.status = isTripEnd
                orderState.approved = isTip
                orderState.deliveryInstructions = serviceTypeId
                orderState.originName = providerFirstName
                orderState.originAddress = providerLatName
                // Stores the provider's first name followed by AppUtils.initialOf applied to
                // providerLatName.
                preferences.setProviderName("$providerFirstName ${AppUtils.initialOf(providerLatName)}")
                preferences.setTripId(id)
                preferences.setPaymentMode(paymentMode)
                orderState.stopCount = paymentMode
                orderState.destinationAddress = currentProvider
                orderState.destinationCity = sourceAddress
                orderState.destinationRegion = destinationAddress
                orderState.providerReviewCount = totalProviderReview
                orderState.onStatusUpdated(isProviderAccepted)
                orderState.quantity = isProviderStatus
                orderState.itemCount = isProviderRated
                orderState.priority = unit
                orderState.vehicleType = currency
                orderState.estimate = tripTypeAmount
                // True only when isSurgeHours equals 1; any other value gives false.
                orderState.isScheduled = isSurgeHours == 1
                orderState.routeStart = parseLatLng(providerLocation)
                orderState.pickupLatLng = parseLatLng(sourceLocation)
                orderState.dropoffLatLng = parseLatLng(destinationLocation)

                // The cart is replaced only when corporateAccountId is non-empty; otherwise the
                // previous cart stays.
                if (!TextUtils.isEmpty(corporateAccountId)) {
                    orderState.cart = MerchantItem(id = corporateAccountId)
                }
            }

            // These values come from the response itself, so they are assigned even when trip is
            // null.
            orderState.totalItems = tripResponse.providerReachTime
            orderState.weight = tripResponse.cancellationFee
            orderState.orderRequest = tripResponse.citytypeDetail
            orderState.packageCount = tripResponse.waitingTimer
            orderState.sequence = tripResponse.isPromoUsed
            orderState.cancelReason = tripResponse.waitingMessage
            return true
        }
        return false
    }

    /**
     * Delegates the formatting of any amount to the CurrencyFormatter singleton.
     */
    fun serialize(value: Any?) = CurrencyFormatter.getInstance().formatAmount(value)

    /**
     * Plays the reverse slide, which mirrors the forward animation used when screens open.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Requests a review flow from the Play review library asynchronously and launches it only when
     * the request succeeds. The outcome of the launched flow is ignored.
     */
    fun requestReview() {
        val manager = ReviewManagerFactory.create(this@BaseActivity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this@BaseActivity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The app has delivered its review request to Google.
                }
            } else {
                // There was some problem; log it.
                println(className + task.exception?.printStackTrace())
            }
        }
    }

    /**
     * The stored language is applied before binding, and only for the splash, home and drawer
     * screens, so their strings load in that locale. initBinding must precede observeViewModel,
     * which reads baseViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (this is SplashScreenActivity || this is HomeActivity || this is MainDrawerActivity) {
            Lokalise.setLocale(this.preferences.language)
        }
        // The application context is cast to the app's application class; firebaseAnalytics stays
        // null if that reference is null.
        lorroRelApplication = applicationContext as LorroRelApplication?
        firebaseAnalytics = lorroRelApplication?.analytics

        // local broadcast
        localBroadcastManager = LocalBroadcastManager.getInstance(this)

        initBinding()
        observeViewModel()
        fetchFcmToken()
    }

    /**
     * Hides the loader and disposes both containers before super. Anything added to a disposed
     * container afterwards is disposed at once.
     */
    override fun onDestroy() {
        hideLoadingDialog()
        destroyDisposables.dispose()
        tokenDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Registration in onStart and removal in onStop mean broadcasts are handled only while this
     * activity is visible.
     */
    override fun onStart() {
        super.onStart()
        localBroadcastManager.registerReceiver(actionReceiver, actionFilter)
    }

    override fun onStop() {
        localBroadcastManager.unregisterReceiver(actionReceiver)
        super.onStop()
    }

    /**
     * Drops events while the activity is finishing or when the intent or its action is missing.
     * Payment events with action "status" are handled only when the app state is 1. A
     * PaymentDetailsActivity showing the same payment reloads it and stops there. A
     * PaymentHomeActivity updates its list item, and any other screen posts a notification; when
     * the app state is not 1, a notification is posted too. Alert events open an alert dialog, and
     * received order events with an id open the new-order dialog.
     */
    private inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when {
                isFinishing -> return
                intent == null || intent.action == null -> return
            }

            when (intent.action) {
                "com.lorrorel.merchant.PAYMENT" -> intent.getParcelableExtra<PaymentEvent?>("event")?.run {
                    if (action == "status") {
                        if (lorroRelApplication?.getAppState() == 1) {
                            if (this@BaseActivity is PaymentDetailsActivity) {
                                // A null current payment id never matches, so that case falls
                                // through to the list update or notification below.
                                val currentId = this@BaseActivity.baseViewModel.payment.get()?.id
                                if (currentId != null && currentId == paymentId) {
                                    this@BaseActivity.loadPayment(paymentId)
                                    return
                                }
                            }
                            if (this@BaseActivity is PaymentHomeActivity) {
                                this@BaseActivity.updateAdapterItem(this)
                            } else {
                                this@BaseActivity.showPaymentNotification(this)
                            }
                        } else {
                            this@BaseActivity.showPaymentNotification(this)
                        }
                    }
                }

                "com.lorrorel.merchant.ALERT" ->
                    AlertDialogFragment.newInstance(intent.getParcelableExtra<PushNotification?>("event"))
                        .show(supportFragmentManager, "lorrorel_alert_dialog")

                "com.lorrorel.merchant.ORDER" -> intent.getParcelableExtra<OrderResponse?>("event")?.run {
                    // Only orders with action "received" and a non-empty orderId open the dialog;
                    // every other order event is ignored.
                    if (action == "received" && !TextUtils.isEmpty(orderId)) {
                        NewOrderDialog.newInstance(orderId, address, deliveryTime)
                            .show(supportFragmentManager, "dialog_new_order")
                    }
                }
            }
        }
    }
}
