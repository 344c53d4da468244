/*
 * Shows one notification's message, date, optional image and optional audio. bindIntent takes a
 * notification item from the intent, or failing that a push id; it fills the text at once where it
 * can and passes the push id to the view model. The details reply arrives through the result
 * LiveData and is rendered by onDetailsLoaded. Tapping the image calls retry through the view
 * model's view, which opens NotificationImageActivity with the full image URL. onNewIntent repeats
 * bindIntent so a reused instance shows the newly delivered notification.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ImageLoader
import com.lorrorel.merchant.databinding.VideoPlayerBinding
import com.lorrorel.merchant.model.NotificationsItem
import com.lorrorel.merchant.response.GetNotificationResponse
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.viewmodel.PushRegistrationViewModel
import com.lorrorel.merchant.viewmodel.callback.Retryable
import java.util.Date

class NotificationDetailsActivity : BaseActivity<VideoPlayerBinding, PushRegistrationViewModel>(),
    Retryable {

    private var pictureUrl: String? = null

    public override val layoutId: Int
        get() = R.layout.activity_notification_details

    /**
     * Labels a date as today or yesterday, and otherwise formats it with the app's
     * weekday-day-month format and capitalises the first letter; null gives an empty string.
     * Yesterday is found by checking the same calendar day as now minus 86,400,000 ms, which is
     * one day.
     */
    private fun formatDate(date: Date?): String {
        if (date == null) return ""
        return if (org.apache.commons.lang3.time.DateUtils.isSameDay(date, Date())) {
            getString(R.string.text_today)
        } else if (org.apache.commons.lang3.time.DateUtils.isSameDay(
                date,
                Date(System.currentTimeMillis() - 86400000)
            )
        ) {
            getString(R.string.text_yesterday)
        } else {
            org.apache.commons.lang3.StringUtils.capitalize(appSettings.weekdayDayMonthFormat.format(date))
        }
    }
    private fun bindIntent(intent: Intent?) {
        // Intents without extras are ignored, leaving whatever was shown before.
        if (intent == null || intent.extras == null) return
        val notify = intent.getParcelableExtra<NotificationsItem?>("notification_item")
        if (notify != null) {
            // The message is rendered as HTML, and its links are made clickable through
            // LinkMovementMethod.
            binding!!.tvSubtitle.text = AppUtils.fromHtml2(notify.message ?: "")
            binding!!.tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
            binding!!.tvTitle.text = formatDate(notify.date)
            baseViewModel.registerPush(notify.pushId)
        } else {
            val pushId = intent.getStringExtra("push_id")
            if (!TextUtils.isEmpty(pushId)) {
                baseViewModel.registerPush(pushId)
            }
        }
    }

    /**
     * Opens the image screen with pictureUrl, carrying over this intent's data and action.
     */
    public override fun retry() {
        val intent = Intent(this, NotificationImageActivity::class.java)
        intent.putExtra("pictureData", pictureUrl)
        intent.data = getIntent().data
        intent.action = getIntent().action
        startActivityForResult(intent, RESULT_OK)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun onImageClicked(view: View) {
        baseViewModel.view?.retry()
    }

    private fun onDetailsLoaded(response: GetNotificationResponse) {
        if (response.isSuccess) {
            val notify = response.notification
            binding!!.tvSubtitle.text = AppUtils.fromHtml2(notify?.message ?: "")
            binding!!.tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
            binding!!.tvTitle.text = formatDate(notify?.date ?: Date())
            // The image URL is the stored image base URL plus the reply's relative path. The image
            // view is shown and loaded only when isDifferentFromStored accepts that URL.
            if (!TextUtils.isEmpty(response.image)) {
                pictureUrl =
                    preferences.imageBaseUrl + response.image
                if (isDifferentFromStored(pictureUrl)
                ) {
                    binding!!.ivNImage.visibility = View.VISIBLE
                    ImageLoader.with(this).load(pictureUrl).into(
                        binding!!.ivNImage
                    )
                }
            }

            // Audio plays through playerView only when the notification carries a non-empty URL,
            // which is prefixed with the same image base URL read from AppPreferences.
            val audioItem = response.notification?.audio
            if (!TextUtils.isEmpty(audioItem?.url) && audioItem != null) {
                val url = audioItem.url
                if (url != null) {
                    val audioUrl =
                        AppPreferences.getInstance(this).imageBaseUrl + url

                    binding!!.playerView.visibility = View.VISIBLE
                    binding!!.playerView.source = audioUrl
                }
            }
        } else {
            baseViewModel.handleErrorCode(response.errorCode)
        }
    }
    override fun onBackAction() {
        onBackPressed()
    }

    public override fun createViewModel(): PushRegistrationViewModel {
        return ViewModelProvider(this).get(PushRegistrationViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(binding!!.toolbar)
        // Dismisses the system notification by the id passed in notify_id, or 0 when the extra is
        // absent, before the content loads.
        val notifyId = intent.getIntExtra("notify_id", 0)
        LorroRelApplication.dismissNotification(notifyId)
        title = getString(R.string.stitle_notification)
        binding?.viewModel = baseViewModel
        baseViewModel.setView(this)
        ViewBindings.setDebouncedClickListener(binding!!.ivNImage) { onImageClicked(it) }
        baseViewModel.result.observe(this) { onDetailsLoaded(it) }
        bindIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        bindIntent(intent)
        super.onNewIntent(intent)
    }
}
