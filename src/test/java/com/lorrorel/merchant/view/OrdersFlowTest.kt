/*
 * Walks new orders from Home's ecommerce link through the current list to an order's detail, and
 * checks each decision both on the backend and on screen. openFromCurrent builds Home from that
 * link, opens the current-orders screen Home started, clicks the wanted order's row and opens its
 * detail. It keeps the detail's controller in detailsScreen so that later steps can rebuild the
 * same screen. Dialogs are found by fragment tag once they appear, and their buttons are clicked
 * by id. The order statuses read here are 0 before a decision, 1 once accepted and 7 once
 * rejected.
 */
package com.lorrorel.merchant.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.OrderDetailsResponse
import com.lorrorel.merchant.view.ui.activity.CurrentOrdersActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.OrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The order jobs through the screens: current orders, an order's detail and its fulfilment. */
@RunWith(RobolectricTestRunner::class)
class OrdersFlowTest {

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    /**
     * Reads the order straight from the API with the stored session token and merchant id;
     * blockingFirst waits for the first response.
     */
    private fun onBackend(orderId: String): OrderDetailsResponse = ApiClient.getApiService().getMerchantOrderDetails(
        ApiClient.buildJsonBody(hashMapOf("order_id" to orderId, "token" to Screens.preferences.sessionToken,
            "merchant_id" to Screens.preferences.merchantId))).blockingFirst()

    private fun dialog(activity: AppCompatActivity, tag: String): DialogFragment? {
        // Waits for the tag to appear; if it never does, the lookup returns null and so does this
        // function.
        Screens.waitFor { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    }

    /**
     * Fails at the !! when the dialog is absent, and at the click when the id is not in the
     * dialog's view.
     */
    private fun click(activity: AppCompatActivity, tag: String, id: Int) =
        dialog(activity, tag)!!.requireView().findViewById<View>(id).performClick()

    /**
     * Set by openFromCurrent; the rotation test rebuilds and rotates the detail screen through it.
     */
    private lateinit var detailsScreen: ActivityController<OrderDetailsActivity>

    /** Current orders from Home's ecommerce link, then the row of order [number]. */
    private fun openFromCurrent(number: String): Pair<ActivityController<CurrentOrdersActivity>, OrderDetailsActivity> {
        // Home opened from the ecommerce deep link starts the current-orders screen.
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://lorrorel.test/app?page=ecommerce"))).setup().get()
        // The list's controller is kept so that a test can cycle its lifecycle later.
        val list = Robolectric.buildActivity(CurrentOrdersActivity::class.java, Screens.next(home)).setup()
        val current = list.get()
        assertTrue(Screens.waitFor { Screens.find(current.binding.rcvOrders, number) != null })
        (Screens.find(current.binding.rcvOrders, number)!!.parent as View).performClick()
        // The detail is built from the intent that the list's row started.
        detailsScreen = Robolectric.buildActivity(OrderDetailsActivity::class.java, Screens.next(current)).setup()
        return list to detailsScreen.get()
    }

    /** The new-order sheet closed, the croissant ticked unavailable and the order confirmed: the out-of-stock question answered yes. */
    private fun croissantOutOfStock(details: OrderDetailsActivity) {
        // The new-order sheet is closed first, so the detail screen itself takes the following
        // clicks.
        click(details, "dialog_accept_order", R.id.ivClose)
        val croissant = Screens.find(details.binding.recyclerView, "Croissant")!!.parent as View
        // Ticks the croissant as unavailable.
        croissant.findViewById<View>(R.id.cbCheck).run { isPressed = true; performClick() }
        // With an item ticked unavailable, the primary action asks the out-of-stock question.
        details.binding.primaryButton.performClick()
        click(details, "dialog_out_of_stock", R.id.btnPrimary)
    }

    @Test
    fun acceptingANewOrderMovesItToAcceptedOnTheBackendAndInTheCurrentList() {
        val (list, details) = openFromCurrent("1001")
        // the new-order sheet shows the customer, the cart and its total
        val sheet = dialog(details, "dialog_accept_order")!!
        // Once loaded, the sheet names the customer and the item.
        assertTrue(Screens.waitFor { Screens.texts(sheet.requireView()).containsAll(listOf("Sara M.", "Croissant")) })
        // The total is formatted by the detail's own serialize, so the check follows the screen's
        // format.
        assertTrue(Screens.texts(sheet.requireView()).contains(details.serialize(8.3)))
        click(details, "dialog_accept_order", R.id.tvButton1)
        // Status 1 on the backend after accepting.
        assertTrue(Screens.waitFor { onBackend("o-1001").order!!.status == 1 })
        // accepted: the items are ticked ready before the order can be marked ready
        assertTrue(Screens.waitFor { details.binding.primaryButton.text == details.getString(R.string.text_ready) })
        // Disabled until every item is ticked.
        assertFalse(details.binding.primaryButton.isEnabled)
        // back on the list, which reloads when it shows again
        details.finish()
        list.pause().stop().restart().start().resume()
        val row = Screens.find(list.get().binding.rcvOrders, "1001")!!.parent as View
        assertTrue(Screens.waitFor { Screens.texts(row).contains("Accepted") })
    }

    @Test
    fun rejectingAsksForAReasonAndTheOrderLeavesTheCurrentList() {
        val (_, details) = openFromCurrent("1002")
        click(details, "dialog_accept_order", R.id.tvButton2)
        val reject = dialog(details, "dialog_reject_order")!!
        val reason = reject.requireView().findViewById<EditText>(R.id.etInput)
        reject.requireView().findViewById<View>(R.id.btnPrimary).performClick()
        // An empty reason puts an error on the field and sends nothing, so the status stays 0.
        assertEquals(details.getString(R.string.error_add_reason_to_decline_order), reason.error)
        assertEquals(0, onBackend("o-1002").order!!.status)
        reason.setText("Out of flour")
        reject.requireView().findViewById<View>(R.id.btnPrimary).performClick()
        assertTrue(Screens.waitFor { details.isFinishing })
        // Status 7 once the order is rejected.
        assertEquals(7, onBackend("o-1002").order!!.status)
        // A fresh list still shows 1001 but no longer shows 1002.
        val current = Robolectric.buildActivity(CurrentOrdersActivity::class.java).setup().get()
        assertTrue(Screens.waitFor { Screens.find(current.binding.rcvOrders, "1001") != null })
        assertEquals(null, Screens.find(current.binding.rcvOrders, "1002"))
    }

    @Test
    fun anItemOutOfStockLeavesTheOrderWhichIsAcceptedAndTheProductTakenOffSale() {
        val (_, details) = openFromCurrent("1001")
        croissantOutOfStock(details)
        // the customer's choice: go on without it
        click(details, "dialog_customer_choice", R.id.btnFirst)
        // Accepted without the croissant.
        assertTrue(Screens.waitFor { onBackend("o-1001").order!!.status == 1 })
        val order = onBackend("o-1001").order!!
        // The product total falls to 6.5, compared with a tolerance of 0.001.
        assertEquals(6.5, order.productTotal!!, 0.001)
        // The croissant's cart line is marked refunded.
        assertTrue(order.cart!!.single { it.name == "Croissant" }.isRefunded)
        // Yes to the offer to take the product off sale.
        click(details, "dialog_product_availability", R.id.tvButton1)
        assertTrue(Screens.waitFor { details.baseViewModel.recipientStatus.value != null })
        // A single availability update is sent, with status 0.
        assertEquals(0, details.baseViewModel.recipientStatus.value!!.updates!!.single().status)
    }

    @Test
    fun callingTheCustomerDialsTheirNumber() {
        val (_, details) = openFromCurrent("1001")
        click(details, "dialog_accept_order", R.id.ivClose)
        // a phone that has a dialer
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+233201234567"))
        // Registers a handler for the dial intent, so the intent resolves to an app that can dial.
        shadowOf(Screens.app.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        // Tapping the customer card opens the caller dialog.
        details.binding.cardView.performClick()
        click(details, "dialog_caller", R.id.tvCallPhone)
        val started = Screens.next(details)!!
        assertEquals(Intent.ACTION_DIAL, started.action)
        // The dial intent carries the customer's number.
        assertEquals(dial.data, started.data)
    }

    @Test
    fun theOrderDialogsThatARotationRebuildsCloseForTheActionsTheyHeldAreLost() {
        val (_, details) = openFromCurrent("1001")
        click(details, "dialog_accept_order", R.id.ivClose)
        details.binding.cardView.performClick()
        assertNotNull(dialog(details, "dialog_caller"))
        // The detail instance returned by Screens.rebuilt for the caller dialog's tag; the
        // out-of-stock steps then run on it.
        val again = Screens.rebuilt(detailsScreen, "dialog_caller")!!
        croissantOutOfStock(again)
        assertNotNull(dialog(again, "dialog_customer_choice"))
        // Rebuilt again while the customer's choice is still pending.
        val third = Screens.rebuilt(detailsScreen, "dialog_customer_choice")!!
        // The choice held by the lost dialog is never applied, so the order stays at status 0.
        assertEquals(0, onBackend("o-1001").order!!.status)
        // the offer to take the product off sale, shown again by the rebuilt screen, is the only one left
        croissantOutOfStock(third)
        // This time the choice is made on the third instance.
        click(third, "dialog_customer_choice", R.id.btnFirst)
        assertNotNull(dialog(third, "dialog_product_availability"))
        // Screens.rotated takes the same controller through one more rotation.
        val last = Screens.rotated(detailsScreen)
        // Exactly one availability dialog must remain after the rotation.
        assertTrue(Screens.waitFor { last.supportFragmentManager.fragments.count { it.tag == "dialog_product_availability" } == 1 })
    }
}
