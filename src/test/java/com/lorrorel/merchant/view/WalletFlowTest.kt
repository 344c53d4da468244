/*
 * Robolectric tests of the wallet screens, each run after signing in through Screens. They cover
 * card and mobile money top-ups, withdrawals, the saved payment methods, the wallet history, and
 * deep links into the method screens. A test opens a screen from a fresh Home, waits for backend
 * text to appear, and types an amount once the screen's limits have arrived. It then reads the
 * outcome from a result dialog, a started intent or Home's balance. In these traces Home starts at
 * 150: a paid top-up of 50 makes 200, a withdrawal of 50 makes 100, and refusals leave 150.
 */
package com.lorrorel.merchant.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.PaymentToken
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.CountryActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.TokenListActivity
import com.lorrorel.merchant.view.ui.activity.TopUpActivity
import com.lorrorel.merchant.view.ui.activity.TopUpMethodActivity
import com.lorrorel.merchant.view.ui.activity.WalletHistoryActivity
import com.lorrorel.merchant.view.ui.activity.WithdrawalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The wallet: its balance on Home, top-up, withdrawal and the saved payment methods, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletFlowTest {

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    /**
     * Builds a new Home on each call, so each balance check sees a freshly loaded balance.
     */
    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /** Waits until Home shows the balance [amount]. */
    private fun homeShows(amount: Double): Boolean {
        val home = home()
        // Compares against Home's own serialize, so the expected text uses the same currency
        // format the screen shows.
        return Screens.waitFor { home.binding.textLabel.text.toString() == home.serialize(amount) }
    }

    private fun shown(activity: Activity, text: String) = Screens.waitFor { Screens.find(activity.window.decorView, text) != null }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null if there
     * is none.
     */
    private fun input(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { input(view.getChildAt(it)) }
        else -> null
    }

    /** The row of a saved method (a tap on it picks the method). */
    private fun tokenRow(view: View): View = if (view.id == R.id.llToken) view else tokenRow(view.parent as View)

    /** The tappable row holding [view]. */
    private fun row(view: View): View = if (view.hasOnClickListeners()) view else row(view.parent as View)

    private fun texts(activity: Activity) = Screens.texts(activity.window.decorView)

    /**
     * LiveData's hidden version counts the values set on it and starts at -1 before the first one,
     * so version + 1 is the number of answers received.
     */
    private val version = LiveData::class.java.getDeclaredMethod("getVersion").apply { isAccessible = true }

    /** Types [amount] once the screen has had its [n] answers of [limits] (each answer empties the amount field). */
    private fun enter(field: EditText, limits: LiveData<*>, n: Int, amount: String) {
        // For example, with n = 2 this waits until the version reaches 1. Typing earlier would be
        // wiped when a later answer empties the field.
        assertEquals(true, Screens.waitFor { version.invoke(limits) as Int + 1 >= n })
        field.setText(amount)
    }

    private fun openWithdrawal(): WithdrawalActivity {
        val home = home()
        home.binding.tvWithdrawal.performClick()
        return Screens.open(home, WithdrawalActivity::class.java)
    }

    /** Changes [screen]'s method through the saved list that a tap on [change] opens, choosing [label]. */
    private fun chooseToken(screen: Activity, change: View, label: String) {
        change.performClick()
        // The tap starts the list for a result, and the same intent is handed back in
        // receiveResult below so the screen can match it to its request.
        val choose = shadowOf(screen).nextStartedActivityForResult.intent
        val list = Screens.open<TokenListActivity>(choose)
        assertEquals(true, shown(list, label))
        tokenRow(Screens.find(list.window.decorView, label)!!).performClick()
        // Delivers the list's result code and intent to the calling screen, as if the list had
        // finished.
        shadowOf(screen).receiveResult(choose, shadowOf(list).resultCode, shadowOf(list).resultIntent)
    }

    /**
     * Asks the backend directly, with the session token, for the ids saved under the given
     * service; blockingFirst waits for the answer.
     */
    private fun tokens(service: Int) = ApiClient.getApiService().fetchPaymentTokens(ApiClient.buildJsonBody(
        hashMapOf("token" to Screens.preferences.sessionToken, "token_service" to service))).blockingFirst().tokens!!.map { it.id }

    private fun openTopUp(): TopUpActivity {
        val home = home()
        home.binding.tvTopup.performClick()
        return Screens.open(home, TopUpActivity::class.java)
    }

    @Test
    fun aCardTopUpEndsUnpaidWithoutStripeAndRaisesHomesBalanceOncePaid() {
        val topUp = openTopUp()
        // the saved card is chosen, with the limits of card top-ups in France
        assertEquals(true, shown(topUp, "Visa •••• 4242"))
        // Here n is 1, since the card's limits are the only answer expected.
        enter(topUp.binding.etWalletAmount, topUp.viewModel.processorInfo, 1, "50")
        topUp.binding.btnTopUp.performClick()
        // the backend asks for the card payment to be confirmed with Stripe, which is not reachable here
        var relay: Intent? = null
        // Waits up to 20 s for the screen to start an activity for result to confirm the payment.
        Screens.waitFor(20000) { relay = shadowOf(topUp).nextStartedActivityForResult?.intent; relay != null }
        // Returning RESULT_OK with the relay's own extras stands in for the confirmation screen
        // finishing.
        shadowOf(topUp).receiveResult(relay, Activity.RESULT_OK, Intent().putExtras(relay!!))
        ShadowLooper.idleMainLooper()
        // The balance is still 150, since the top-up stays unpaid until it is confirmed.
        assertEquals(true, homeShows(150.0))
        // the test stands for Stripe saying the card was paid: the app confirms it, and Home shows the new balance
        val pending = topUp.viewModel.withdrawal.value!!
        // Uses the ids of the pending transaction that the view model holds.
        topUp.viewModel.confirmTransaction(pending.transactionId, pending.paymentIntentId, pending.paymentMethodId, null, true)
        val result = Screens.dialog(topUp, "payment_dialog")!!
        assertEquals(true, Screens.waitFor { Screens.find(result, topUp.getString(R.string.title_topup_success)) != null })
        assertEquals(true, homeShows(200.0))
    }

    @Test
    fun aMobileMoneyTopUpChosenFromTheSavedMethodsEndsAtTheOperatorsDial() {
        // Granting CALL_PHONE lets the screen start the ACTION_CALL to the operator's code.
        shadowOf(Screens.app).grantPermissions(Manifest.permission.CALL_PHONE)
        val topUp = openTopUp()
        assertEquals(true, shown(topUp, "Visa •••• 4242"))
        chooseToken(topUp, topUp.binding.layoutSelectedPayment.tvChange, "+33 6 12 34 56 78")
        assertEquals(true, shown(topUp, "Mobile money"))
        // the card's limits, then the mobile money's: 5 to 300, four easy amounts
        enter(topUp.binding.etWalletAmount, topUp.viewModel.processorInfo, 2, "20")
        // tvFourth shows the minimum (5) and tvThird the maximum (300).
        assertEquals(listOf(topUp.serialize(5.0), topUp.serialize(300.0), 4), listOf(topUp.binding.tvFourth.text.toString(),
            topUp.binding.tvThird.text.toString(), topUp.binding.rvList.adapter!!.itemCount))
        topUp.binding.btnTopUp.performClick()
        var dial = Intent()
        // Drains the started activities until a call intent turns up; any others are skipped.
        Screens.waitFor { generateSequence { shadowOf(topUp).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CALL }?.also { dial = it } != null }
        assertEquals(Intent.ACTION_CALL, dial.action)
        // Uri.encode escapes the '#', which in a raw URI would start a fragment.
        assertEquals(Uri.parse("tel:" + Uri.encode("*144*2*20#")), dial.data)
    }

    @Test
    fun aWithdrawalConfirmedWithThePasswordLowersHomesBalance() {
        val withdrawal = openWithdrawal()
        assertEquals(true, shown(withdrawal, "FR76 •••• 0189"))
        // Here n is 2: first the country's limits, then the bank account's.
        enter(withdrawal.binding.etWalletAmount, withdrawal.viewModel.transfer, 2, "50")
        withdrawal.binding.btnTopUp.performClick()
        // The tap asks for the password in a dialog before the withdrawal is sent.
        val confirm = Screens.dialog(withdrawal, "dialog_confirm_password")!!
        input(confirm)!!.setText("Bread2024")
        Screens.find(confirm, withdrawal.getString(R.string.text_submit))!!.performClick()
        val result = Screens.dialog(withdrawal, "payment_dialog")!!
        assertEquals(true, Screens.waitFor { Screens.find(result, withdrawal.getString(R.string.title_withdraw_success)) != null })
        assertEquals(true, homeShows(100.0))
    }

    @Test
    fun aWithdrawalAboveTheBalanceOrWithAWrongPasswordIsRefused() {
        val withdrawal = openWithdrawal()
        assertEquals(true, shown(withdrawal, "FR76 •••• 0189"))
        // the country's limits, then the bank account's
        enter(withdrawal.binding.etWalletAmount, withdrawal.viewModel.transfer, 2, "500")
        withdrawal.binding.btnTopUp.performClick()
        // 500 is above the 150 balance, so the result dialog shows the matching error instead of
        // asking for the password.
        val above = Screens.dialog(withdrawal, "payment_dialog")!!
        assertEquals(true, Screens.waitFor { Screens.texts(above).contains(withdrawal.getString(R.string.error_code_343)) })
        (withdrawal.supportFragmentManager.findFragmentByTag("payment_dialog") as DialogFragment).dismiss()
        withdrawal.binding.etWalletAmount.setText("50")
        // the button takes one tap a second (on the looper's clock)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        withdrawal.binding.btnTopUp.performClick()
        val confirm = Screens.dialog(withdrawal, "dialog_confirm_password")!!
        input(confirm)!!.setText("Bread2023")
        Screens.find(confirm, withdrawal.getString(R.string.text_submit))!!.performClick()
        val wrong = Screens.dialog(withdrawal, "payment_dialog")!!
        assertEquals(true, Screens.waitFor { Screens.texts(wrong).contains(withdrawal.getString(R.string.error_code_302)) })
        // Both refusals leave the balance at 150.
        assertEquals(true, homeShows(150.0))
    }

    @Test
    fun anExpiredCardIsRefusedAndTheDialogRemovesIt() {
        val withdrawal = openWithdrawal()
        assertEquals(true, shown(withdrawal, "FR76 •••• 0189"))
        chooseToken(withdrawal, withdrawal.binding.layoutSelectedPayment.dateText, "Mastercard •••• 5100")
        // the card's withdrawal limits (10 to 300) replace the bank's
        enter(withdrawal.binding.etWalletAmount, withdrawal.viewModel.transfer, 3, "50")
        assertEquals(withdrawal.serialize(10.0), withdrawal.binding.tvFourth.text.toString())
        withdrawal.binding.btnTopUp.performClick()
        val expired = Screens.dialog(withdrawal, "pop_up_card_expired")!!
        Screens.find(expired, withdrawal.getString(R.string.text_remove_card))!!.performClick()
        // Polls the backend until the removed card's id is no longer listed under service 2.
        assertEquals(true, Screens.waitFor { "tok-bakery-oldcard" !in tokens(2) })
    }

    @Test
    fun homesHistoryShowsTheWalletsMovesAndNarrowsThemToADateRange() {
        val home = home()
        home.binding.tvHistory.performClick()
        val wallet = Screens.open(home, WalletHistoryActivity::class.java)
        val moves = listOf("Top-up by mobile money", "Withdrawal to FR76 •••• 0189")
        // All three moves are listed before any date range is applied.
        assertEquals(true, Screens.waitFor { (moves + "Top-up by card").all { Screens.reveal(wallet.binding.recyclerView, it) != null } })
        Screens.pickDate(wallet.binding.layoutHeader, 15)
        // a search with the end date missing is refused
        wallet.binding.btBack.performClick()
        assertEquals(true, shown(wallet, wallet.getString(R.string.msg_plz_select_to_date)))
        Screens.pickDate(wallet.binding.layoutFooter, 0)
        wallet.binding.btBack.performClick()
        // The card top-up falls outside the chosen range, while the two other moves stay listed.
        assertEquals(true, Screens.waitFor { Screens.reveal(wallet.binding.recyclerView, "Top-up by card") == null })
        assertEquals(true, moves.all { Screens.reveal(wallet.binding.recyclerView, it) != null })
    }

    @Test
    fun aWithdrawLinkOffersTheCountrysMethodsAndAnotherCountryOffersItsOwn() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://lorrorel.app/open?page=withdraw"))
        // Home is built with the link as its intent, so it handles the link when it is created.
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        var opened: Intent? = null
        // Home may start other screens first, so the started activities are drained until the
        // method screen appears.
        Screens.waitFor { opened = generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == TopUpMethodActivity::class.java.name }; opened != null }
        val methods = Screens.open<TopUpMethodActivity>(opened)
        assertEquals(true, shown(methods, "Bank transfer"))
        assertEquals(true, texts(methods).containsAll(listOf("Card", "Mobile money")))
        methods.binding.tvOtherPayment.performClick()
        val pick = shadowOf(methods).nextStartedActivityForResult.intent
        val countries = Screens.open<CountryActivity>(pick)
        assertEquals(true, shown(countries, "Côte d'Ivoire"))
        row(Screens.find(countries.window.decorView, "Côte d'Ivoire")!!).performClick()
        countries.binding.btnSubmit.performClick()
        shadowOf(methods).receiveResult(pick, shadowOf(countries).resultCode, shadowOf(countries).resultIntent)
        // After choosing Côte d'Ivoire, bank transfer disappears but card stays offered.
        assertEquals(true, Screens.waitFor { "Bank transfer" !in texts(methods) && "Card" in texts(methods) })
    }

    @Test
    fun theProcessorsFormThatARotationRebuildsClosesForTheNumberItTakesWouldBeLost() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://lorrorel.app/open?page=topup&processor_id=proc-momo"))
        val methods = Screens.open(Robolectric.buildActivity(HomeActivity::class.java, link).setup().get(), TopUpMethodActivity::class.java)
        // The controller is kept, not only the activity, so that Screens.rebuilt can recreate the
        // same screen below.
        val screen = Robolectric.buildActivity(TokenListActivity::class.java, Screens.next(methods, TokenListActivity::class.java)).setup()
        assertEquals(true, shown(screen.get(), "+33 6 12 34 56 78"))
        screen.get().binding.actionButton.performClick()
        assertNotNull(Screens.dialog(screen.get(), "dialog_create_token"))
        assertNotNull(Screens.rebuilt(screen, "dialog_create_token"))
    }

    @Test
    fun aTopUpLinksMethodListsItsSavedNumbersRemovesOneAndAddsOneThroughTheProcessorsForm() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://lorrorel.app/open?page=topup&processor_id=proc-momo"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        val methods = Screens.open(home, TopUpMethodActivity::class.java)
        val list = Screens.open(methods, TokenListActivity::class.java)
        assertEquals(true, shown(list, "+33 6 12 34 56 78"))
        // Deletes the only saved number, which the wait below confirms is gone.
        list.findViewById<View>(R.id.tvDelete).performClick()
        assertEquals(true, Screens.waitFor { Screens.find(list.window.decorView, "+33 6 12 34 56 78") == null })
        // a new number through the processor's form (its phone field), which goes on to the top-up
        list.binding.actionButton.performClick()
        val form = Screens.dialog(list, "dialog_create_token")!!
        // The form takes the number's digits without a prefix, and the new method's display key
        // ends with their last four, 5432.
        input(form)!!.setText("698765432")
        Screens.find(form, list.getString(R.string.text_submit))!!.performClick()
        // Submitting the form goes straight on to the top-up screen with the new token.
        val next = Screens.next(list, TopUpActivity::class.java)!!
        assertEquals("Mobile money •••• 5432", next.getParcelableExtra<PaymentToken>("token")!!.displayKey)
        // the method's list, opened again, holds the new number and not the removed one
        row(Screens.find(methods.window.decorView, "Mobile money")!!).performClick()
        val again = Screens.open(methods, TokenListActivity::class.java)
        assertEquals(true, shown(again, "Mobile money •••• 5432"))
        assertEquals(null, Screens.find(again.window.decorView, "+33 6 12 34 56 78"))
    }
}
