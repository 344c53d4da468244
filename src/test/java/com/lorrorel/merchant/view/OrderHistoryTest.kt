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
        Screens.waitFor { Screens.find(home.binding.recyclerMain, home.getString(R.string.menu_orders)) != null }
        (Screens.find(home.binding.recyclerMain, home.getString(R.string.menu_orders))!!.parent as View).performClick()
        return Screens.open(Screens.next(home))
    }

    private fun numbers(orders: OrdersActivity) = (orders.binding.rcvHistory.adapter as OrderAdapter2).itemList.map { it.uniqueId }

    @Test
    fun theHistoryBetweenTwoDatesListsOnlyThoseOrdersNewestSectionFirst() {
        val orders = history()
        assertTrue(Screens.waitFor { numbers(orders) == listOf("1001", "1002", "1003", "998", "990", "985") })
        Screens.pickDate(orders.binding.rlFromDate, 3)
        Screens.pickDate(orders.binding.rlToDate, 1)
        orders.binding.ivSearchHistory.performClick()
        assertTrue(Screens.waitFor { numbers(orders) == listOf("998", "990") })
        val sections = OrdersActivity.OrdersSectionCallback((orders.binding.rcvHistory.adapter as OrderAdapter2).itemList, orders)
        assertTrue(sections.isSectionStart(0) && sections.isSectionStart(1))
        assertEquals(orders.getString(R.string.text_yesterday), sections.getSectionTitle(0))
    }

    @Test
    fun searchingWithoutBothDatesIsRefused() {
        val orders = history()
        assertTrue(Screens.waitFor { numbers(orders).size == 6 })
        Screens.pickDate(orders.binding.rlFromDate, 3)
        orders.binding.ivSearchHistory.performClick()
        Screens.waitFor(500) { false }
        assertEquals(6, numbers(orders).size)
    }

    @Test
    fun aDeliveredOrdersInvoiceIsAcceptedAndItsCourierRated() {
        val orders = history()
        assertTrue(Screens.waitFor { Screens.find(orders.binding.rcvHistory, "998") != null })
        (Screens.find(orders.binding.rcvHistory, "998")!!.parent as View).performClick()
        val details = Screens.open<OrderDetailsActivity>(orders)
        assertTrue(Screens.waitFor { details.binding.primaryButton.text == details.getString(R.string.title_invoice_details) })
        // the invoice: its lines and total, computed from the order's cart
        details.binding.secondaryButton.performClick()
        val invoice = Screens.open<InvoiceActivity>(details)
        assertTrue(Screens.waitFor { Screens.texts(invoice.binding.recyclerView).containsAll(listOf("3 x Croissant", "9.90")) })
        // the invoice details, accepted, then the courier rated
        details.binding.primaryButton.performClick()
        val accept = Screens.open<InvoiceDetailsActivity>(details)
        assertTrue(Screens.waitFor { accept.binding.recyclerView.adapter != null })
        accept.binding.btnSubmitInvoice.performClick()
        val feedback = Screens.open<MerchantFeedbackActivity>(accept)
        assertTrue(Screens.texts(feedback.binding.root).contains("Kofi A."))
        feedback.findViewById<View>(R.id.ivRateFour).performClick()
        feedback.findViewById<EditText>(R.id.etRate).setText("Quick and careful")
        feedback.binding.btnFeedBackDone.performClick()
        assertTrue(Screens.waitFor { feedback.isFinishing })
        val order = ApiClient.getApiService().getMerchantOrderDetails(ApiClient.buildJsonBody(hashMapOf("order_id" to "o-0998",
            "token" to Screens.preferences.sessionToken, "merchant_id" to Screens.preferences.merchantId))).blockingFirst().order!!
        assertTrue(order.isInvoiceAccepted)
        assertEquals("4", order.rating)
    }
}
