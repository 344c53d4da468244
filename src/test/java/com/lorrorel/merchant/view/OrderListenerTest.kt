package com.lorrorel.merchant.view

import com.lorrorel.merchant.data.services.ReceiveOrderService
import com.lorrorel.merchant.model.HourRange
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.model.OperatingHour
import com.lorrorel.merchant.response.MerchantDetailResponse
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The background order listener Home starts: it runs in the foreground while signed in and open. */
@RunWith(RobolectricTestRunner::class)
class OrderListenerTest {

    private val clock = TestScheduler()

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun realClock() = RxJavaPlugins.reset()

    /** Opening hours today from [from] to [to] (seconds of the day), as Home stores the merchant. */
    private fun openToday(from: Int, to: Int) = Screens.preferences.saveMerchantDetails(MerchantDetailResponse(Merchant(
        operatingHours = arrayListOf(OperatingHour(Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1, arrayListOf(HourRange(from, to)))))))

    /** The listener as Home starts it, once Home has stored the merchant; [hours] then set its opening hours. */
    private fun listener(hours: () -> Unit): ReceiveOrderService {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Screens.waitFor { Screens.preferences.merchant != null }
        hours()
        val start = shadowOf(home).nextStartedService
        assertEquals("com.lorrorel.merchant.startforeground", start.action)
        return Robolectric.buildService(ReceiveOrderService::class.java, start).create().startCommand(0, 1).get()
    }

    @Test
    fun theListenerRunsInTheForegroundWhileOpenAndStopsItselfWhenSignedOut() {
        val service = listener { openToday(0, 24 * 3600 - 1) }
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertFalse(shadowOf(service).isStoppedBySelf)
        Screens.preferences.clearSession()
        clock.advanceTimeBy(65, TimeUnit.SECONDS)  // a minute after the last check, and the timer's 5 s
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theListenerStopsItselfOutsideOpeningHours() {
        val now = Calendar.getInstance().let { it[Calendar.HOUR_OF_DAY] * 3600 + it[Calendar.MINUTE] * 60 }
        val service = listener { openToday(now + 3600, now + 7200) }
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
