/*
 * Full-screen view of a notification image whose URL arrives in the pictureData extra, as sent by
 * NotificationDetailsActivity.retry.
 */
package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.ImageLoader
import com.lorrorel.merchant.databinding.ZoomImageBinding
import com.lorrorel.merchant.viewmodel.PushRegistrationViewModel

class NotificationImageActivity : BaseActivity<ZoomImageBinding, PushRegistrationViewModel>() {

    override fun onBackAction() {
        onBackPressed()
    }

    public override fun createViewModel(): PushRegistrationViewModel {
        return ViewModelProvider(this).get(PushRegistrationViewModel::class.java)
    }
    public override val layoutId: Int
        get() = R.layout.activity_notification_image

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(binding!!.toolbar)
        title = getString(R.string.stitle_notification)
        val pictureUrl = intent.getStringExtra("pictureData")
        // Loads the image into zoomImage only when isDifferentFromStored accepts the URL.
        // Otherwise the screen closes at once, so a missing or rejected URL never shows an empty
        // viewer.
        if (isDifferentFromStored(pictureUrl)) {
            ImageLoader.with(this).load(pictureUrl).into(binding!!.zoomImage)
        } else {
            finish()
        }
    }
}
