/*
 * Hosts the merchant's home screen: a navigation drawer, a grid of service cards, wallet, top-up,
 * withdrawal and history shortcuts, and a notification badge, all backed by HomeViewModel and the
 * preferences from the base activity. onCreate wires bindings and observers and starts the
 * realtime socket, Zendesk support and a foreground service. It then routes the launch intent
 * through handleIntent, which turns view links, order notifications and support replies into
 * screen launches or broadcasts. The loaded services list fills the cards and also decides whether
 * service-specific deep links may open. Each onStart runs a location-permission check that leads
 * into a daily-throttled overlay-permission prompt.
 */
package com.lorrorel.merchant.view.ui.activity

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.iid.FirebaseInstanceId
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.hasLocationPermission
import com.lorrorel.merchant.extensions.observeOnce
import com.lorrorel.merchant.extensions.requestLocationPermission
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.ActionItem
import com.lorrorel.merchant.model.ServiceLink
import com.lorrorel.merchant.realtime.location.LocationEvent
import com.lorrorel.merchant.realtime.order.OrderResponse
import com.lorrorel.merchant.response.MerchantDetailResponse
import com.lorrorel.merchant.data.services.ReceiveOrderService
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.GridItemDecoration
import com.lorrorel.merchant.databinding.MainDrawerBinding
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.adapter.DrawerAdapter
import com.lorrorel.merchant.adapter.HomeCardsAdapter
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.dialog.HomeServicesDialog
import com.lorrorel.merchant.viewmodel.HomeViewModel
import com.lorrorel.merchant.viewmodel.LocationViewModel
import com.lorrorel.merchant.viewmodel.callback.TabbedView
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import zendesk.core.AnonymousIdentity
import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity
import zendesk.support.request.RequestConfiguration

/**
 * The TabbedView callbacks below act as navigation hooks. The drawer footer and shortcut clicks
 * wired in onCreate reach them through baseViewModel.view, and each one opens a fixed screen or
 * the app link.
 */
class HomeActivity : BaseActivity<MainDrawerBinding, HomeViewModel>(), TabbedView {
    /**
     * Last known unread-notification count, kept as text so onCreateOptionsMenu can show it even
     * when the profile response arrived before the menu was inflated. It starts at "0".
     */
    private var cartCount = "0"
    /**
     * Both stay null until onCreateOptionsMenu runs, so setCartBadgeText does nothing before then
     * and cartCount carries the value across.
     */
    private var cartBadge: AppCompatTextView? = null
    private var menuItem: MenuItem? = null
    /**
     * One list instance is handed to HomeCardsAdapter and refilled in place by onServicesLoaded.
     * ensureServiceEnabled treats an empty list as not yet loaded and waits for the menu LiveData
     * instead.
     */
    private val services = ArrayList<ServiceLink>()
    private val locationViewModel: LocationViewModel by viewModels()

    /**
     * Created on first use, which is the observeLocationSettings call near the end of onCreate.
     */
    private val settingsClient by lazy {
        LocationServices.getSettingsClient(this@HomeActivity)
    }

    override fun createViewModel(): HomeViewModel {
        return ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override val layoutId: Int get() {
        return R.layout.activity_home
    }

    override fun onBackAction() {
    }

  /**
   * Asks Play services whether the device location settings satisfy the request built by
   * LocationViewModel. Success needs no action; only a failure is handled, by
   * onLocationSettingsFailed.
   */
  private fun observeLocationSettings() {
        settingsClient.checkLocationSettings(locationViewModel.locationBuilder.build()).addOnFailureListener { e ->
            onLocationSettingsFailed(e)
        }
    }

    private fun setCartBadgeText(text: String?) {
        cartBadge?.text = text
    }

    override fun onDestroy() {
        // Disposables are released before super.onDestroy so subscriptions stop delivering into a
        // view that is being torn down.
        destroyDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Clears the stored courier trip id, as onCreate also does, and repeats device registration
     * through the view model each time the activity comes back from being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        preferences.setCourierTripId(null)
        baseViewModel.registerDevice()
    }

    /**
     * Runs on every return to the foreground, so a location permission revoked in system settings
     * is caught again here.
     */
    override fun onStart() {
        super.onStart()
        showLocationDisclosure()
    }

    /**
     * With location permission granted, the chain moves on to the overlay check. Without it, a
     * disclosure dialog with no close button explains the use of location first. Allow goes
     * straight to the runtime permission request. Deny goes to the rationale dialog, whose own
     * deny button closes the app.
     */
    private fun showLocationDisclosure() {
        if (hasLocationPermission()) {
            checkOverlayPermission()
        } else {
            GenericPopUpDialog.create(
                title = getString(R.string.title_alert_location_disclosure),
                message = getString(R.string.msg_alert_location_disclosure),
                enableText = getString(R.string.btn_allow_location),
                disableText = getString(R.string.btn_deny_location),
                onClickEnable = { requestLocationPermissionFromDialog() },
                onClickDisable = { requestLocationPermissionDialog() },
                hideCloseButton = true
            ).apply {
                // onStart can run again while an earlier disclosure dialog is still attached, so
                // the tag lookup keeps a second copy from stacking.
                if (supportFragmentManager.findFragmentByTag("dialog_alert_location_permission") !is GenericPopUpDialog) {
                    show(supportFragmentManager, "dialog_alert_location_permission")
                }
            }
        }
    }

    private fun requestLocationPermissionFromDialog() {
        this@HomeActivity.requestLocationPermission()
    }

    /**
     * Inflates the home menu, takes the custom action view of the notification item to find its
     * badge, then shows whatever count cartCount already holds.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)
        menuItem = menu?.findItem(R.id.action_notification)
        val actionView = menuItem?.actionView
        cartBadge = actionView?.findViewById<View>(R.id.cart_badge) as AppCompatTextView
        setCartBadgeText(cartCount)
        // A menu item with a custom action view does not route its clicks to onOptionsItemSelected
        // on its own, so the click is forwarded here.
        actionView?.setOnClickListener {
            menuItem?.let { onOptionsItemSelected(it) }
        }
        return true
    }

    /**
     * Only the notification item is handled, by asking the view model to refresh. Returning false
     * for other items lets the default handling run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notification -> {
                baseViewModel.refreshView()
                true
            }
            else -> false
        }
    }

    /**
     * For a view link, the activity's own intent is overwritten with the new action and data,
     * because the screens launched from handleIntent copy this.intent's data and action rather
     * than the incoming intent's. The incoming intent is then routed with fromOrderNotif left
     * false, so an ORDER intent arriving here is not rebroadcast.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (Intent.ACTION_VIEW == intent.action) {
            this@HomeActivity.intent.action = intent.action
            this@HomeActivity.intent.data = intent.data
        }
        handleIntent(intent)
    }

    /**
     * Installs the toolbar as the action bar, forces its background fully opaque (alpha 255) and
     * makes the navigation icon toggle the start drawer.
     */
    override fun initToolbar(view: View) {
        if (view is Toolbar) {
            setSupportActionBar(view)
            view.background.alpha = 255
            view.setNavigationIcon(R.drawable.ic_hover_menu)
            view.setNavigationOnClickListener {
                if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
                    binding.drawer.closeDrawer(
                        GravityCompat.START
                    )
                } else {
                    binding.drawer.openDrawer(
                        GravityCompat.START
                    )
                }
            }
        }
    }

    /**
     * Opens the Zendesk Help Center limited to one article category. The request configuration
     * tags new tickets with Merchant plus the stored country and city names, and both
     * configurations are passed together to the help center builder.
     */
    private fun openSupport() {
        val options = RequestActivity.builder().withTags("Merchant",preferences.countryName, preferences.cityName)
            .config()

        val articleConfiguration = HelpCenterActivity.builder().withArticlesForCategoryIds(360002981880).config()

        val configs = listOf(options, articleConfiguration)

        HelpCenterActivity.builder().show(this,configs)
    }

    /**
     * Closes the drawer and opens the terms screen. Like the launches below, it forwards this
     * activity's intent data and action and uses request code -1, which Android treats as a plain
     * start with no onActivityResult callback.
     */
    override fun showList() {
        binding.drawer.closeDrawer(GravityCompat.START)
       val intent = Intent(this, TermsActivity::class.java)
        intent.data = this@HomeActivity.intent.data
        intent.action = this@HomeActivity.intent.action
        startActivityForResult(intent, -1)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Opens wallet history; both the history icon and the history label call this.
     */
    override fun showMap() {
        val intent = Intent(this, WalletHistoryActivity::class.java)
        intent.data = this@HomeActivity.intent.data
        intent.action = this@HomeActivity.intent.action
        startActivityForResult(intent, -1)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Opens the notification center, with the same data, action and transition forwarding as the
     * other launches.
     */
    override fun showEmpty() {
        val intent = Intent(this, NotificationCenterActivity::class.java)
        intent.data = this@HomeActivity.intent.data
        intent.action = this@HomeActivity.intent.action
        startActivityForResult(intent, -1)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Opens the top-up screen; both the top-up icon and the top-up label call this.
     */
    override fun showTabError() {
        val intent = Intent(this, TopUpActivity::class.java)
        intent.data = this@HomeActivity.intent.data
        intent.action = this@HomeActivity.intent.action
        startActivityForResult(intent, -1)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Closes the drawer and opens the stored app URL in whatever app handles it. The footer's
     * download button, visible only when a new version is flagged, calls this.
     */
    override fun hideAll() {
        binding.drawer.closeDrawer(GravityCompat.START)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(preferences.appUrl)))
    }

    /**
     * Opens the withdrawal screen; both the withdrawal icon and the withdrawal label call this.
     */
    override fun refreshTabs() {
        val intent = Intent(this, WithdrawalActivity::class.java)
        intent.data = this@HomeActivity.intent.data
        intent.action = this@HomeActivity.intent.action
        startActivityForResult(intent, -1)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Request code 2 matches the code given to the location permission dialogs below. On return,
     * the disclosure check reruns and either proceeds to the overlay check or prompts again. Codes
     * 32 and 209, used elsewhere in this class, have no branch here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
         if (requestCode == 2) {
            showLocationDisclosure()
        }
    }

    override fun onBackPressed() {
        // Back first closes the drawer if any part of it is visible. Only with the drawer hidden
        // does it offer the exit dialog.
        if (binding.drawer.isDrawerVisible(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
        } else {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here. Bindings come first, observers are attached before setView and
        // loadServices start loading, and the launch intent is handled near the end with
        // fromOrderNotif true, so an ORDER intent that started the activity is rebroadcast.
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)

        // Read through a safe call, so no socket is opened when the application reference is null.
        lorroRelApplication?.connectSocket()

        binding.viewModel = baseViewModel
        // A fresh home screen clears any courier trip id left in preferences; onRestart does the
        // same.
        preferences.setCourierTripId(null)

        // Footer and shortcut clicks are debounced against rapid repeat taps and go through
        // baseViewModel.view, which setView(this) fills further down. Until then the safe calls do
        // nothing.
        ViewBindings.setDebouncedClickListener(binding.layoutAppVersion.tvLegal) {
           baseViewModel.view?.showList()
        }

        ViewBindings.setDebouncedClickListener(binding.layoutAppVersion.btnDownload) {
            baseViewModel.view?.hideAll()
        }

        ViewBindings.setDebouncedClickListener(binding.ivTopup) {
            baseViewModel.view?.showTabError()
        }
        ViewBindings.setDebouncedClickListener(binding.tvTopup) {
            baseViewModel.view?.showTabError()
        }

        ViewBindings.setDebouncedClickListener(binding.ivWithdrawal) {
            baseViewModel.view?.refreshTabs()
        }
        ViewBindings.setDebouncedClickListener(binding.tvWithdrawal) {
            baseViewModel.view?.refreshTabs()
        }

        ViewBindings.setDebouncedClickListener(binding.ivHistory) {
            baseViewModel.view?.showMap()
        }
        ViewBindings.setDebouncedClickListener(binding.tvHistory) {
            baseViewModel.view?.showMap()
        }

        binding.layoutAppVersion.viewModel = baseViewModel

        // Binds location updates to this activity's lifecycle. Each non-null fix is stored on the
        // application as lastLocation, which the analytics events and the home link read later.
        with(locationViewModel) {
            bindToLifecycle(this@HomeActivity)
            locationData.observe(this@HomeActivity) { location -> onLocationUpdated(location) }
        }

        binding.clMain.setupSnackBar(this, baseViewModel.messages)
        setupMenu()

        baseViewModel.apply {
            // Each profile response updates the stored merchant details, the wallet label and the
            // badge count through onStateChanged.
            profile.observe(this@HomeActivity) { response -> onStateChanged(response) }
        }

        // Tapping a service card stores that service's trip settings in preferences, sends a
        // service analytics event, then routes the card's link through handleIntent as a view
        // intent, so the deep-link page routing picks the screen. A card with no link gets null
        // data, which handleIntent ignores.
        binding.recyclerSecond.adapter = HomeCardsAdapter(this, services) { next ->
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = next.link?.let { Uri.parse(it) }
            // Missing config fields fall back to false for the pin and payment-time toggles and to
            // "end" for the payment time, so values left by a previously chosen service are
            // overwritten.
            preferences.setCourierEndPinRequired(next.config?.destinationPinEnabled == true)
            preferences.setCourierStartPinRequired(next.config?.pickupPinEnabled == true)
            preferences.setTripPaymentTimeChoice(next.config?.paymentTimeToggle == true)
            preferences.setTripPaymentTime(next.config?.paymentTime ?: "end")
            preferences.setSelectedServiceId(next.type.toString())
            // The event carries a fresh random id, the merchant id and the card's service id.
            // Latitude, longitude and timestamp are null when no location fix has arrived yet.
            val eventUID = UUID.randomUUID().toString()
            val driverUID = preferences.merchantId
            val status = "service"
            val tripId = next.id
            val lat = lorroRelApplication?.lastLocation?.latitude
            val lng = lorroRelApplication?.lastLocation?.longitude
            val timestamp = lorroRelApplication?.lastLocation?.time?.toString()
            val mEvent = LocationEvent(
                eventUID,
                action = status,
                from = driverUID,
                serviceId = tripId,
                latitude = lat,
                longitude = lng,
                timestamp = timestamp
            )
            lorroRelApplication?.sendAnalyticsEvent(mEvent)

            handleIntent(browserIntent)
        }

        // With no stored email, the support SDK starts with the regular app settings and an
        // anonymous identity named after the merchant. Otherwise it uses the JWT app settings and
        // the session token as identity. Support is initialised after Zendesk in both branches
        // because it is built on that instance.
        if(TextUtils.isEmpty(preferences.email)){
            Zendesk.INSTANCE.init(applicationContext, preferences.zendeskUrl, preferences.zendeskAppId, preferences.zendeskClientId);
            Zendesk.INSTANCE.setIdentity(
                AnonymousIdentity.Builder()
                    .withNameIdentifier(preferences.name)
                    .build());

            Support.INSTANCE.init(Zendesk.INSTANCE)

        }else{
            Zendesk.INSTANCE.init(applicationContext, preferences.getJwtZendeskUrl(), preferences.jwtZendeskAppId, preferences.jwtZendeskClientId);
            Zendesk.INSTANCE.setIdentity(JwtIdentity(preferences.sessionToken));
            Support.INSTANCE.init(Zendesk.INSTANCE)
        }

       // Get token
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(this)  { task ->

            val token = task.token
            // The push token is stored and registered with Zendesk only when the SDK returns a
            // provider. Registration reads the value back from preferences, so it uses exactly
            // what was saved.
            val provider = Zendesk.INSTANCE.provider()
            if (provider != null) {
                preferences.setDeviceToken(token)
                provider.pushRegistrationProvider().registerWithDeviceIdentifier(preferences.deviceToken, null)
            }
        }

        // Card spacing comes from the _8sdp dimension, truncated to whole pixels.
        binding.recyclerSecond.addItemDecoration(GridItemDecoration(4, resources.getDimension(R.dimen._8sdp).toInt(), true))

        // menu feeds the card grid and the drawer's courier entry, and services feeds the picker
        // dialog. setView comes before the first load, which passes no location and no service id.
        baseViewModel.menu.observe(this@HomeActivity, ::onServicesLoaded)
        baseViewModel.services.observe(this@HomeActivity, ::onServiceListChanged)
        baseViewModel.setView(this)
        baseViewModel.loadServices(null, null)
        observeLocationSettings()
        // Handles the intent that started the activity. Passing true lets an ORDER launch intent
        // be rebroadcast, which the onNewIntent path never does.
        handleIntent(intent, true)
        val locationIntent = Intent(this, ReceiveOrderService::class.java)
        locationIntent.action = "com.lorrorel.merchant.startforeground"
        // From Android O the service must be started with startForegroundService, and it then has
        // to call startForeground within a few seconds. Older versions use a plain startService.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            startForegroundService(locationIntent)
        }else{
            startService(locationIntent)
        }
    }

    /**
     * Runs only after location permission is confirmed. On Android M and later, if drawing over
     * other apps is not allowed, it prompts at most once per day. The next allowed time is saved
     * before the dialog shows, so dismissing or denying still waits a day.
     */
    private fun checkOverlayPermission() {
        // Check if "Draw over other apps" permission is granted if device android version is Marshmallow or above
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // appOverlayPermission holds the earliest time, in milliseconds, for the next
                // prompt. Example: prompted at 09:00, the stored value becomes 09:00 the following
                // day, and every onStart before then skips the dialog.
                if(preferences.appOverlayPermission < System.currentTimeMillis()){

                    val calendar: Calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, 1)
                    preferences.setAppOverlayPermission(calendar.timeInMillis)

                    // Allow opens the system overlay settings page for this package with request
                    // code 209. Nothing here handles that code, so the permission is checked again
                    // on a later onStart.
                    GenericPopUpDialog.create(
                        title = getString(R.string.msg_display_over_app_permission),
                        disableText = getString(R.string.btn_deny),
                        enableText = getString(R.string.btn_allow),
                        onClickEnable = {
                            val intent =
                                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                            intent.data = Uri.parse("package:$packageName")
                            startActivityForResult(
                                intent,
                                209
                            )
                        }
                    ).apply {
                        show(supportFragmentManager, "pop_app_overlay_permission")
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty grantResults, which Android delivers when a request is interrupted, are ignored.
        // Only request code 2 is acted on.
        if (grantResults.isNotEmpty()) {
            if (requestCode == 2) {
                onLocationPermissionResult(grantResults)
            }
        }
    }

    /**
     * A null list from the view model opens no dialog.
     */
    private fun onServiceListChanged(it: ArrayList<ServiceLink>?) {
        showServicePickerDialog(it)
    }

    /**
     * Null fixes are dropped, so lastLocation keeps the previous fix.
     */
    private fun onLocationUpdated(it: Location?) {
        it?.let {
            lorroRelApplication?.lastLocation = it
        }
    }

    /**
     * Refills the shared list in place, so the card adapter created in onCreate sees the new
     * items, then refreshes it.
     */
    private fun onServicesLoaded(it: List<ServiceLink>) {
        services.clear()
        services.addAll(it)
        (binding.recyclerSecond.adapter as HomeCardsAdapter).notifyDataSetChanged()
        // Matching is by substring of the service link. Index 4 puts the new entry after Orders
        // and before Products in the list from setupMenu, where profile, wallet, earnings and
        // orders sit at 0–3. The adapter is cast as nullable, so nothing is inserted while no
        // drawer adapter is set.
        val courierService = services.firstOrNull { service ->
            service.link?.contains("courier") == true || service.link?.contains("dispatch") == true
        }
        // Courier orders are shown in the drawer only when a courier or dispatch service is enabled
        if (courierService != null) {
            (binding.recyclerMain.adapter as DrawerAdapter?)?.insertItem(
                4,
                ActionItem(
                    label = getString(R.string.title_courier_orders),
                    action = "menu",
                    icon = R.drawable.ic_my_couriers,
                    activity = Intent(this, CourierTripHistoryActivity::class.java)
                )
            )
        }
    }

    /**
     * Unsuccessful responses are ignored, so earlier values stay on screen.
     */
    private fun onStateChanged(it: MerchantDetailResponse) {
        if (it.isSuccess) {
            preferences.saveMerchantDetails(it)
            binding.textLabel.text = serialize(it.merchant?.wallet)

            binding.recyclerMain.adapter?.notifyDataSetChanged()

            // A missing unread count keeps the previous count instead of clearing the badge.
            cartCount = it.merchant?.unreadNotifications ?: cartCount
            setCartBadgeText(cartCount)
        }
    }

    /**
     * Rationale dialog for fine location using request code 2. Its deny button calls
     * finishAffinity, closing this activity and those below it in the task.
     */
    private fun requestLocationPermissionDialog() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val rationale = resources.getString(R.string.msg_reason_for_permission_location)
        openRequestPermissionDialog(
            permissions,
            2,
            rationale,
            onClickDisable = { finishAffinity() }
        )
    }

    /**
     * Only RESOLUTION_REQUIRED is acted on: the system dialog for changing location settings
     * starts with request code 32, and a failure to send it is only logged. Other status codes are
     * ignored.
     */
    private fun onLocationSettingsFailed(e: Exception) {
        when ((e as ApiException).statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                try {
                    val mException = e as ResolvableApiException
                    mException.startResolutionForResult(this, 32)
                } catch (e: IntentSender.SendIntentException) {
                    ErrorLogger.log(className, e)
                }
            }
        }
    }

    /**
     * Opens the service picker for a non-null list. Choosing a service does the same as a card tap
     * in onCreate, except the link is trimmed first so surrounding whitespace stays out of the
     * parsed URI. Errors while creating or showing the dialog are logged instead of propagating.
     */
    private fun showServicePickerDialog(action: ArrayList<ServiceLink>?) {
        if (action != null) {
            try {
                HomeServicesDialog.newInstance(action) { next ->
                    val browserIntent = Intent(Intent.ACTION_VIEW)
                    browserIntent.data = next.link?.trim()?.let { Uri.parse(it) }
                    preferences.setCourierEndPinRequired(next.config?.destinationPinEnabled == true)
                    preferences.setCourierStartPinRequired(next.config?.pickupPinEnabled == true)
                    preferences.setTripPaymentTimeChoice(next.config?.paymentTimeToggle == true)
                    preferences.setTripPaymentTime(next.config?.paymentTime ?: "end")
                    preferences.setSelectedServiceId(next.type.toString())
                    val eventUID = UUID.randomUUID().toString()
                    val driverUID = preferences.merchantId
                    val status = "service"
                    val tripId = next.id
                    val lat = lorroRelApplication?.lastLocation?.latitude
                    val lng = lorroRelApplication?.lastLocation?.longitude
                    val timestamp = lorroRelApplication?.lastLocation?.time?.toString()
                    val mEvent = LocationEvent(
                        eventUID,
                        action = status,
                        from = driverUID,
                        serviceId = tripId,
                        latitude = lat,
                        longitude = lng,
                        timestamp = timestamp
                    )
                    lorroRelApplication?.sendAnalyticsEvent(mEvent)

                    handleIntent(browserIntent)
                }.show(supportFragmentManager, "pop_up_services")
            } catch (e: Exception) {
                ErrorLogger.log(className, e)
            }
        }
    }

    /**
     * Builds the fixed drawer entries in this order: profile, wallet, earnings, orders, products,
     * support and settings. onServicesLoaded may later insert a courier entry at index 4.
     */
    private fun setupMenu() {
        val data = ArrayList<ActionItem>()
        data.add(
            ActionItem(
                label = preferences.name,
                action = "profile",
                image = preferences.profilePic,
                activity = Intent(this, ProfileActivity::class.java)
            )
        )
        data.add(
            ActionItem(
                label = getString(R.string.text_wallet),
                action = "wallet",
                activity = Intent(this, WalletHistoryActivity::class.java)
            )
        )
        data.add(
            ActionItem(
                label = getString(R.string.text_earning),
                action = "menu",
                icon = R.drawable.ic_earning,
                activity = Intent(this, EarningActivity::class.java)
            )
        )
        data.add(
            ActionItem(
                label = getString(R.string.menu_orders),
                action = "menu",
                icon = R.drawable.ic_orders,
                activity = Intent(this, OrdersActivity::class.java)
            )
        )
        data.add(
            ActionItem(
                label = getString(R.string.menu_products),
                action = "menu",
                icon = R.drawable.ic_products,
                activity = Intent(this, ProductsActivity::class.java)
            )
        )
        data.add(
            ActionItem(
                label = getString(R.string.text_support),
                action = "menu_support",
                icon = R.drawable.ic_menu_support
            )
        )
        data.add(
            ActionItem(
                label = getString(R.string.home_settings),
                action = "menu",
                icon = R.drawable.ic_menu_settings,
                activity = Intent(this, SettingsActivity::class.java)
            )
        )
        binding.recyclerMain.layoutManager = LinearLayoutManager(this)
        binding.recyclerMain.adapter =
            DrawerAdapter(this, data) { next ->
                binding.drawer.closeDrawer(GravityCompat.START)
                // Entries with action wallet, menu or profile launch their stored intent through
                // startActivitySafely. menu_support has no intent and opens Zendesk instead. Any
                // other action only closes the drawer.
                when (next.action) {
                    "wallet",
                    "menu",
                    "profile" -> {
                        startActivitySafely(next.activity)
                    }
                    "menu_support" -> {
                        openSupport()
                    }
                }
            }

        // The footer shows either a new-version notice with a download button, which opens the app
        // URL through hideAll, or the current app version with the button hidden.
        if ( preferences.isDisplayAppVersion ) {
            binding.layoutAppVersion.tvVersion.text =  getString(R.string.text_new_version_available)
            binding.layoutAppVersion.btnDownload.visibility = View.VISIBLE
        } else {
            binding.layoutAppVersion.tvVersion.text = this.appVersion
            binding.layoutAppVersion.btnDownload.visibility = View.GONE
        }

        binding.recyclerMain.addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL))
    }

    /**
     * Routes an intent by its action. For view links, the page comes from the page query parameter
     * or, without it, the last path segment. Example: a link with page=trip and trip_id=7 opens
     * trip details with trip_id "7". ORDER intents from a notification are rebroadcast locally,
     * and Zendesk reply intents send a broadcast for the ticket.
     */
    private fun handleIntent(browserIntent: Intent, fromOrderNotif: Boolean = false) {
        when (browserIntent.action) {
            Intent.ACTION_VIEW -> {
                // A view intent with no data, such as a card with no link, does nothing.
                if (browserIntent.data == null) {
                    return
                }
                // Only hierarchical URIs, those with a path after the scheme, are routed by page.
                // Opaque ones fall to the else branch at the end.
                if (browserIntent.data?.isHierarchical == true) {
                    val query = browserIntent.data?.getQueryParameter("page") ?: browserIntent.data?.lastPathSegment
                    when (query) {
                        /**
                         * Start screen after click on link
                         * */
                        "courier" -> {
                            // The courier, dispatch, payment, vehicle and qr pages open only when
                            // a matching service link is enabled; qr checks payment. Otherwise an
                            // error message is shown. The check may wait for the menu to load, so
                            // the launch can happen after this method has already returned.
                            ensureServiceEnabled("courier") {
                                val intent =
                                    Intent(this@HomeActivity, CourierHomeActivity::class.java)
                                intent.data = this@HomeActivity.intent.data
                                intent.action = this@HomeActivity.intent.action
                                startActivityForResult(intent, -1)
                                this@HomeActivity.overridePendingTransition(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left
                                )
                            }
                            return
                        }

                        "dispatch" -> {
                            ensureServiceEnabled("dispatch") {
                                val intent =
                                    Intent(this@HomeActivity, CourierHomeActivity::class.java)
                                intent.data = this@HomeActivity.intent.data
                                intent.action = this@HomeActivity.intent.action
                                startActivityForResult(intent, -1)
                                this@HomeActivity.overridePendingTransition(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left
                                )
                            }
                            return
                        }

                        "ecommerce" -> {
                            // The ecommerce, profile, withdraw, topup, order, trip, promo and
                            // settings pages open without any service check.
                            val intent =
                                Intent(this@HomeActivity, CurrentOrdersActivity::class.java)
                            intent.data = this@HomeActivity.intent.data
                            intent.action = this@HomeActivity.intent.action
                            startActivityForResult(intent, -1)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            return
                        }
                        "payment" -> {
                            ensureServiceEnabled("payment") {
                                val intent = Intent(
                                    this@HomeActivity,
                                    PaymentHomeActivity::class.java
                                )
                                intent.data = this@HomeActivity.intent.data
                                intent.action = this@HomeActivity.intent.action
                                startActivityForResult(intent, -1)
                                this@HomeActivity.overridePendingTransition(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left
                                )
                            }
                            return
                        }

                        "vehicle" -> {
                            // An absent typeid is passed on to the vehicle screen as null.
                            val typeId: String? =
                                browserIntent.data?.getQueryParameter("typeid")
                            ensureServiceEnabled("vehicle") {
                                openVehicleType(typeId)
                            }

                            return
                        }

                        "profile" -> {
                            val intent =
                                Intent(this@HomeActivity, ProfileActivity::class.java)
                            startActivityForResult(intent, -1)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )

                            return
                        }
                        "withdraw" -> {
                            // withdraw and topup open the same method screen; withdraw adds
                            // is_withdraw = true. A missing processor_id is passed as a null
                            // extra.
                            val processorId: String? =
                                browserIntent.data?.getQueryParameter("processor_id")
                            val intent =
                                Intent(this@HomeActivity, TopUpMethodActivity::class.java)
                            intent.putExtra("processor_id", processorId)
                            intent.putExtra("is_from_home", true)
                            intent.putExtra("is_withdraw", true)
                            intent.data = this@HomeActivity.intent.data
                            intent.action = this@HomeActivity.intent.action
                            startActivityForResult(intent, -1)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            return
                        }

                        "topup" -> {
                            val processorId: String? =
                                browserIntent.data?.getQueryParameter("processor_id")
                            val intent =
                                Intent(this@HomeActivity, TopUpMethodActivity::class.java)
                            intent.putExtra("processor_id", processorId)
                            intent.putExtra("is_from_home", true)
                            intent.data = this@HomeActivity.intent.data
                            intent.action = this@HomeActivity.intent.action
                            startActivityForResult(intent, -1)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            return
                        }

                        "qr" -> {
                        // An absent or empty id skips the payment check and opens nothing.
                        val id: String? = browserIntent.data?.getQueryParameter("id")
                        if (!TextUtils.isEmpty(id)) {
                            ensureServiceEnabled("payment") {
                            val intent = Intent(
                                this@HomeActivity,
                                PaymentRequestActivity::class.java
                            )
                            intent.putExtra("profile_id", id)
                            intent.data = this@HomeActivity.intent.data
                            intent.action = this@HomeActivity.intent.action
                            startActivityForResult(intent, -1)
                            this@HomeActivity.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            }
                        }
                        return
                        }
                        "home" -> {
                            // Needs both a service_id and a location fix; if either is missing,
                            // the link is ignored. Otherwise the view model reloads services for
                            // that position and id.
                            val serviceId: String? =
                                browserIntent.data?.getQueryParameter("service_id")
                            if (!TextUtils.isEmpty(serviceId)) {
                                lorroRelApplication?.lastLocation?.let { LatLng(it.latitude, it.longitude) }
                                    ?.let {
                                        baseViewModel.loadServices(
                                            it,
                                            serviceId
                                        )
                                    }
                            }
                            return
                        }

                        "order" -> {
                        val orderId: String? =
                            browserIntent.data?.getQueryParameter("order_id")
                        val intent =
                            Intent(this@HomeActivity, OrderDetailsActivity::class.java)
                        intent.putExtra("order_id", orderId)
                        intent.data = this@HomeActivity.intent.data
                        intent.action = this@HomeActivity.intent.action
                        startActivityForResult(intent, -1)
                        overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        return
                        }

                        "trip" -> {
                        val tripId: String? = browserIntent.data?.getQueryParameter("trip_id")
                        val intent =
                            Intent(this@HomeActivity, TripHistoryDetailActivity::class.java)
                        intent.putExtra("trip_id", tripId)
                        intent.data = this@HomeActivity.intent.data
                        intent.action = this@HomeActivity.intent.action
                        startActivityForResult(intent, -1)
                        overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        return
                        }

                        "promo" -> {
                            val promoCode: String? =
                                browserIntent.data?.getQueryParameter("promo_code")
                            val intent =
                                Intent(this@HomeActivity, DiscountsActivity::class.java)
                            intent.putExtra("promocode", promoCode)
                            intent.data = this@HomeActivity.intent.data
                            intent.action = this@HomeActivity.intent.action
                            startActivityForResult(intent, -1)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            return
                        }

                        "settings" -> {
                        val intent = Intent(this@HomeActivity, SettingsActivity::class.java)
                        startActivityForResult(intent, -1)
                        overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        return
                    }
                        "support" -> {
                            openSupport()
                            return
                        }
                    }
                    // This is reached only when no page matched. An unmatched link on the "lorrorel"
                    // scheme is dropped here rather than handed to another app.
                    if (browserIntent.data!!.scheme == "lorrorel") {
                        return
                    }
                    // Fallback for unmatched pages on other schemes. The link is opened outside
                    // the app with app_type=12 added unless already present. Any error, such as no
                    // app being able to handle it, shows a generic error message.
                    try {
                        var url: String = browserIntent.data.toString()

                        // A link with no query gets ?app_type=12, and one with existing parameters
                        // gets &app_type=12. An existing app_type parameter is left as it is.
                        if (browserIntent.data?.getQueryParameter("app_type") == null) {
                            url += if (browserIntent.data!!.queryParameterNames.isEmpty()) {
                                "?app_type=12"
                            } else {
                                "&app_type=12"
                            }
                        }

                        if (!url.startsWith("https://") && !url.startsWith("http://")) {
                            url = "http://$url"
                        }

                        val nextIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        val matches = packageManager.queryIntentActivities(nextIntent, 0)
                        // Pins the intent to a handler outside this app so the link is not
                        // delivered back here. When several packages match, the last non-own one
                        // in query order wins; with none, the system chooses.
                        for (resolveInfo in matches) {
                            if (resolveInfo.activityInfo.packageName != packageName) {
                                nextIntent.setPackage(resolveInfo.activityInfo.packageName)
                            }
                        }
                        startActivity(nextIntent)
                    } catch (e: Exception) {
                        baseViewModel.showError(getString(R.string.something_went_wrong))
                    }
                } else {
                    // Opaque links are logged to analytics as deep_link_resolve_failed with the
                    // raw link. The home screen is then restarted as a fresh task, clearing
                    // everything above it.
                    val bundle = Bundle()
                    bundle.putString("link", browserIntent.data.toString())
                    firebaseAnalytics?.logEvent("deep_link_resolve_failed", bundle)
                    val homeIntent = Intent(this@HomeActivity, HomeActivity::class.java)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivityForResult(homeIntent, -1)
                    overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }
            }
            "com.lorrorel.merchant.ORDER" -> {
                // Only the intent that created the activity becomes an event. The order
                // notification is cleared, and an OrderResponse with action "received" plus the
                // order id, address and delivery-time extras is broadcast locally 400 ms later on
                // the main thread.
                if (fromOrderNotif) {
                    LorroRelApplication.clearNotification(963848465)
                    val orderIntent = Intent("com.lorrorel.merchant.ORDER")
                    val orderId = browserIntent.getStringExtra("order_id")
                    val address = browserIntent.getStringExtra("address")
                    val deliveryTime = browserIntent.getStringExtra("delivery_time")
                    orderIntent.putExtra(
                        "event",
                        OrderResponse(
                            action = "received",
                            orderId = orderId,
                            address = address,
                            deliveryTime = deliveryTime
                        )
                    )
                    Handler(Looper.getMainLooper()).postDelayed({ broadcastOrderEvent(orderIntent) }, 400L)
                }
            }
            "com.lorrorel.merchant.ZENDESK_REPLY" -> {
                // Builds a request configuration for the ticket id from the extras, or an empty
                // string when absent, with a deep link back to this activity, then sends it as a
                // system broadcast.
                val activiityHomeIntent = Intent(applicationContext, HomeActivity::class.java)
                val requestConfig = RequestConfiguration.Builder()
                    .withRequestId(browserIntent.getStringExtra("zendesk_ticket_id") ?: "")
                    .deepLinkIntent(applicationContext, activiityHomeIntent);
                sendBroadcast(requestConfig);
            }
        }
    }

    /**
     * Callback for the single menu observation in ensureServiceEnabled. It checks against the
     * freshly emitted list rather than the cached services field.
     */
    private fun onServicesForLinkLoaded(link: String, hasServiceEnabled: () -> Unit, services: List<ServiceLink>) {
        checkServiceEnabled(services, link, hasServiceEnabled)
    }

    private fun broadcastOrderEvent(data: Intent) {
        LocalBroadcastManager.getInstance(this@HomeActivity).sendBroadcast(data)
    }

    private fun openVehicleType(typeId: String?) {
        val intent = Intent(this, MainDrawerActivity::class.java)
        intent.putExtra("vehicle_type_id", typeId)
        intent.data = this@HomeActivity.intent.data
        intent.action = this@HomeActivity.intent.action
        startActivityForResult(intent, -1)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Runs hasServiceEnabled only when some service link contains the given word. If the cached
     * list is empty, it defers to the next menu value, observed once, so a link handled during
     * startup is still checked after loading.
     */
    private fun ensureServiceEnabled(link: String, hasServiceEnabled: () -> Unit) {
        if (services.isEmpty()) {
            baseViewModel.menu.observeOnce(this@HomeActivity) { services ->
                onServicesForLinkLoaded(link, hasServiceEnabled, services)
            }
        } else {
            checkServiceEnabled(services, link, hasServiceEnabled)
        }
    }

    /**
     * Plain substring match: for example, any service whose link contains "courier" enables the
     * courier page. Without a match, the merchant sees a service-not-enabled error and nothing
     * opens.
     */
    private fun checkServiceEnabled(services: List<ServiceLink>, link: String, hasServiceEnabled: () -> Unit) {
        val hasService = services.firstOrNull { it.link?.contains(link) == true }
        if (hasService != null) {
            hasServiceEnabled()
        } else {
            baseViewModel.showError(getString(R.string.error_merchant_service_not_enabled))
        }
    }

    /**
     * Granted goes on to the overlay check. If denied and Android still allows a rationale, the
     * rationale dialog shows again. If denied and no rationale is allowed, which Android reports
     * once the user chose not to be asked again, a settings dialog appears whose exit button
     * closes the app.
     */
    private fun onLocationPermissionResult(grantResults: IntArray) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkOverlayPermission()
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                requestLocationPermissionDialog()
            } else {
                val rationale =
                    getResources().getString(R.string.msg_allow_location_permission_from_settings)
                val buttonText = getString(R.string.text_exit_caps)
                openPermissionSettingsDialog(
                    2,
                    rationale,
                    disable = buttonText,
                    onClickDisable = { finishAffinity() }
                )
            }
        }
    }
}
