package com.lorrorel.merchant.view

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.services.FcmMessagingService
import com.lorrorel.merchant.data.services.VoiceCallingService
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.VoiceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/** The phone's activity manager for the call service: a start creates (once) and starts it, so the screen's bind finds it; a stop ends it. */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class CallServices : ShadowContextImpl() {
    @Implementation
    override fun startService(intent: Intent): ComponentName? {
        // The real shadow still records the start, so its result is what is returned.
        val name = super.startService(intent)
        if (intent.component?.className != VoiceCallingService::class.java.name) return name
        // running keeps one controller across starts, so a second start sends a new command to the
        // same service instead of creating another.
        val service = running ?: Robolectric.buildService(VoiceCallingService::class.java).create().also { running = it }
        // Delivers the intent to onStartCommand with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1)
        // Registers the service's binder for its component, so a later bindService from the call
        // screen connects to this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.component, service.get().onBind(intent))
        return name
    }

    @Implementation
    override fun stopService(intent: Intent): Boolean {
        // Only the call service's stop destroys and forgets the running instance; every stop still
        // goes on to the shadow.
        if (intent.component?.className == VoiceCallingService::class.java.name) running?.destroy().also { running = null }
        return super.stopService(intent)
    }

    companion object {
        var running: ServiceController<VoiceCallingService>? = null
    }
}

/** Calls between the merchant and a driver or customer whom the backend stand-in plays, over the app's socket signalling. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CallServices::class])
class CallTest {

    private val app get() = Screens.app
    private val me get() = Screens.preferences.merchantUserId

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        // Granted up front, so code that checks RECORD_AUDIO during a call finds it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Drains the activities that sign-in and start queued, so the next started activity a test
        // reads is its own.
        while (shadowOf(app).nextStartedActivity != null) Unit // what the start opened
        // Home is built and kept open, so its socket is connected before any call is raised.
        Screens.keep(Robolectric.buildActivity(HomeActivity::class.java).setup())  // the app is open, its socket connected
    }

    @After
    fun close() {
        Screens.close()
        CallServices.running?.destroy()
        CallServices.running = null
    }

    private fun standIn(path: String, body: String): JsonObject = JsonParser.parseString(Screens.standIn(path, body)).asJsonObject

    private fun calls(): JsonArray = standIn("calls", """{"merchant_user_id":"$me"}""").getAsJsonArray("calls")

    private fun status() = calls()[0].asJsonObject["status"].asString

    /** [from] calls the merchant: the backend's push, handed to the push service as Firebase does; the call notification's [button] tapped. */
    private fun incomingCall(from: String, button: Int): View {
        val push = standIn("call", """{"merchant_user_id":"$me","from":"$from"}""").getAsJsonObject("push")
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("lorrorel@fcm.test").setData(push.entrySet().associate { it.key to it.value.asString }).build())
        // The push service posts the call notification under this id; its heads-up view is
        // inflated into a spare FrameLayout to reach the Accept or Reject button.
        val notification: Notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(178347)
        return notification.headsUpContentView.apply(app, FrameLayout(app)).findViewById<View>(button).also { it.performClick() }
    }

    private fun open(intent: Intent?): VoiceActivity =
        Screens.keep(Robolectric.buildActivity(VoiceActivity::class.java, intent).setup()).get()

    private fun text(voice: VoiceActivity, id: Int) = voice.findViewById<TextView>(id).text.toString()

    @Test
    fun anIncomingCallIsAnsweredItsTimerRunsAndItIsHungUpThenTheNextIsRejected() {
        incomingCall("dr-karim", R.id.btnAccept)
        // Accept starts VoiceActivity without a launching activity, so the started intent is read
        // with null.
        val voice = open(Screens.next(null))
        assertTrue(Screens.waitFor { status() == "connected" })
        assertTrue(Screens.waitFor { text(voice, R.id.tvStatus) == voice.getString(R.string.notification_call_is_ongoing) })
        // The title shows the elapsed time; reaching exactly two seconds shows that the timer
        // ticks.
        assertTrue(Screens.waitFor { text(voice, R.id.tvTitle) == "0 min, 2 sec" })
        voice.findViewById<View>(R.id.btnEndCall).performClick()
        assertTrue(Screens.waitFor { status() == "ended" })
        assertTrue(voice.isFinishing)
        // the next call's Reject (the answered one's was left unused) rejects that call
        incomingCall("cu-sara", R.id.btnReject)
        assertTrue(Screens.waitFor { calls()[1].asJsonObject["status"].asString == "rejected" })
    }

    @Test
    fun rejectingFromTheNotificationEndsTheCallForTheCallerAndCountsItMissed() {
        incomingCall("cu-sara", R.id.btnReject)
        assertTrue(Screens.waitFor { status() == "rejected" })
        // Asked through the API for the same call, the status must show the recipient's call
        // turned off and one missed call.
        val answer = ApiClient.getApiService().getCallStatus(ApiClient.buildJsonBody(hashMapOf("token" to Screens.preferences.sessionToken,
            "call_id" to calls()[0].asJsonObject["_id"].asString))).blockingFirst().body()!!
        assertEquals(false, answer.recipientCallEnabled)
        assertEquals(1, answer.missedCallCount)
    }

    @Test
    fun aCallToTheRidesDriverIsAnsweredAndMuteAndSpeakerToggle() {
        val base = hashMapOf<String, Any?>("token" to Screens.preferences.sessionToken, "merchant_id" to Screens.preferences.merchantId)
        // The trip is created straight through the API and its id stored, so the ride screen opens
        // on it.
        val trip = ApiClient.getApiService().createTrip(ApiClient.buildJsonBody(base + mapOf("service_type_id" to "vt-car",
            "latitude" to "48.857", "longitude" to "2.35", "source_address" to "12 rue du Four, Paris",
            "d_latitude" to 48.8809, "d_longitude" to 2.3553, "destination_address" to "Gare du Nord"))).blockingFirst()
        Screens.preferences.setTripId(trip.tripId!!)
        val ride = Screens.openRide()
        var intent: Intent? = null
        // Polls for up to 45 seconds. Once the driver card shows the plate, the call button is
        // tapped on each round until an activity start is recorded.
        assertTrue(Screens.waitFor(45000) {  // the driver card's call button, once the driver took the trip
            if (Screens.find(ride.window.decorView, "AB-123-CD") != null) ride.findViewById<View>(R.id.ivCall).performClick()
            intent = shadowOf(ride).nextStartedActivity
            intent != null
        })
        val voice = open(intent)
        assertTrue(Screens.waitFor { status() == "connected" })
        // The call must go to the trip's driver.
        assertEquals("dr-karim", calls()[0].asJsonObject["party"].asString)
        assertTrue(Screens.waitFor { text(voice, R.id.tvStatus) == voice.getString(R.string.notification_call_is_ongoing) })
        val audio = app.getSystemService(AudioManager::class.java)
        voice.findViewById<View>(R.id.btnMic).performClick()
        voice.findViewById<View>(R.id.btnSpeaker).performClick()
        // The mic and speaker buttons must change the phone's AudioManager state.
        assertTrue(audio.isMicrophoneMute && audio.isSpeakerphoneOn)
        voice.findViewById<View>(R.id.btnEndCall).performClick()
        assertTrue(Screens.waitFor { status() == "ended" })
    }
}
