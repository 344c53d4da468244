/*
 * Tests the promotions screen that Home opens for a promo link, each from a signed-in session.
 * promoLink clears earlier started activities, sends the link to a running Home and follows the
 * first DiscountsActivity it starts. texts, codes and message read the sections' texts, a
 * section's code count and the view model's first message. tap clicks the nearest clickable
 * ancestor, then pauses so the click's work can run.
 */
package com.lorrorel.merchant.view

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.dialog.PromoDetailDialog
import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.view.ui.activity.DiscountsActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Promotions: the Discounts screen a promo link of Home opens, its sections, a code's terms and copy. */
@RunWith(RobolectricTestRunner::class)
class PromoTest {

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    /** The Discounts screen Home opens for its link `page=promo&promo_code=[code]`. */
    private fun promoLink(code: String): DiscountsActivity {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // Clearing first means the search below cannot pick up a DiscountsActivity started by an
        // earlier call.
        shadowOf(Screens.app).clearNextStartedActivities()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("lorrorel://merchant?page=promo&promo_code=$code")))
        // Home may start other screens first, so the sequence skips ahead to a DiscountsActivity
        // intent. When next returns null the sequence ends, and first throws.
        val discounts = generateSequence { Screens.next(home) }.first { it.component?.className == DiscountsActivity::class.java.name }
        return Screens.open(discounts)
    }

    private fun texts(discounts: DiscountsActivity) = Screens.texts(discounts.binding.llPromoSections)

    /** How many codes the [section]th section lists. */
    private fun codes(discounts: DiscountsActivity, section: Int) =
        discounts.binding.llPromoSections.getChildAt(section).findViewById<RecyclerView>(R.id.rcvPromoCodes).adapter!!.itemCount

    private fun message(discounts: DiscountsActivity): String? {
        Screens.waitFor { discounts.baseViewModel.messages.value != null }
        // The message is read through peek, and the result is null if no message arrived in time.
        return discounts.baseViewModel.messages.value?.peek()?.msg
    }

    private fun tap(view: View) {
        var v = view
        // Climbs from view to the first ancestor with a click listener. A tree with none fails
        // with a cast error at the root.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // The condition never holds, so this only lets 300 pass while the click's work runs.
        Screens.waitFor(300) { false }
    }

    private fun dialogTexts(dialog: DialogFragment) = Screens.texts(dialog.requireDialog().window!!.decorView)

    @Test
    fun aPromoLinkAppliesItsCodeAndAnUnknownCodeIsRefused() {
        val discounts = promoLink("BAKERY15")
        assertTrue(Screens.waitFor { texts(discounts).contains("BAKERY15") })
        // the applied code comes first in its section, beside the city's public code (not another city's)
        assertEquals(listOf("Shop discounts", "BAKERY15", "15% off your next order"), texts(discounts).take(3))
        // The shop section holds exactly two codes.
        assertEquals(2, codes(discounts, 0))
        assertTrue(texts(discounts).containsAll(listOf("Ride discounts", "RIDE10")))

        // An unknown code brings up the not-found message, and no section is shown at all.
        val unknown = promoLink("NOPE42")
        assertEquals("This promo code does not exist in your city", message(unknown))
        assertTrue(texts(unknown).isEmpty())
    }

    @Test
    fun anExpiredCodeIsRefusedAndIsNotListed() {
        val discounts = promoLink("WINTER20")
        // An expired code brings up its own message instead of being applied.
        assertEquals("This promo code has expired", message(discounts))
        // the screen opened without a code lists the city's live codes
        val plain = Screens.open<DiscountsActivity>(Intent(Screens.app, DiscountsActivity::class.java))
        // ... the city's live public codes: neither the expired one nor the one not applied yet
        assertTrue(Screens.waitFor { texts(plain).contains("SPRING5") })
        // The shop section of the plain screen holds a single code.
        assertEquals(1, codes(plain, 0))
    }

    @Test
    fun aCodesTermsShowAndItsCodeIsCopied() {
        val discounts = promoLink("BAKERY15")
        Screens.waitFor { texts(discounts).contains("BAKERY15") }
        tap(Screens.find(discounts.binding.llPromoSections, "BAKERY15")!!)
        // Tapping the code opens the terms dialog tagged promo_details.
        val terms = discounts.supportFragmentManager.findFragmentByTag("promo_details") as DialogFragment
        val shown = dialogTexts(terms)
        assertTrue(shown.containsAll(listOf("BAKERY15", "15% off with this promo code", "Used 0 times", "Expiry date")))
        // tvButton1 copies the code. The clip holds the code followed by one space, exactly as
        // asserted.
        tap(terms.requireDialog().findViewById(R.id.tvButton1))
        val clipboard = Screens.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("BAKERY15 ", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // the terms the backend keeps for a code, in the detail dialog
        val details = PromoDetailDialog.create(PromoCode(promoCodeId = "promo-bakery", promoCode = "BAKERY15"))
        details.show(discounts.supportFragmentManager, "details")
        assertTrue(Screens.waitFor { dialogTexts(details).contains("Shops invited by a partner") })
        assertTrue(dialogTexts(details).containsAll(listOf("15% off your next order", "Valid until", "Paris", "1 per shop")))
    }
}
