package com.lorrorel.merchant.network

import android.app.Application
import com.google.gson.Gson
import com.lorrorel.merchant.BackendStandIn
import com.lorrorel.merchant.data.utils.PayloadDecoder
import com.lorrorel.merchant.model.VerificationCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Forgot password against the backend stand-in, through the app's ApiClient and PayloadDecoder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendSignInTest {

    @Before
    fun startBackend() {
        BackendStandIn.start()
    }

    /**
     * The caller's pairs are spread after the defaults, so hashMapOf lets a caller's key replace a
     * default of the same name.
     */
    private fun body(vararg fields: Pair<String, Any?>) =
        ApiClient.buildJsonBody(hashMapOf("email" to "amina@bakery.test", "type" to 2, "sso" to true, *fields))

    @Test
    fun decodedCodeVerifiesAndSetsTheNewPassword() {
        val api = ApiClient.getApiService()
        // The true flag and "password" ask ApiClient for a secure body and keep a value under that
        // name; consumeSecureValue takes that value back to decode the answer.
        val secure = ApiClient.buildJsonBody(hashMapOf("email" to "amina@bakery.test"), true, "password")
        val edata = api.requestOtp(secure).blockingFirst().edata!!
        val code = Gson().fromJson(PayloadDecoder.decode(edata, ApiClient.consumeSecureValue("password")),
            VerificationCode::class.java).verificationCode!!
        assertTrue(code.matches(Regex("\\d{4}")))
        // A wrong code, here the real one with an extra leading character, must be refused with
        // error code 303 before the real code is accepted.
        assertEquals("303", api.verifyOtp(body("otp" to "x$code")).blockingFirst().errorCode)
        assertTrue(api.verifyOtp(body("otp" to code)).blockingFirst().success)
        // the seeded password is set again, so the stand-in's data stays as other tests expect it
        val signedIn = api.registerMerchant(body("password" to "Bread2024", "confirm_password" to "Bread2024",
            "verification_code" to code)).blockingFirst()
        assertEquals(listOf("acc-bakery"), signedIn.accounts!!.map { it.accountId })
        // A password other than the one just set fails sign-up with 302, and the reset one
        // succeeds.
        assertEquals("302", api.signUp(body("password" to "Bread2025")).blockingFirst().errorCode)
        assertTrue(api.signUp(body("password" to "Bread2024")).blockingFirst().success)
    }
}
