/*
 * Runs as a foreground service that checks every minute or so whether it should keep running, and
 * stops itself when the session token is empty or the current time is outside today's operating
 * hours. onCreate loads AppPreferences and posts the foreground notification. onStartCommand,
 * given a null intent or the start-foreground action, starts an Rx timer whose ticks call
 * onTimerTick. Each tick reads the stored session token and the merchant JSON again. Timer errors
 * go to ErrorLogger, and onDestroy disposes the subscription.
 */
package com.lorrorel.merchant.data.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ReceiveOrderService : Service() {

    private val tag = ReceiveOrderService::class.java.simpleName
    /**
     * Assigned in onCreate, which runs before any onStartCommand, so it is set before a timer tick
     * reads it.
     */
    private lateinit var preferenceHelper :AppPreferences
    /**
     * Holds the single timer subscription, which onStartCommand clears before adding a new one.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    @SuppressLint("NewApi")
    private fun buildForegroundNotification(filename: String): Notification {
        val notificationManager: NotificationManager?
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (AppUtils.isOreoOrLater) {
            val channel = AppUtils.createNotificationChannel(
                "high", getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        val intent = Intent(applicationContext, HomeActivity::class.java)
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(this, "high")
            .setSmallIcon(AppUtils.notificationIcon)
            .setLargeIcon(BitmapFactory.decodeResource(resources, AppUtils.notificationIcon))
            .setContentTitle(filename)
            .setContentText(AppUtils.getStringForLocale(this,R.string.msg_service))
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        preferenceHelper = AppPreferences.factory.getInstance(this)
        val name = resources.getString(R.string.app_name)
        // Called in onCreate so the notification is shown before any start command runs. 1787 is
        // the notification id.
        startForeground(1787, buildForegroundNotification(name))
    }

    override fun onDestroy() {
        disposables.clear()
        // After dispose, any later add to this container is disposed at once.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Used by repeatWhen: each time the timer completes, resubscribing waits one minute. The timer
     * then waits its own 5 s again, so ticks come at 5 s, 1 min 10 s, 2 min 15 s, and so on.
     */
    private fun delayOneMinute(observable: Observable<Any>): ObservableSource<*> {
        return observable.delay(1, TimeUnit.MINUTES)
    }

    // Stops the service once the session is gone or the merchant is outside today's opening hours
    private fun onTimerTick(service: ReceiveOrderService, long:Long?) {
        // TextUtils.isEmpty treats a null token as empty. With no session, the socket is
        // disconnected and the service stops.
        if (TextUtils.isEmpty(service.preferenceHelper.sessionToken)) {
            val application = service.applicationContext as LorroRelApplication?
            application?.disconnectSocket()
            this@ReceiveOrderService.stopSelf()
        } else {
            // The merchant JSON is parsed on every tick, so changes saved between ticks are picked
            // up.
            val listType = object : TypeToken<Merchant>() {}.type
            val merchant = Gson().fromJson(service.preferenceHelper.merchant, listType) as Merchant
            // A null operating-hours list counts as empty, which stops the service below.
            val operatingHours = merchant.operatingHours ?: ArrayList()
            if (operatingHours.isNotEmpty()) {
                var isOpen = false
                for (operatingHour in operatingHours) {
                    // Adding one maps day onto Calendar.DAY_OF_WEEK, so day 0 becomes SUNDAY (1)
                    // and day 6 becomes SATURDAY (7).
                    val i = operatingHour.day + 1
                    val start: Calendar = Calendar.getInstance(Locale.getDefault())
                    start.set(Calendar.DAY_OF_WEEK, i)
                    if (i > 7) {
                        start.add(Calendar.WEEK_OF_MONTH, 1)
                    }
                    // Only the first entry whose weekday matches today is checked. The break below
                    // ends the loop after it, whether or not a range matched.
                    if (start.get(Calendar.DAY_OF_WEEK) == Calendar.getInstance()
                            .get(Calendar.DAY_OF_WEEK)
                    ) {
                        val hours = operatingHour.hours ?: ArrayList()
                        for (range in hours) {
                            val startRange = Calendar.getInstance(Locale.getDefault())
                            // from and to are seconds since midnight. For example, from = 34200
                            // gives hour 9 and minute (34200 % 3600) / 60 = 30, which is 09:30.
                            // Seconds and milliseconds keep the current clock's values.
                            startRange.set(Calendar.HOUR_OF_DAY, (range.from / 3600))
                            startRange.set(Calendar.MINUTE, (range.from % 3600) / 60)

                            val endRange = Calendar.getInstance(Locale.getDefault())
                            endRange.set(Calendar.HOUR_OF_DAY, (range.to / 3600))
                            endRange.set(Calendar.MINUTE, (range.to % 3600) / 60)
                            val now = Calendar.getInstance(Locale.getDefault())
                            // Both comparisons are strict, so the current time must lie inside the
                            // range.
                            if (startRange.before(now) && endRange.after(now)) {
                                isOpen = true
                                break
                            }
                        }
                        break
                    }
                }
                // The service also stops when no entry matches today's weekday.
                if (!isOpen) {
                    this@ReceiveOrderService.stopSelf()
                }
            } else {
                this@ReceiveOrderService.stopSelf()
            }
        }
    }

    /**
     * An error ends the Rx subscription, so no ticks occur until the next start command.
     */
    private fun onTimerError(service: ReceiveOrderService, throwable: Throwable) {
        ErrorLogger.log(service.tag ,throwable)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or the start-foreground action restarts the timer. An intent with no
        // action or any other action changes nothing.
        if (intent == null || intent.action != null) {
            if (intent == null || intent.action == "com.lorrorel.merchant.startforeground") {
                // Clearing first keeps a single timer when start commands repeat.
                disposables.clear()
                disposables.add(Observable.timer(5, TimeUnit.SECONDS)
                    .repeatWhen { delayOneMinute(it) }
                    .subscribe({ onTimerTick(this@ReceiveOrderService, it) }, { onTimerError(this@ReceiveOrderService, it) })
                )
            }
        }
        // With START_STICKY, the system can recreate the service and call this with a null intent,
        // which the check above treats as a start.
        return Service.START_STICKY
    }
}
