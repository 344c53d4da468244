/*
 * Checks three app rules under Robolectric: the singleton currency and date formatters, the
 * retryOnError delay policy on a virtual clock, and PayloadDecoder against a payload built here
 * step by step. The currency formatter is shared state, so the test restores its sign and prefix
 * setting in finally. The retry test replaces RxJava's computation scheduler and resets the
 * plugins afterwards.
 */
package com.lorrorel.merchant

import com.google.android.gms.common.util.Hex
import com.lorrorel.merchant.app.state.CurrencyFormatter
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.data.utils.PayloadDecoder
import com.lorrorel.merchant.extensions.retryOnError
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/** The rules of app/state formatting, the retry policy and the payload protocol. */
@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

    @Test
    fun amountsAndDatesAreFormattedTheAppWay() {
        val money = CurrencyFormatter.getInstance()
        money.currencySign = "XOF"
        try {
            // 1234.567 rounds to two decimals with thousands grouping; whole amounts drop the
            // decimals, as 1000.0 shows next.
            assertEquals("1,234.57 XOF", money.formatAmount(1234.567))
            assertEquals("1,000 XOF", money.formatAmount(1000.0))
            assertEquals("250 XOF", money.formatAmount("250"))
            assertEquals("0 XOF", money.formatAmount(null))
            // With the prefix flag the sign comes first, and 1234.5 keeps its single decimal.
            money.setCurrencyPrefixed(true)
            assertEquals("XOF 1,234.5", money.formatAmount(1234.5))
        } finally {
            money.currencySign = "F"
            money.setCurrencyPrefixed(false)
        }

        // Calendar.getInstance uses the default zone, the same zone the formats print in. Seconds
        // are zeroed, but milliseconds keep their current value, which none of these patterns
        // show.
        val date = Calendar.getInstance().apply { set(2024, Calendar.JUNE, 5, 14, 30, 0) }.time
        val formats = DateFormats.getInstance()
        assertEquals("2024-06-05", formats.isoDateFormat.format(date))
        assertEquals("02:30 PM", formats.timeFormat.format(date))
        assertEquals("5 Jun 2024 - 14h30", formats.dateTimeFormat.format(date))
        assertEquals("05 Jun 2024", formats.dayMonthYearFormat.format(date))
    }

    @Test
    fun networkErrorsRetryAfter3sServerErrorsAfter5sOthersPassOn() {
        val clock = TestScheduler()
        // The test relies on retryOnError timing its delay on the computation scheduler; the
        // TestScheduler makes time move only when advanced.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            fun retry(error: Throwable) = Observable.just(error).retryOnError().test()
            fun http(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(null, "")))
            // For each retryable error, the resubscription must come exactly at its delay. For
            // IOException, nothing arrives by 2999 ms; at 3000 ms the just source emits the error
            // object again, this time as a value.
            for ((error, seconds) in listOf(IOException() to 3L, http(500) to 5L, http(599) to 5L)) {
                val retried = retry(error)
                clock.advanceTimeBy(seconds * 1000 - 1, TimeUnit.MILLISECONDS)
                retried.assertNoValues()
                clock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
                retried.assertValueCount(1)
            }
            // 404 and 600 fall outside 500 to 599, and IllegalStateException is neither kind of
            // error, so each passes straight through as the stream's error.
            for (error in listOf(http(404), http(600), IllegalStateException())) {
                retry(error).assertError(error)
            }
        } finally {
            RxJavaPlugins.reset()
        }
    }

    /** Builds a payload the way the sender does and checks that it decodes to its text. */
    @Test
    fun payloadBuiltByTheProtocolDecodesToItsText() {
        val text = """{"order":"A-17","amount":1500}"""
        val hash = "merchant-42"
        val pattern = "YYYY-MM-dd hh:mm" // 16 bytes: the 32 hex digits the header block starts with
        val time = 1718461800000L
        // The header block is the pattern's bytes in lowercase hex, followed by the time in hex
        // without padding.
        val block = Hex.bytesToStringLowercase(pattern.toByteArray()) + java.lang.Long.toHexString(time)
        val shift = 7
        // Collections.rotate moves each character shift places to the right, wrapping the last
        // seven to the front; the decoder has to rotate back by the same count.
        val shifted = block.toMutableList().also { Collections.rotate(it, shift) }.joinToString("")

        // The stamp formats the same time in UTC with a 12-hour hour field, so the encoding and
        // decoding sides must agree on both zone and pattern.
        val stamp = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time))
        // The AES key is the 32 lowercase hex characters of the MD5 over GZ, the stamp and the
        // hash. Used as bytes, those 32 characters make a 256-bit key.
        val key = MessageDigest.getInstance("MD5").digest(("GZ$stamp$hash").toByteArray())
            .joinToString("") { "%02x".format(it) }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        val data = Hex.bytesToStringUppercase(cipher.doFinal(text.toByteArray()))

        // Payload layout is the block length as three digits, the shift as two digits, the rotated
        // block, then the uppercase hex ciphertext. For example, a 45-character block with shift 7
        // starts with 04507.
        val payload = "%03d%02d".format(shifted.length, shift) + shifted + data
        assertEquals(text, PayloadDecoder.decode(payload, hash))
    }
}
