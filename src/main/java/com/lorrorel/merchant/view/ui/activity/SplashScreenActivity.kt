package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.PayloadDecoder
import com.lorrorel.merchant.databinding.SpBinding
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.AppKeysData
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.SecureResponse
import com.lorrorel.merchant.viewmodel.ConfigViewModel

/**
 * The launcher. It loads the remote config and saves its keys, then opens Home when a session is
 * stored and Login otherwise. Both keep the launching intent's data and action, so a deep link
 * reaches the next screen.
 */
class SplashScreenActivity : BaseActivity<SpBinding, ConfigViewModel>() {

    override val layoutId: Int
        get() = R.layout.activity_splash_screen

    override fun createViewModel(): ConfigViewModel {
        return ViewModelProvider(this).get(ConfigViewModel::class.java)
    }

    override fun onBackAction() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.setupSnackBar(this, baseViewModel.messages)
        baseViewModel.config.observe(this, Observer { onConfigLoaded(it) })
    }

    private fun onConfigLoaded(response: SecureResponse) {
        if (!response.isSuccess) {
            baseViewModel.showError(response.message ?: getString(R.string.something_went_wrong))
            return
        }
        val keys = PayloadDecoder.decode(response.edata!!, ApiClient.consumeSecureValue("config"))
        val appKeys = Gson().fromJson(keys, AppKeysData::class.java)
        preferences.saveAppKeys(appKeys)
        // the store address of Home's "new version" download button, which saveAppKeys leaves out
        preferences.setAppUrl(appKeys.androidMerchantAppUrl)
        // the ride host's booking screen: the booking map for trip create mode 1, else the where-to flow
        preferences.setShowOldMap(appKeys.tripCreateMode == 1)
        // a config naming a later version code than the installed one turns on Home's new-version notice
        @Suppress("DEPRECATION")
        preferences.setDisplayAppVersion((appKeys.androidMerchantAppVersionCode?.toIntOrNull() ?: 0) >
                packageManager.getPackageInfo(packageName, 0).versionCode)
        if (TextUtils.isEmpty(preferences.sessionToken)) {
            openLogin()
        } else {
            openHome2()
            finish()
        }
    }
}
