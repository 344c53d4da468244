package com.lorrorel.merchant.view

import android.app.Activity
import android.content.Intent
import com.google.firebase.FirebaseApp
import com.lorrorel.merchant.BackendStandIn
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.view.ui.activity.ChooseMasterMerchantActivity
import com.lorrorel.merchant.view.ui.activity.CreatePasswordActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import com.lorrorel.merchant.view.ui.activity.OtpActivity
import com.lorrorel.merchant.view.ui.activity.PasswordActivity
import com.lorrorel.merchant.view.ui.activity.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The sign-in jobs, driven through the screens from the splash against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {

    /**
     * These are getters, so the application and preferences are read on each use rather than once
     * when the test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val preferences get() = AppPreferences.getInstance(app)

    @Before
    fun startBackend() {
        BackendStandIn.start()
        // what the manifest's FirebaseInitProvider does on a phone; Robolectric starts no providers
        FirebaseApp.initializeApp(app)
        // With no session stored, the splash goes to Login rather than Home, which the launch test
        // expects.
        preferences.clearSession()
    }

    /** Lets the backend answer, then returns the screen the app opened next (null if none). */
    private fun next(from: Activity, waitMs: Int = 10000): Intent? {
        // The default 10000 ms gives 200 rounds of 50 ms, and 2000 ms gives 40. Each round drains
        // the main looper so that posted backend answers run, then takes the first intent the
        // screen started, if any.
        repeat(waitMs / 50) {
            ShadowLooper.idleMainLooper()
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * If next timed out, intent!! throws here, so a screen that never opened fails the test at
     * this point; setup() creates, starts and resumes the activity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> open(intent: Intent?): A =
        Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<A>, intent).setup().get()

    /**
     * The package's launch intent names the manifest's launcher activity, which the first test
     * expects to be the splash screen.
     */
    private fun launch(): Activity =
        open(app.packageManager.getLaunchIntentForPackage(app.packageName))

    /**
     * The pending bindings are executed so that data binding updates the button's enabled state
     * before the assertion reads it.
     */
    private fun signIn(input: String): PasswordActivity {
        val login = open<LoginActivity>(next(launch()))
        login.baseViewModel.getInput().set(input)
        login.binding.executePendingBindings()
        assertTrue(login.binding.confirmButton.isEnabled)
        login.binding.confirmButton.performClick()
        return open(next(login))
    }

    /**
     * Polls up to 200 rounds of 50 ms, about ten seconds, and returns the first non-null value
     * that read gives.
     */
    private fun lastError(read: () -> String?): String? {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun launchLoadsTheConfigAndGoesToLoginOrHomeAsTheSessionSays() {
        val splash = launch()
        assertEquals(SplashScreenActivity::class.java, splash.javaClass)
        assertEquals(LoginActivity::class.java.name, next(splash)!!.component!!.className)
        assertEquals("pk_test_local", preferences.stripePublicKey)
    }

    @Test
    fun malformedEmailOrPhoneKeepsTheButtonDisabled() {
        val login = open<LoginActivity>(next(launch()))
        // The cases are empty input, an email with no domain, a number with no leading plus, and a
        // plus number that is too short.
        for (input in listOf("", "amina@", "0612345678", "+3361")) {
            login.baseViewModel.getInput().set(input)
            login.binding.executePendingBindings()
            assertFalse(input, login.binding.confirmButton.isEnabled)
        }
    }

    @Test
    fun signInByEmailOrPhoneAndPasswordReachesHome() {
        val password = signIn("amina@bakery.test")
        assertEquals("amina@bakery.test", password.intent.getParcelableExtra<Merchant>("merchant")!!.email)
        password.binding.etInput.setText("Bread2024")
        password.binding.btnSubmit.performClick()
        assertEquals(HomeActivity::class.java.name, next(password)!!.component!!.className)
        assertEquals("acc-bakery", preferences.accountId)

        // Clearing the session makes the second launch reach Login again instead of Home.
        preferences.clearSession()
        val byPhone = signIn("+33612345678")
        // The Merchant handed to the password screen carries the phone without its "+33" prefix.
        assertEquals("612345678", byPhone.intent.getParcelableExtra<Merchant>("merchant")!!.phone)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val password = signIn("amina@bakery.test")
        password.binding.etInput.setText("Bread2025")
        password.binding.btnSubmit.performClick()
        // Waits only 2000 ms, because a wrong password should open no screen at all.
        assertNull(next(password, 2000))
        assertEquals("The password is incorrect",
            lastError { password.baseViewModel.messages.value?.peek()?.msg })
    }

    @Test
    fun severalAccountsOpenTheChooserAndTheChoiceOpensHome() {
        val password = signIn("leo@market.test")
        password.binding.etInput.setText("Fresh2024")
        password.binding.btnSubmit.performClick()
        val chooser = open<ChooseMasterMerchantActivity>(next(password))
        val list = chooser.binding.itemsRecyclerView
        assertEquals(2, list.adapter!!.itemCount)
        // The RecyclerView makes view holders only after it is measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(com.lorrorel.merchant.R.id.clItemMerchant).performClick()
        chooser.binding.actionButton.performClick()
        assertEquals(HomeActivity::class.java.name, next(chooser)!!.component!!.className)
        // The stored account is that of the second row, the one tapped.
        assertEquals("acc-market-south", preferences.accountId)
    }

    @Test
    fun forgotPasswordSendsACodeThatOpensNewPasswordAndHome() {
        val password = signIn("amina@bakery.test")
        password.binding.tvForgetPassword.performClick()
        val otp = open<OtpActivity>(next(password))
        // The Merchant passed to the OTP screen carries the code, so the test can type it back.
        val code = otp.intent.getParcelableExtra<Merchant>("merchant")!!.verificationCode!!
        // Filling the pin alone moves on to the new-password screen; the test taps no submit
        // button.
        otp.binding.pinView.setText(code)
        val create = open<CreatePasswordActivity>(next(otp))
        create.binding.etPassword.setText("Bread2024")
        create.binding.etConfirmPassword.setText("Bread2024")
        create.binding.mSubmitButton.performClick()
        assertEquals(HomeActivity::class.java.name, next(create)!!.component!!.className)
    }
}
