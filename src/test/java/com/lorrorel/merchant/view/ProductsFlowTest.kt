/*
 * Tests the product screens reached from Home's navigation drawer, each from a signed-in session.
 * catalogue opens the drawer, taps the products entry and waits for the list to load. row and tick
 * find and tick product rows by name. statusOnBackend fetches the merchant's products from the API
 * again, so the assertions check what the server stored, apart from what the screen shows.
 */
package com.lorrorel.merchant.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.core.view.GravityCompat
import com.lorrorel.merchant.R
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.ProductDetailsActivity
import com.lorrorel.merchant.view.ui.activity.ProductsActivity
import com.lorrorel.merchant.view.ui.activity.SubCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The product catalogue from Home's drawer, its bulk availability, its sub-categories and a product's detail. */
@RunWith(RobolectricTestRunner::class)
class ProductsFlowTest {

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    private fun catalogue(): ProductsActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Passing false opens the drawer without animation, so its list is laid out at once.
        home.binding.drawer.openDrawer(GravityCompat.START, false)
        Screens.waitFor { Screens.find(home.binding.recyclerMain, home.getString(R.string.menu_products)) != null }
        (Screens.find(home.binding.recyclerMain, home.getString(R.string.menu_products))!!.parent as View).performClick()
        val products = Screens.open<ProductsActivity>(home)
        assertTrue(Screens.waitFor { Screens.find(products.binding.recyclerView, "Sourdough") != null })
        return products
    }

    /**
     * The row is the parent of the view showing name, and !! fails the test if the name is never
     * found.
     */
    private fun row(screen: Activity, name: String) = Screens.reveal(screen.findViewById(R.id.recyclerView), name)!!.parent as View

    /**
     * The box is marked pressed before the click, as a finger touch would leave it.
     */
    private fun tick(row: View) = row.findViewById<CheckBox>(R.id.cbCheck).run { isPressed = true; performClick() }

    private fun statusOnBackend(productId: String): Int {
        // The request uses the signed-in session's token and merchant id. blockingFirst waits on
        // the test thread for the first response.
        val catalogue = ApiClient.getApiService().fetchMerchantProducts(ApiClient.buildJsonBody(hashMapOf("page" to "1",
            "token" to Screens.preferences.sessionToken, "merchant_id" to Screens.preferences.merchantId))).blockingFirst()
        // Categories nest, since a category's items may be categories too, so the function
        // flattens them recursively into plain products.
        fun all(list: List<com.lorrorel.merchant.model.Product>): List<com.lorrorel.merchant.model.Product> =
            list.flatMap { if (it.isCategory) all(it.items) else listOf(it) }
        // single fails the test if the id is missing or appears more than once.
        return all(catalogue.categories!!).single { it.id == productId }.status
    }

    @Test
    fun bulkAvailabilityFlipsTheCheckedProducts() {
        val products = catalogue()
        // The tabs follow the fixture's top-level categories in order.
        assertEquals(listOf("Breads", "Pastries", "Drinks"), (0 until products.binding.tabLayout.tabCount).map {
            products.binding.tabLayout.getTabAt(it)!!.text.toString() })
        tick(row(products, "Sourdough"))
        tick(row(products, "Croissant"))
        // With two available products ticked, the bulk button offers to make them unavailable.
        assertEquals(products.getString(R.string.btn_make_unavailable), products.binding.btnChangeProduct.text)
        // once available products are ticked, an unavailable one can't join them
        assertTrue(Screens.waitFor { !row(products, "Eclair").findViewById<CheckBox>(R.id.cbCheck).isEnabled })
        products.binding.btnChangeProduct.performClick()
        assertTrue(Screens.waitFor { Screens.texts(row(products, "Croissant")).contains("Unavailable") })
        assertTrue(Screens.texts(row(products, "Sourdough")).contains("Unavailable"))
        // Both ticked products now read 0 on the server, while p-coffee, never ticked, stays at 1.
        assertEquals(0, statusOnBackend("p-croissant"))
        assertEquals(0, statusOnBackend("p-sourdough"))
        assertEquals(1, statusOnBackend("p-coffee"))
        assertEquals(View.GONE, products.binding.btnChangeProduct.visibility)
    }

    @Test
    fun aSubCategoryListsItsOwnProducts() {
        val products = catalogue()
        (Screens.find(products.binding.recyclerView, "White breads")!!.parent as View).performClick()
        val sub = Screens.open<SubCategoryActivity>(products)
        assertTrue(Screens.waitFor { Screens.find(sub.binding.recyclerView, "Sandwich loaf") != null })
        assertEquals("White breads", sub.title)
    }

    @Test
    fun aProductsDetailShowsItsOptionsAndFlipsItsAvailability() {
        val products = catalogue()
        row(products, "Croissant").performClick()
        val details = Screens.open<ProductDetailsActivity>(products)
        // Option groups and their choices, such as Filling with Almond, show on the detail screen.
        assertTrue(Screens.waitFor { Screens.texts(details.binding.root).containsAll(listOf("Filling", "Almond", "Extras", "Jam")) })
        assertEquals(details.getString(R.string.btn_make_unavailable), details.binding.btnChangeProduct.text)
        details.binding.btnChangeProduct.performClick()
        // The button flips to offer making the product available again once the change is applied.
        assertTrue(Screens.waitFor { details.binding.btnChangeProduct.text == details.getString(R.string.btn_make_available) })
        assertEquals(0, statusOnBackend("p-croissant"))
        // back in the catalogue, the row shows the new status
        details.onBackPressed()
        // notifyDataSetChanged rebinds the rows, so the row shows whatever status the catalogue's
        // data now holds.
        products.binding.recyclerView.adapter!!.notifyDataSetChanged()
        assertTrue(Screens.waitFor { Screens.texts(row(products, "Croissant")).contains("Unavailable") })
    }
}
