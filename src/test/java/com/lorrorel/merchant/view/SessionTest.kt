/*
 * Checks the two ways a session ends, each starting from the sign-in in signIn(). openedLogin()
 * watches for the Login screen's start and the emptied token together, in either order. Both tests
 * pass only when the app has opened Login and cleared the session.
 */
package com.lorrorel.merchant.view

import android.app.Activity
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import com.lorrorel.merchant.view.ui.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Leaving the session: the manual logout and the logout the backend forces. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private val app get() = Screens.app
    private val preferences get() = Screens.preferences

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    /** Waits until the session is gone and the Login screen was opened. */
    private fun openedLogin(from: Activity?): Boolean {
        // Kept across rounds because nextStartedActivity takes the intent off the queue, so it is
        // seen only once.
        var login = false
        // 200 rounds of 50 ms, about 10 s.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            // With a null from, it looks at the screens the application started, as for Home built
            // directly in the second test.
            val next = (from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity)
            if (next?.component?.className == LoginActivity::class.java.name) login = true
            if (login && preferences.sessionToken.isEmpty()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun logoutFromSettingsEndsTheSessionHereAndOnTheBackend() {
        val token = preferences.sessionToken
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Calls submitRequest directly instead of touching anything.
        settings.submitRequest()
        assertEquals(true, openedLogin(settings))
        assertEquals("", preferences.sessionToken)
        // Sends the old token again to show the backend no longer accepts it.
        val refused = ApiClient.getApiService().submit(ApiClient.buildJsonBody(hashMapOf("token" to token))).blockingFirst()
        assertEquals("451", refused.errorCode)
    }

    @Test
    fun aSessionTheBackendRefusesSendsTheUserToLogin() {
        // A real login's answer with its token replaced by one the backend does not recognise.
        preferences.saveLoginResponse(ApiClient.getApiService().signUp(ApiClient.buildJsonBody(
            hashMapOf("email" to "amina@bakery.test", "password" to "Bread2024"))).blockingFirst().copy(token = "expired-session"))
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(true, openedLogin(null))
        assertEquals("", preferences.sessionToken)
    }
}
