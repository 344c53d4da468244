/*
 * Drives the running application against the local backend started by BackendStandIn. One test
 * signs up, stores the login and opens the socket. It then checks that an order emitted by the
 * backend and a chat event sent by the app both come back as local broadcasts. The other test
 * checks which strings come from the translation bundle after a locale change. startBackend
 * restarts the backend data before each test, and waitFor polls while draining the Robolectric
 * main looper, where socket callbacks and broadcasts are delivered.
 */
package com.lorrorel.merchant

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lokalise.sdk.Lokalise
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.push.data.ChatEnvelope
import com.lorrorel.merchant.realtime.order.OrderResponse
import com.lorrorel.merchant.storage.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The application's realtime socket and the over-the-air translations, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApplicationRealtimeTest {

    /**
     * Base URL from BackendStandIn.start; it ends in a slash, so emit can append a path directly.
     */
    private lateinit var backend: String
    private val app get() = RuntimeEnvironment.getApplication() as LorroRelApplication

    @Before
    fun startBackend() {
        backend = BackendStandIn.start()
    }

    /**
     * Polls read up to 100 times, 100 ms apart (about 10 s), idling the main looper before each
     * read so posted work runs. It returns the first non-null value, or null on timeout, which the
     * callers' !! turns into a test failure.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun socketEventsReachTheScreensAsBroadcastsAndSentEventsReachTheBackend() {
        val login = ApiClient.getApiService().signUp(ApiClient.buildJsonBody(
            hashMapOf("email" to "leo@market.test", "password" to "Fresh2024"))).blockingFirst()
        // The socket connection uses the stored login, so it is saved before connectSocket.
        AppPreferences.getInstance(app).saveLoginResponse(login)
        val received = mutableMapOf<String, Intent>()
        // One receiver serves both actions and keeps only the latest intent per action.
        val filter = IntentFilter("com.lorrorel.merchant.ORDER").apply { addAction("com.lorrorel.merchant.CHAT") }
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received[intent.action!!] = intent
            }
        }, filter)
        app.connectSocket()
        val user = login.merchantUserId
        // the backend raises a new order for this merchant: it arrives as the ORDER broadcast
        waitFor {
            // Re-sends the emit until the reply body contains "true"; any other reply makes takeIf
            // give null, so waitFor tries again.
            emit("""{"merchant_user_id":"$user","event":{"event":"ORDER","action":"received","order_id":"o-1"}}""")
                .takeIf { it.contains("true") }
        }
        val order = waitFor { received["com.lorrorel.merchant.ORDER"] }!!.getParcelableExtra<OrderResponse>("event")!!
        assertEquals("o-1", order.orderId)
        // an event the app sends goes to the backend, which relays it to its recipient (here: itself)
        app.sendChatEvent(ChatEnvelope("c-1", "CHAT", "text", user, user, "chat-1"))
        val chat = waitFor { received["com.lorrorel.merchant.CHAT"] }!!.getParcelableExtra<ChatEnvelope>("event")!!
        assertEquals("chat-1", chat.chatId)
        // Disconnects so the socket does not stay open into later tests in the same JVM.
        app.disconnectSocket()
    }

    @Test
    fun translatedStringsComeFromTheBundleAndOthersFromTheApp() {
        // The French bundle arrives asynchronously, so waitFor polls until the text starts with
        // "Une".
        Lokalise.setLocale("fr")
        assertEquals("Une erreur est survenue, veuillez réessayer",
            waitFor { AppUtils.getLokaliseString(R.string.something_went_wrong).takeIf { it.startsWith("Une") } })
        // A string the bundle does not override must come back equal to the app's own resource.
        assertEquals(app.getString(R.string.text_settings), AppUtils.getLokaliseString(R.string.text_settings))
    }

    /**
     * Posts json to the backend's emit endpoint and returns the whole reply body as text; setting
     * doOutput makes HttpURLConnection send a POST.
     */
    private fun emit(json: String): String {
        val connection = URL(backend + "stand-in/emit").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.inputStream.bufferedReader().readText()
    }
}
