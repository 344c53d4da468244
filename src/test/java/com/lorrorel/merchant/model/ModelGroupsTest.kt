/*
 * Checks that the model, response and push classes read the backend's JSON through Gson under its
 * snake_case names. It also checks that they survive a Parcel round trip, as screens pass them in
 * intents. roundTrip writes a value together with its class name, rewinds, and reads it back with
 * the test's class loader. Equality therefore depends on each class's equals and on its Parcelable
 * code writing and reading fields in the same order.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.lorrorel.merchant.push.alert.PushNotification
import com.lorrorel.merchant.response.MerchantProductsResponse
import com.lorrorel.merchant.response.OrderDetailsResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The model, response and push classes as the backend's JSON and the screens' intents carry them. */
@RunWith(RobolectricTestRunner::class)
class ModelGroupsTest {

    private fun <T : Parcelable> roundTrip(value: T): T? {
        // Parcel.obtain takes a parcel from a pool, so finally recycles it even when reading
        // throws.
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            // Without rewinding to position zero, the read would start past the data just written.
            parcel.setDataPosition(0)
            @Suppress("DEPRECATION")
            return parcel.readParcelable(javaClass.classLoader)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun repliesParseUnderTheBackendsNames() {
        val gson = Gson()
        val order = gson.fromJson(
            """{"success":true,"customer":{"first_name":"Ada"},"order":{"_id":"o1","unique_id":"1001",
            "status":2,"created_at":"2024-05-01T10:15:30Z","user":{"first_name":"Ada","last_name":"Byron"},
            "product_total":12.5,"total":14.0,"is_ready_to_ship":true,"is_invoice_accepted":false,
            "cart":[{"_id":"c1","name":"Tea","price":3.0,"options":[{"name":"Size","choices":[{"name":"L","price":1.5}]}]}]}}""",
            OrderDetailsResponse::class.java
        )
        assertTrue(order.isSuccess)
        assertEquals("Byron", order.order?.user?.lastName)
        // created_at has to be read as UTC, because the expected Date is a fixed millisecond count
        // that does not depend on the machine's zone.
        assertEquals(Date(1714558530000L), order.order?.createdAt)
        assertTrue(order.order!!.isReadyToShip)
        // The choice price is reached through cart, product options, then choices; a delta of 0.0
        // demands an exact match.
        assertEquals(1.5, order.order?.cart!![0].productOptions!![0].choices!![0].price, 0.0)

        // A failed reply carries only error_code; the missing order key leaves the field null.
        val failed = gson.fromJson("""{"success":false,"error_code":"451"}""", OrderDetailsResponse::class.java)
        assertFalse(failed.isSuccess)
        assertEquals("451", failed.errorCode)
        assertNull(failed.order)

        val products = gson.fromJson(
            """{"success":true,"items":[{"_id":"k1","name":"Drinks","is_category":true,"status":1,
            "items":[{"_id":"p1","name":"Tea","price":3.0,"status":0,"images":["t.png"],
            "options":[{"name":"Size","choices":[{"name":"L","price":1.5}]}]}]}]}""",
            MerchantProductsResponse::class.java
        )
        // The reply's top-level items key fills categories, and each category's own items key
        // fills its products.
        val category = products.categories!![0]
        assertTrue(products.isSuccess && category.isCategory)
        assertEquals(listOf("t.png"), category.items[0].images)
        assertEquals("L", category.items[0].options!![0].choices!![0].name)
    }

    @Test
    fun parcelledModelsComeBackWhole() {
        val cart = CartItem(id = "c1", name = "Tea", price = 3.0, images = listOf("t.png"),
            productOptions = listOf(ProductOptions(name = "Size", choices = arrayListOf(Choices(price = 1.5, name = "L")))),
            isReady = true)
        val order = Order(id = "o1", uniqueId = "1001", status = 2, createdAt = Date(1714558530000L),
            user = Customer(firstName = "Ada", lastName = "Byron"), productTotal = 12.5, total = 14.0,
            isReadyToShip = true, rating = "4.5", driver = Provider(firstName = "Bo", id = "d1"), cart = arrayListOf(cart))
        // Order equality reaches into the nested Customer, Provider, CartItem and options, so a
        // field the parcel code skips breaks this check.
        assertEquals(order, roundTrip(order))

        // null and empty lists stay apart; Detail rows come back in order
        val invoices = Invoices(details = null, items = arrayListOf(),
            vehicleDetail = arrayListOf(Detail(1, "Fare", null, "i.png", "5.00"), Detail(2, "Total", "incl. tax", null, "")))
        assertEquals(invoices, roundTrip(invoices))

        // PushNotification is checked field by field rather than by equality; pattern is a
        // LongArray, so it is compared by content.
        val push = PushNotification(id = "n1", content = PushNotification.Content(title = "Hi", body = "Body",
            sound = PushNotification.Content.Sound("beep", vibrate = true, repeat = null, pattern = longArrayOf(0, 200)),
            audio = PushNotification.Content.Audio("a.mp3"), type = "image", images = arrayListOf("x.png")))
        val content = roundTrip(push)!!.content!!
        assertEquals("Body", content.body)
        assertEquals("a.mp3", content.audio?.url)
        assertEquals(listOf("x.png"), content.images)
        assertTrue(content.sound!!.vibrate)
        // A null repeat must still be null after the round trip, not a default value.
        assertNull(content.sound!!.repeat)
        assertArrayEquals(longArrayOf(0, 200), content.sound!!.pattern)
    }
}
