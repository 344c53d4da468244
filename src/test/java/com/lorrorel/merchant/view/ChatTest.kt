package com.lorrorel.merchant.view

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Message
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.ChatActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowNetwork
import java.io.File
import java.net.URL

/** The phone's microphone: what a recording heard is in the recorder's output file once it stops. */
@Implements(MediaRecorder::class)
class Microphone : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        // Writes SOUND to the recorder's output path once it stops, so the uploaded file can be
        // compared byte for byte.
        File(outputPath).writeBytes(SOUND)
    }

    companion object {
        /**
         * A fixed text header followed by the bytes 0 to 63; the voice-note test downloads the
         * upload and compares it with this.
         */
        val SOUND = "#!AMR\n".toByteArray() + ByteArray(64) { it.toByte() }
    }
}

/** The chat with the driver of a running ride, opened from the ride's driver card. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Microphone::class])
class ChatTest {

    private lateinit var tripId: String

    /** A car ride booked as the booking screen does; the app keeps its id. */
    @Before
    fun book() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        // Needed for the voice-note test's recording.
        shadowOf(Screens.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val base = hashMapOf<String, Any?>("token" to Screens.preferences.sessionToken, "merchant_id" to Screens.preferences.merchantId)
        tripId = ApiClient.getApiService().createTrip(ApiClient.buildJsonBody(base + mapOf("service_type_id" to "vt-car",
            "latitude" to "48.857", "longitude" to "2.35", "source_address" to "12 rue du Four, Paris",
            "d_latitude" to 48.8809, "d_longitude" to 2.3553, "destination_address" to "Gare du Nord"))).blockingFirst().tripId!!
        // Stored so the ride screen opens on this trip.
        Screens.preferences.setTripId(tripId)
    }

    @After
    fun close() {
        Screens.close()
    }

    /** The ride host; once a driver took the trip, its card's chat button opens the chat. */
    private fun openChat(): ChatActivity {
        val ride = Screens.openRide()
        var intent: Intent? = null
        // Polls for up to 45 seconds. Once the driver card shows the plate, the chat button is
        // tapped on each round until an activity start is recorded.
        assertTrue(Screens.waitFor(45000) {
            if (Screens.find(ride.window.decorView, "AB-123-CD") != null) ride.findViewById<View>(R.id.ivChat).performClick()
            intent = shadowOf(ride).nextStartedActivity
            intent != null
        })
        val chat = Screens.keep(Robolectric.buildActivity(ChatActivity::class.java, intent).setup()).get()
        // the phone tells the screen's network callback that its default network is up, as Android does on registering it
        val network = Screens.app.getSystemService(ConnectivityManager::class.java)
        // Each registered callback gets the active network, or a new shadow network with id 1 when
        // none is active.
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork ?: ShadowNetwork.newInstance(1)) }
        // Waits for the driver's name to appear on the screen before a test starts.
        assertTrue(Screens.waitFor { Screens.texts(chat.window.decorView).any { it.startsWith("Karim") } })
        return chat
    }

    /** The backend stand-in's [path] with [body]. */
    private fun standIn(path: String, body: String) = JsonParser.parseString(Screens.standIn(path, body)).asJsonObject

    private fun kept() = standIn("chat", """{"trip_id":"$tripId"}""")["chat"] as? JsonObject ?: JsonObject()  // {} before the session starts

    private fun rows(chat: ChatActivity) = chat.findViewById<RecyclerView>(R.id.rcvList)

    /** The state of the thread's last message as its row shows it: 0 sent, 1 delivered, 2 read (the row's tick). */
    private fun lastStatus(chat: ChatActivity): Int {
        @Suppress("UNCHECKED_CAST")
        val thread = ChatActivity::class.java.getDeclaredField("messages").apply { isAccessible = true }.get(chat) as List<Message>
        return thread.lastOrNull()?.status ?: -1
    }

    @Test
    fun aMessageSentToTheDriverComesBackRead() {
        val chat = openChat()
        chat.findViewById<EditText>(R.id.etInput).setText("At the side door")
        // cardView is the button that sends the typed text.
        chat.findViewById<View>(R.id.cardView).performClick()
        assertTrue(Screens.waitFor { Screens.find(rows(chat), "At the side door") != null })
        assertTrue(Screens.waitFor { lastStatus(chat) == 2 })
        assertEquals("At the side door", kept().getAsJsonArray("messages")[0].asJsonObject["content"].asString)
    }

    @Test
    fun typingReachesTheDriverAndClearingTheTextEndsIt() {
        val chat = openChat()
        val input = chat.findViewById<EditText>(R.id.etInput)
        val me = Screens.preferences.merchantUserId
        assertTrue(Screens.waitFor { kept()?.get("_id") != null })  // the session the screen started
        input.setText("On my")
        // Typing must set this merchant's flag in the session to true, and emptying the input must
        // set it back to false.
        assertTrue(Screens.waitFor { kept().getAsJsonObject("typing")[me]?.asBoolean == true })
        input.setText("")
        assertTrue(Screens.waitFor { kept().getAsJsonObject("typing")[me]?.asBoolean == false })
    }

    @Test
    fun aVoiceNoteIsUploadedAndShowsInTheThreadAsItsFile() {
        val chat = openChat()
        val mic = chat.findViewById<View>(R.id.cardItem)
        val down = SystemClock.uptimeMillis()
        // A raw down event on the mic starts the recording, and the up event sent after more than
        // 600 ms of real time stops it, which is when Microphone writes SOUND.
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val held = System.currentTimeMillis()
        Screens.waitFor { System.currentTimeMillis() - held > 600 }  // the user holds the mic while speaking
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        // includedItem is the view the audio message's row shows, so it appears once the note is
        // in the list.
        assertTrue(Screens.waitFor { rows(chat).findViewById<View>(R.id.includedItem) != null })
        assertTrue(Screens.waitFor { kept()?.getAsJsonArray("messages")?.size() == 1 })
        val note = kept().getAsJsonArray("messages")[0].asJsonObject["data"].asJsonObject
        assertEquals("audio", note["type"].asString)
        // The file at the message's url must hold exactly the bytes the recorder wrote.
        assertArrayEquals(Microphone.SOUND, URL(note["url"].asString).readBytes())
        assertTrue(Screens.waitFor { lastStatus(chat) == 2 })
    }

    @Test
    fun theDriversMessageShowsAndGoesBackRead() {
        val chat = openChat()
        assertTrue(Screens.waitFor { kept()?.get("_id") != null })
        standIn("chat_message", """{"trip_id":"$tripId","content":"I am outside"}""")
        assertTrue(Screens.waitFor { Screens.find(rows(chat), "I am outside") != null })
        assertTrue(Screens.waitFor { kept().getAsJsonArray("messages")[0].asJsonObject["status"].asInt == 2 })
    }

    @Test
    fun theChatClosesWhenTheTripEnds() {
        val chat = openChat()
        // Waits up to 45 seconds for the trip to end, which must finish the chat; the API must
        // then report the trip as ended.
        assertTrue(Screens.waitFor(45000) { chat.isFinishing })
        assertEquals(1, ApiClient.getApiService().getTripStatus(ApiClient.buildJsonBody(hashMapOf("token" to Screens.preferences.sessionToken,
            "merchant_id" to Screens.preferences.merchantId, "trip_id" to tripId))).blockingFirst().trip?.isTripEnd)
    }
}
