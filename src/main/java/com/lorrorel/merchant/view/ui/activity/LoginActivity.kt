/*
 * Runs the sign-in screen. On creation it disconnects the application's socket and stops
 * ReceiveOrderService. It then wires the confirm button to the view model's login and opens
 * PasswordActivity once the login result succeeds. When location permission is already granted, it
 * checks location settings and may prompt the user to change them. Location updates are stored on
 * the application as the last location.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.lorrorel.merchant.R
import com.lorrorel.merchant.response.SecureResponse
import com.lorrorel.merchant.extensions.hasLocationPermission
import com.lorrorel.merchant.extensions.hideKeyboard
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.data.services.ReceiveOrderService
import com.lorrorel.merchant.data.utils.logException
import com.lorrorel.merchant.databinding.ViewModelLayoutBinding
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.viewmodel.LocationViewModel
import com.lorrorel.merchant.viewmodel.LoginViewModel
import com.lorrorel.merchant.viewmodel.callback.Cancellable

class LoginActivity : BaseActivity<ViewModelLayoutBinding, LoginViewModel>(), Cancellable {
    private val locationViewModel by viewModels<LocationViewModel>()

    /**
     * Lazy, so the settings client is only built when requestLocationSettings runs.
     */
    private val settingsClient by lazy { LocationServices.getSettingsClient(this) }

    override val layoutId = R.layout.activity_login

    override fun createViewModel(): LoginViewModel =
        ViewModelProvider(this).get(LoginViewModel::class.java)

    /**
     * Left empty, so the base back action does nothing on this screen.
     */
    override fun onBackAction() {}

    /**
     * The view is dismissed only once the view model reports a valid email or phone.
     */
    override fun cancel() {
        if (baseViewModel.isEmailValid() || baseViewModel.isPhoneValid()) {
            baseViewModel.dismissView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation of the screen, before any bindings are set up.
        lorroRelApplication?.disconnectSocket()
        stopService(Intent(this, ReceiveOrderService::class.java))

        binding.clSignIn.setupSnackBar(this, baseViewModel.messages)
        binding.viewModel = baseViewModel
        ViewBindings.setDebouncedClickListener(binding.confirmButton) { onSignInClick(this, it) }
        // Bound to this lifecycle before locationData is observed.
        locationViewModel.bindToLifecycle(this)

        locationViewModel.locationData.observe(this, Observer {
            onLocationUpdate(this, it)
        })

        baseViewModel.getLoginResult().observe(this, Observer {
            handleSignInResult(this, it)
        })
        // The view is attached after the observers are in place.
        baseViewModel.setView(this)

        // No permission is requested here; without it, the settings check is skipped.
        if (hasLocationPermission()) {
            requestLocationSettings()
        }
    }

    private fun requestLocationSettings() {
        // Only failure is handled; when the settings already suffice, nothing more happens.
        settingsClient.checkLocationSettings(locationViewModel.locationBuilder.build())
            .addOnFailureListener { handleSettingsError(this, it) }
    }

    companion object {
        private fun onSignInClick(c: LoginActivity, view: View) {
            c.hideKeyboard()
            c.baseViewModel.login()
        }

        private fun onLocationUpdate(c: LoginActivity, location: Location?) {
            if (location != null) {
                c.lorroRelApplication?.setLastLocation(location)
            }
        }

        private fun handleSettingsError(c: LoginActivity, e: Exception) {
            // Only RESOLUTION_REQUIRED shows the system dialog; other status codes are ignored.
            if ((e as ApiException).statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // Ask the user to enable the required location settings
                    (e as ResolvableApiException).startResolutionForResult(c, 32)
                } catch (ex: IntentSender.SendIntentException) {
                    // If the resolution intent cannot be sent, the error is logged and sign-in
                    // continues.
                    logException(c.className, ex)
                }
            }
        }

        /**
         * The request built by the view model is passed on as "merchant". A failed result opens
         * nothing here.
         */
        private fun handleSignInResult(c: LoginActivity, x: SecureResponse) {
            if (x.isSuccess) {
                val intent = Intent(c, PasswordActivity::class.java)
                intent.putExtra("merchant", c.baseViewModel.getLoginRequest())
                intent.data = c.intent.data
                intent.action = c.intent.action
                c.startActivityForResult(intent, -1, null)
                c.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }
}
