/*
 * Follows the order history from Home's drawer. It covers the list between two picked dates, and
 * one order taken from ready to delivered, then invoiced, accepted and rated. history() opens the
 * drawer, waits for the orders entry, clicks its row and opens whatever Home started. Results are
 * checked in two places: on screen through the adapter's order numbers, and on the backend through
 * onBackend. onBackend calls the order-details API directly with the stored session token and
 * merchant id.
 */
package com.lorrorel.merchant.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.OrderAdapter2
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.InvoiceActivity
import com.lorrorel.merchant.view.ui.activity.InvoiceDetailsActivity
import com.lorrorel.merchant.view.ui.activity.MerchantFeedbackActivity
import com.lorrorel.merchant.view.ui.activity.OrderDetailsActivity
import com.lorrorel.merchant.view.ui.activity.OrdersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** The order history from Home's drawer, and a delivered order's invoice, its acceptance and the courier's rating. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    private fun history(): OrdersActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.drawer.openDrawer(GravityCompat.START, false)
        // The entry exists only once the drawer's list has bound it, so the search waits first.
        Screens.waitFor { Screens.find(home.binding.recyclerMain, home.getString(R.string.menu_orders)) != null }
        (Screens.find(home.binding.recyclerMain, home.getString(R.string.menu_orders))!!.parent as View).performClick()
        // Screens.next(home) is the screen the orders row started.
        return Screens.open(Screens.next(home))
    }

    /**
     * Reads the adapter's items rather than the views, so rows off screen count too.
     */
    private fun numbers(orders: OrdersActivity) = (orders.binding.rcvHistory.adapter as OrderAdapter2).itemList.map { it.uniqueId }

    @Test
    fun theHistoryBetweenTwoDatesListsOnlyThoseOrdersNewestSectionFirst() {
        val orders = history()
        // Unfiltered, the list holds six orders in this order.
        assertTrue(Screens.waitFor { numbers(orders) == listOf("1001", "1002", "1003", "998", "990", "985") })
        // Both date pickers are filled through Screens.pickDate, with 3 and 1, and the search icon
        // then applies them.
        Screens.pickDate(orders.binding.rlFromDate, 3)
        Screens.pickDate(orders.binding.rlToDate, 1)
        orders.binding.ivSearchHistory.performClick()
        // Only the two orders in that range remain.
        assertTrue(Screens.waitFor { numbers(orders) == listOf("998", "990") })
        // A section callback is built directly over the adapter's items to check how they are
        // grouped.
        val sections = OrdersActivity.OrdersSectionCallback((orders.binding.rcvHistory.adapter as OrderAdapter2).itemList, orders)
        // Both positions start a section, so the two orders fall into different sections.
        assertTrue(sections.isSectionStart(0) && sections.isSectionStart(1))
        // The first section is titled with the string for yesterday.
        assertEquals(orders.getString(R.string.text_yesterday), sections.getSectionTitle(0))
    }

    @Test
    fun searchingWithoutBothDatesIsRefused() {
        val orders = history()
        assertTrue(Screens.waitFor { numbers(orders).size == 6 })
        Screens.pickDate(orders.binding.rlFromDate, 3)
        // Searches with only the from-date set.
        orders.binding.ivSearchHistory.performClick()
        // The condition never holds, so this is a fixed pause of 500 to let any reload show.
        Screens.waitFor(500) { false }
        // The six unfiltered orders are still listed.
        assertEquals(6, numbers(orders).size)
    }

    /**
     * Screens.reveal finds the number's text in the list, and the row that is its parent takes the
     * click.
     */
    private fun open(orders: OrdersActivity, number: String): OrderDetailsActivity {
        (Screens.reveal(orders.binding.rcvHistory, number)!!.parent as View).performClick()
        return Screens.open(orders)
    }

    /**
     * blockingFirst waits for the first response; order!! fails if the response has no order.
     */
    private fun onBackend(id: String) = ApiClient.getApiService().getMerchantOrderDetails(ApiClient.buildJsonBody(hashMapOf("order_id" to id,
        "token" to Screens.preferences.sessionToken, "merchant_id" to Screens.preferences.merchantId))).blockingFirst().order!!

    @Test
    fun aReadiedOrderIsDeliveredByACourierThenItsInvoiceIsAcceptedAndTheCourierRated() {
        val orders = history()
        assertTrue(Screens.waitFor { Screens.reveal(orders.binding.rcvHistory, "1003") != null })
        // the accepted order's items ticked ready, the order marked ready: the courier takes it and delivers it
        val ready = open(orders, "1003")
        assertTrue(Screens.waitFor { ready.binding.recyclerView.adapter?.itemCount == 3 })
        // Ticks all three items ready, each pressed and then clicked as a touch would do it.
        for (i in 0 until 3) Screens.rowAt(ready.binding.recyclerView, i)!!.findViewById<View>(R.id.cbCheck).run { isPressed = true; performClick() }
        // The primary button marks the order ready.
        ready.binding.primaryButton.performClick()
        // Allows up to 20000 for the courier to take and deliver the order, with status 5 read
        // from the backend.
        assertTrue(Screens.waitFor(20000) { onBackend("o-1003").status == 5 })
        // Opened again so that the screen shows the delivered state.
        val details = open(orders, "1003")
        assertTrue(Screens.waitFor { details.binding.primaryButton.text == details.getString(R.string.title_invoice_details) })
        // the invoice: its lines and total, computed from the order's cart
        details.binding.secondaryButton.performClick()
        val invoice = Screens.open<InvoiceActivity>(details)
        // Both texts must be found in the invoice list.
        assertTrue(Screens.waitFor { listOf("2 x Coffee", "8.00").all { Screens.reveal(invoice.binding.recyclerView, it) != null } })
        // the invoice details, accepted, then the courier rated: the card names them and their vehicle
        details.binding.primaryButton.performClick()
        val accept = Screens.open<InvoiceDetailsActivity>(details)
        // The adapter is set once the invoice details have loaded.
        assertTrue(Screens.waitFor { accept.binding.recyclerView.adapter != null })
        // Submitting accepts the invoice and opens the rating screen.
        accept.binding.btnSubmitInvoice.performClick()
        val feedback = Screens.open<MerchantFeedbackActivity>(accept)
        assertTrue(Screens.texts(feedback.binding.root).containsAll(listOf("Kofi A.", "Honda Wave - GR 1234-20")))
        // Picks four of the rating icons and adds a comment before finishing.
        feedback.findViewById<View>(R.id.ivRateFour).performClick()
        feedback.findViewById<EditText>(R.id.etRate).setText("Quick and careful")
        feedback.binding.btnFeedBackDone.performClick()
        // The feedback screen finishes once the rating has been sent.
        assertTrue(Screens.waitFor { feedback.isFinishing })
        val order = onBackend("o-1003")
        // On the backend the invoice is accepted and the rating is stored as the string 4.
        assertTrue(order.isInvoiceAccepted)
        assertEquals("4", order.rating)
    }
}
