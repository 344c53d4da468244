/*
 * Keeps three sound switches in step with stored preferences. onCreate registers this activity as
 * the listener on each switch and then loads each switch's checked state from preferences.
 * onCheckedChanged writes a switch's new state back to the preference that matches its view id.
 * Because the listeners are attached before the stored values are applied, loading a value that
 * differs from a switch's current state calls onCheckedChanged, which writes that same value back.
 */
package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.NotificationSettingsBinding
import com.lorrorel.merchant.viewmodel.UserDetailViewModel

class NotificationSettingsActivity : BaseActivity<NotificationSettingsBinding, UserDetailViewModel>(), CompoundButton.OnCheckedChangeListener {
    override val layoutId: Int get() {
        return R.layout.activity_notication_settings
    }

    override fun createViewModel(): UserDetailViewModel {
        return ViewModelProvider(this).get(UserDetailViewModel::class.java)
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        title = getString(R.string.title_notifications_alerts)
        binding.switchPushNotificationSound.setOnCheckedChangeListener(this)
        binding.switchDriverArrivedSound.setOnCheckedChangeListener(this)
        binding.switchTripStatusSound.setOnCheckedChangeListener(this)
        binding.switchTripStatusSound.isChecked = preferences.isTripStatusSoundOn
        binding.switchDriverArrivedSound.isChecked = preferences.isDriverArrivedSoundOn
        binding.switchPushNotificationSound.isChecked = preferences.isPushNotificationSoundOn
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val id = buttonView?.id
        // The view id picks which preference to write. A null buttonView gives a null id, and any
        // id other than these three, so nothing is written for them.
        if (id == R.id.switchTripStatusSound) preferences.setTripStatusSoundOn(isChecked)
        else if (id == R.id.switchDriverArrivedSound) preferences.setDriverArrivedSoundOn(isChecked)
        else if (id == R.id.switchPushNotificationSound) preferences.setPushNotificationSoundOn(isChecked)
    }
}
