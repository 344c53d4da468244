/*
 * Drives the merchant's payment screens end to end under Robolectric, each test starting from a
 * fresh signed-in session. Most tests reach a screen by handing a running Home a view link through
 * fromHome, which waits for Home's menu before sending the link, then picks up the activity Home
 * starts. Payment rows are read from the list's adapter, and the payer's reply is fed in through
 * Screens.standIn. The scanner test builds its own camera frame with ZXing, so the screen's
 * decoder sees a real QR code.
 */
package com.lorrorel.merchant.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.PaymentHistoryAdapter
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.realtime.payment.PaymentEvent
import com.lorrorel.merchant.view.customeview.qrcode.ScanCodeActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.PaymentDetailsActivity
import com.lorrorel.merchant.view.ui.activity.PaymentHomeActivity
import com.lorrorel.merchant.view.ui.activity.PaymentRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

/** Payment collections: the list with live statuses, a request to a customer, its status and resend, the QR scanner. */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {

    @Before
    fun signIn() {
        // Runs before every test, so each one begins from a started app with a signed-in merchant.
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    /** The screen Home opens for its link [query], pushed once Home has its services (the payment service's links need it). */
    private fun <A : Activity> fromHome(query: String, type: Class<A>): A {
        // setup() takes Home through create, start and resume, so its view model begins loading.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The wait's result is asserted, so a menu that never loads fails here instead of the link
        // being sent too early.
        assertEquals(true, Screens.waitFor { home.get().baseViewModel.menu.value != null })
        // The query follows the ?, so "page=payment" reaches Home as its page parameter.
        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("lorrorel://merchant?$query")))
        // Takes the activity Home starts next and returns it as an A.
        return Screens.open(home.get(), type)
    }

    private fun collections() = fromHome("page=payment", PaymentHomeActivity::class.java)

    /**
     * Reads the rows from the adapter, so the checks see the list's data rather than only the rows
     * on screen.
     */
    private fun payments(home: PaymentHomeActivity) = (home.binding.recyclerView.adapter as PaymentHistoryAdapter).getPayments()

    /**
     * Polls until some view under view shows text, so the check waits for loads instead of looking
     * once.
     */
    private fun shows(view: View, text: String) = Screens.waitFor { Screens.find(view, text) != null }

    /** The payer's side answers request [id] with [status] (3 paid, 9 declined). */
    private fun payerAnswers(id: String, status: Int) {
        // The reply is JSON with the id quoted and the status a bare number; for example
        // ("pay-1002", 3) gives {"payment_id":"pay-1002","status":3}.
        Screens.standIn("payer_answer", """{"payment_id":"$id","status":$status}""")
    }

    @Test
    fun theCollectionsListShowsEachRequestAndItsStatusChangesLive() {
        (Screens.app as LorroRelApplication).connectSocket()
        // The fixture holds two requests, and the list puts pay-1002 (status 2) ahead of pay-1001
        // (status 3).
        val home = collections()
        assertEquals(true, Screens.waitFor { payments(home).size == 2 })
        assertEquals(listOf("pay-1002" to 2, "pay-1001" to 3), payments(home).map { it.id to it.status })
        assertEquals(true, shows(home.window.decorView, "Bread for the week"))
        // The answer reaches the open list through the socket connected above, and the first row
        // turns to 3 without a reload.
        payerAnswers("pay-1002", 3)
        assertEquals(true, Screens.waitFor { payments(home).first().status == 3 })
        // a later status of that request, whose row is scrolled away and back to the other request while its dots play
        home.updateAdapterItem(PaymentEvent(paymentId = "pay-1002", paymentStatus = 9))
        val list = home.binding.recyclerView
        // rowAt is called first so that findViewHolderForAdapterPosition has a holder for position
        // 0.
        Screens.rowAt(list, 0)
        val row = list.findViewHolderForAdapterPosition(0) as PaymentHistoryAdapter.PaymentViewHolder
        val status = row.itemView.findViewById<TextView>(R.id.tvTransactionStatus)
        // The bullet shows that the status dots are still playing on the row after the status-9
        // event.
        assertEquals(true, status.text.contains("•"))
        (list.adapter as PaymentHistoryAdapter).onBindViewHolder(row, 1)
        // Four seconds of main-looper time let any pending dot frame run. The text must then be
        // pay-1001's accepted status, not a frame left over from the earlier binding.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(home.getString(R.string.payment_status_accepted), status.text)
        (Screens.app as LorroRelApplication).disconnectSocket()
    }

    @Test
    fun aRequestToAScannedCustomerOpensItsStatusAndJoinsTheCollections() {
        OrderCache.orderItems.clear()  // kept per process: this screen's own load fills it
        // The link carries the customer id cu-jules, so the request screen opens for that
        // customer.
        val request = fromHome("page=qr&id=cu-jules", PaymentRequestActivity::class.java)
        assertEquals(true, Screens.waitFor { request.baseViewModel.state.get()?.firstName == "Jules" })
        // the merchant's items, loaded as the screen opens, are offered in the sheet
        assertEquals(true, Screens.waitFor { OrderCache.orderItems.isNotEmpty() })
        // Clicking the reference field opens the product sheet. The wait looks inside the sheet
        // dialog's own window, because dialog views are not under the activity's decor view.
        request.binding.referenceInput.performClick()
        var bread: View? = null
        assertEquals(true, Screens.waitFor { bread = (request.supportFragmentManager.findFragmentByTag("dialog_choose_payment_product")
            as androidx.fragment.app.DialogFragment?)?.dialog?.window?.decorView?.let { Screens.find(it, "Bread") }; bread != null })
        // The matched text is not clickable itself, so the walk climbs to its first parent with a
        // click listener. That parent's click selects the product. If no parent has a listener,
        // first throws.
        generateSequence(bread!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Amount and description are set on the view model directly. The two idle seconds let
        // bound views catch up before submitting.
        request.baseViewModel.amount.set("25")
        request.baseViewModel.description.set("Bread for the party")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        request.binding.submitButton.performClick()
        // Submitting starts the details screen for the new request. The request starts at status
        // 2, the pending status also seen for pay-1002.
        val details = Screens.open(request, PaymentDetailsActivity::class.java)
        assertEquals(2, details.baseViewModel.payment.get()!!.status)
        val home = collections()
        // The new request shows first in the collections, with the chosen product's name as its
        // reference.
        assertEquals(true, Screens.waitFor { payments(home).firstOrNull()?.description == "Bread for the party" })
        assertEquals("Bread", payments(home).first().reference)
    }

    @Test
    fun aPendingRequestIsResentOnceAndRefusedInsideItsWindow() {
        val home = collections()
        assertEquals(true, Screens.waitFor { payments(home).size == 2 })
        // Row 0 is pay-1002, the pending request from the fixture.
        home.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Screens.open(home, PaymentDetailsActivity::class.java)
        assertEquals(true, Screens.waitFor { details.baseViewModel.payment.get()?.id == "pay-1002" })
        // The secondary button resends the request, and the first press is accepted.
        details.binding.secondaryButton.performClick()
        assertEquals(true, shows(details.window.decorView, details.getString(R.string.feature_total_energy_msg_payment_resend_request_notified)))
        // Only two seconds pass, still inside the resend window, so the second press must bring up
        // the error_code_349 message.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        details.binding.secondaryButton.performClick()
        assertEquals(true, shows(details.window.decorView, details.getString(R.string.error_code_349)))
    }

    @Test
    fun aPayersCodeInTheCamerasPictureOpensTheRequestForThatPayer() {
        // The permissions are granted up front, so the scanner opens without asking.
        shadowOf(Screens.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = collections()
        home.binding.cvNewPayment.performClick()
        // the phone's media engine takes the beep's sound file (Robolectric's player knows none of itself)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // next returns the intent Home started, and opening it builds the scanner.
        val scan = Screens.open<ScanCodeActivity>(Screens.next(home, ScanCodeActivity::class.java)!!)
        // the preview surface comes up, the camera starts, and it hands on a frame showing the payer's code
        val preview = surface(scan.window.decorView)!!
        // Robolectric's SurfaceView never creates its surface, so the test calls each registered
        // surfaceCreated itself. It iterates over a copy of the callback list.
        shadowOf(preview).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(preview.holder) }
        // The camera is read from the screen's private field by reflection, because the preview
        // callback must fire on that exact instance.
        val camera = ScanCodeActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scan) as Camera
        // The code's link names page=qr and the customer id cu-sara, which the scanner should pass
        // on.
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://lorrorel.app/open?page=qr&id=cu-sara"))
        val request = Screens.next(scan, PaymentRequestActivity::class.java)!!
        // The scanner starts the request screen with the id from the code under the profile_id
        // extra.
        assertEquals("cu-sara", request.getStringExtra("profile_id"))
    }

    /**
     * Depth-first search for the first SurfaceView in the tree. It returns null when there is
     * none, which makes the !! above throw.
     */
    private fun surface(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { surface(view.getChildAt(it)) }
        else -> null
    }

    /** A preview frame (NV21) of the camera's size showing [text] as a QR code, black on white. */
    private fun frame(camera: Camera, text: String): ByteArray {
        val size = camera.parameters.previewSize
        // The code covers three quarters of the shorter side; for a 640x480 preview, side =
        // 480*3/4 = 360.
        val side = minOf(size.width, size.height) * 3 / 4
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        // NV21 is a width*height luma plane followed by half as many interleaved chroma bytes,
        // hence *3/2. Luma -1 (0xFF) is white, and chroma -128 (0x80) carries no colour.
        val frame = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
        // The square is centred: for 640x480 with side 360, left = 140 and top = 60.
        val left = (size.width - side) / 2
        val top = (size.height - side) / 2
        for (y in 0 until side) for (x in 0 until side) {
            // Only dark modules are written, as luma 0, and the chroma plane is left neutral.
            if (code[x, y]) frame[(top + y) * size.width + left + x] = 0
        }
        return frame
    }
}
