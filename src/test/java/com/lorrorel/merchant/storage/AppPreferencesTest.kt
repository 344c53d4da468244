/*
 * Checks the AppPreferences singleton, got from the Robolectric application, in two ways. The
 * first is which values survive clearSession; the second is how saveAppKeys falls back to defaults
 * when the server's keys are switched off or malformed. Values written through its setters and
 * saveLoginResponse are read back through its properties. The currency prefix set while saving the
 * login is checked through CurrencyFormatter.
 */
package com.lorrorel.merchant.storage

import com.lorrorel.merchant.app.state.CurrencyFormatter
import com.lorrorel.merchant.model.AppKeysData
import com.lorrorel.merchant.model.CountryDetail
import com.lorrorel.merchant.response.LoginResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    /**
     * A getter, so each use calls getInstance again; each test keeps one reference in a local.
     */
    private val preferences get() = AppPreferences.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun loginIsKeptUntilClearSessionWhichDropsOnlyTheLoginBoundKeys() {
        val prefs = preferences
        prefs.setLanguage("en")
        prefs.setDeviceToken("device-1")
        prefs.saveLoginResponse(
            LoginResponse(
                token = "session-1", merchantUserId = "user-7", firstName = "Ada", isApproved = true,
                picture = "p/ada.png", referralCode = "REF9",
                countryDetail = CountryDetail(id = "tg", countryName = "Togo", countryPhoneCode = "+228", displayCurrency = 1)
            )
        )
        prefs.setMerchantId("merchant-3")
        prefs.setTripId("trip-5")
        try {
            assertEquals("session-1", prefs.sessionToken)
            assertEquals("user-7", prefs.merchantUserId)
            assertTrue(prefs.isApproved)
            assertEquals("tg", prefs.countryId)
            assertEquals("REF9", prefs.referralCode)
            assertEquals(prefs.imageBaseUrl + "p/ada.png", prefs.profilePic)
            // Saving a country with display currency 1 switches the formatter to a prefix, so "5"
            // formats as "F 5"; the finally block switches it back because CurrencyFormatter is a
            // shared singleton that later tests also use.
            assertEquals("F 5", CurrencyFormatter.getInstance().formatAmount("5"))

            // After this, the login-bound strings read as empty, the approval flag as false, and
            // the referral code and picture as null. Language, device token and name are kept.
            prefs.clearSession()
            for (value in listOf(prefs.sessionToken, prefs.merchantUserId, prefs.merchantId, prefs.tripId, prefs.countryId)) {
                assertEquals("", value)
            }
            assertFalse(prefs.isApproved)
            assertEquals(null, prefs.referralCode)
            assertEquals(null, prefs.profilePic)
            assertEquals("en", prefs.language)
            assertEquals("device-1", prefs.deviceToken)
            assertEquals("Ada", prefs.name)
        } finally {
            CurrencyFormatter.getInstance().setCurrencyPrefixed(false)
        }
    }

    @Test
    fun serverKeysFallBackWhenMissingOrMalformed() {
        val prefs = preferences
        prefs.setDisplayAppVersion(true)
        prefs.saveAppKeys(AppKeysData(isUseAwsBucket = false, imageBaseUrl = "https://cdn.test/", autocompleteSearchDelay = "0.5"))
        // With the bucket flag false, the given URL is ignored and the default is used; the delay
        // "0.5" is not taken, so the default of 400 ms is used.
        assertEquals("https://images.example/", prefs.imageBaseUrl)
        assertEquals(400L, prefs.autocompleteDelay)
        // Saving the keys also sets the display-version flag, so the true set just before does not
        // survive it.
        assertFalse(prefs.isDisplayAppVersion)

        prefs.saveAppKeys(AppKeysData(isUseAwsBucket = true, imageBaseUrl = "https://cdn.test/", autocompleteSearchDelay = "300"))
        assertEquals("https://cdn.test/", prefs.imageBaseUrl)
        // A whole number such as "300" is taken as milliseconds.
        assertEquals(300L, prefs.autocompleteDelay)
        // A null URL falls back to the default even with the bucket flag on.
        prefs.saveAppKeys(AppKeysData(isUseAwsBucket = true, imageBaseUrl = null))
        assertEquals("https://images.example/", prefs.imageBaseUrl)
    }
}
