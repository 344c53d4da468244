/*
 * Tests the favourite places screen reached from Settings under Robolectric, after signing in and
 * loading the saved places for the process. Helpers find rows by their text, pick items from a
 * row's popup menu, type in a place search, and hand each finished screen's result back to the
 * screen that opened it. A new place or a new home runs through a chain of screens, each built
 * from the intent the previous one started; results must then be handed back innermost first. Each
 * test ends by asking the API what it now holds, not just reading the list.
 */
package com.lorrorel.merchant.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.BookingState
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.FavouriteLocationsActivity
import com.lorrorel.merchant.view.ui.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Favourite places from Settings: the list, a new place, deleting it, setting home. */
@RunWith(RobolectricTestRunner::class)
class FavouritePlacesTest {

    private lateinit var places: FavouriteLocationsActivity

    @Before
    fun openFavouritePlaces() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        // the app keeps the saved places it fetched for the process: start from the stand-in's
        BookingState.getInstance().fetchFavourites(hashMapOf("token" to Screens.preferences.sessionToken,
            "merchant_id" to Screens.preferences.merchantId), Screens.app, true).blockingFirst()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Drains the activities the sign-in and Settings start queued, so Screens.next(settings)
        // returns the one the tap starts.
        while (shadowOf(settings).nextStartedActivity != null) Unit // the screens the start opened
        tap(Screens.find(settings.window.decorView, settings.getString(R.string.title_favourite_locations))!!)
        places = Screens.open(Screens.next(settings))
        // Mill is one of the saved places, so its text marks the list as loaded.
        assertTrue(Screens.waitFor { shown().contains("Mill") })
    }

    /** Taps the row that shows [view]. */
    private fun tap(view: View) {
        var row = view
        // Climbs from the text to the nearest ancestor with a click listener; a view with none up
        // to the root ends in a cast error.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    private fun shown() = Screens.texts(places.findViewById<RecyclerView>(R.id.rcvFavLocations))

    private fun row(text: String): View {
        val list = places.findViewById<RecyclerView>(R.id.rcvFavLocations)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { Screens.find(it, text) != null }
    }

    /** Picks [item] of the row's menu (the popup the row's action opens). */
    private fun menu(row: View, item: String) {
        row.findViewById<View>(R.id.ivAction).performClick()
        ShadowLooper.idleMainLooper()
        // The popup's content is taken as a ListView itself, else the one with id
        // android.R.id.list inside it, else its first child.
        val list = shadowOf(Screens.app).latestPopupWindow.contentView.let { it as? ListView ?: it.findViewById<ListView>(android.R.id.list) ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // Items are matched by their toString; a missing item throws.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(null, position, 0)
        ShadowLooper.idleMainLooper()
    }

    /** Types [text] in a place search and picks the first place found. */
    private fun search(search: Activity, text: String) {
        search.findViewById<EditText>(R.id.editText).setText(text)
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Screens.waitFor { results.isShown && results.childCount > 0 })
        results.getChildAt(0).performClick()
    }

    /** Hands the result [from] set back to the screen that opened it. */
    private fun back(from: Activity, to: Activity, request: Intent) {
        assertTrue(from.isFinishing)
        shadowOf(to).receiveResult(request, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    @Test
    fun aSavedPlaceShowsInTheListAndDeletingItRemovesIt() {
        // Home with its address, the Work row with its add text, then Mill with its address, all
        // flattened into one list of texts.
        assertEquals(listOf("8 rue Bonaparte, Paris", "Home", places.getString(R.string.text_add_work), "Work",
            "Flour Mill Supplies, 40 rue de la Roquette, Paris", "Mill"), shown())
        places.findViewById<View>(R.id.tvAddNewFavAddress).performClick()
        val toSearch = Screens.next(places)!!
        val search = Screens.open<Activity>(toSearch)
        search(search, "luxem")
        val toSave = Screens.next(search)!!
        val save = Screens.open<Activity>(toSave)
        save.findViewById<EditText>(R.id.etAddress).setText("Park")
        save.findViewById<View>(R.id.btnConfirmFavAddress).performClick()
        assertTrue(Screens.waitFor { save.isFinishing })
        // Results go back innermost first: the save screen to the search, then the search to the
        // list.
        back(save, search, toSave)
        back(search, places, toSearch)
        assertTrue(Screens.waitFor { shown().contains("Park") })
        assertTrue(shown().contains("Jardin du Luxembourg,Rue de Medicis, Paris"))

        menu(row("Park"), places.getString(R.string.text_delete))
        val confirm = places.supportFragmentManager.findFragmentByTag("pop_up_dialog") as DialogFragment
        Screens.find(confirm.requireDialog().window!!.decorView, places.getString(R.string.text_delete))!!.performClick()
        assertTrue(Screens.waitFor { !shown().contains("Park") })
        // Asks the server for the saved places, so the delete is checked beyond what the screen
        // shows.
        val saved = ApiClient.getApiService().getFavouriteAddresses(ApiClient.buildJsonBody(
            places.baseViewModel.buildBaseParams())).blockingFirst().favouriteAddresses!!
        assertEquals(listOf("Mill"), saved.map { it.addressName })
    }

    @Test
    fun settingHomeReplacesTheOldHome() {
        menu(row("Home"), places.getString(R.string.text_modify))
        val toSelect = Screens.next(places)!!
        val select = Screens.open<Activity>(toSelect)
        // Opens the place search from the address selection screen.
        select.findViewById<View>(R.id.fSelectedAddress).performClick()
        val toSearch = Screens.next(select)!!
        val search = Screens.open<Activity>(toSearch)
        search(search, "opera")
        val toConfirm = Screens.next(search)!!
        val confirm = Screens.open<Activity>(toConfirm)
        confirm.findViewById<View>(R.id.btnConfirmFavAddress).performClick()
        assertTrue(Screens.waitFor { confirm.isFinishing })
        back(confirm, search, toConfirm)
        back(search, select, toSearch)
        back(select, places, toSelect)
        // Runs what the returned result posted before the list is read.
        ShadowLooper.idleMainLooper()
        assertTrue(shown().contains("Opera Garnier,Place de l'Opera, Paris"))
        assertFalse(shown().contains("8 rue Bonaparte, Paris"))
        val home = ApiClient.getApiService().getAccountAddress(ApiClient.buildJsonBody(
            places.baseViewModel.buildBaseParams())).blockingFirst().userAddress!!
        assertEquals("Opera Garnier,Place de l'Opera, Paris", home.homeAddress)
        // The home location comes back as latitude and longitude strings.
        assertEquals(listOf("48.8719", "2.3316"), home.homeLocation)
    }
}
