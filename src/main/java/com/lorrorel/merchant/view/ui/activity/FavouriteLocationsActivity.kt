/*
 * Shows the user's saved favourite addresses in a list and lets them pick, edit or delete one. The
 * adapter holds viewModel.addressList, and the list is redrawn whenever the getAddresses LiveData
 * emits or a child screen returns OK. The search and edit screens both return under request code
 * 18880, which onActivityResult handles. A chosen address goes back to the caller either inside
 * the result intent or through configStore, depending on the launch extras read in onCreate.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.FavoriteLocationsBinding
import com.lorrorel.merchant.adapter.FavouriteAddressAdapter2
import com.lorrorel.merchant.dialog.ConfirmBottomSheet
import com.lorrorel.merchant.viewmodel.SavedAddressViewModel
import java.util.ArrayList

class FavouriteLocationsActivity : BaseActivity<FavoriteLocationsBinding, SavedAddressViewModel>() {
    override val layoutId: Int
        get() = R.layout.activity_favourite_locations

    /**
     * Read from the launch intent's is_pick extra; decides whether a chosen address becomes the
     * pickup or the destination, and is echoed back in every result.
     */
    private var isPick = false
    /**
     * Only when true does tapping a row return an address, and a skipped search finish this screen
     * instead of reloading the list.
     */
    private var isFromTrip = false
    /**
     * When true, the address goes back in the result intent under "address" and configStore is
     * left unchanged.
     */
    private var isFromCourier = false
    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): SavedAddressViewModel {
        return ViewModelProvider(this)[SavedAddressViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        isPick = intent.getBooleanExtra("is_pick", false)
        isFromTrip = intent.getBooleanExtra("is_from_trip", false)
        isFromCourier = intent.getBooleanExtra("is_from_courier", false)


        initToolbar(binding.toolbar)
        binding.cdMain.setupSnackBar(this, viewModel.messages)
        title = getString(R.string.title_favourite_locations)

        binding.rcvFavLocations.layoutManager = LinearLayoutManager(this)

        val divider =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The drawable is force-unwrapped, so if R.drawable.divider cannot be resolved, onCreate
        // throws here.
        with(divider) {
            setDrawable(
                ContextCompat.getDrawable(
                    this@FavouriteLocationsActivity, R.drawable.divider
                )!!
            )
        }
        binding.rcvFavLocations.addItemDecoration(divider)
        // The emitted list is ignored; the adapter already holds viewModel.addressList, so only a
        // redraw is needed. The safe call makes an emission that arrives before the adapter is set
        // do nothing.
        viewModel.getAddresses().observe(this) { addresses: ArrayList<FavouriteAddress> ->
            binding.rcvFavLocations.adapter?.notifyDataSetChanged()
        }
        // Row taps: a "home" or "work" row with no coordinates opens search with type 1 or 2
        // whatever isFromTrip is. Any row that is not handled that way is returned only in the
        // trip flow. For example, a "work" row with coordinates does nothing when isFromTrip is
        // false.
        binding.rcvFavLocations.adapter = FavouriteAddressAdapter2(
            viewModel.addressList, false,
            { v, fav -> showPopupMenu(v, fav) },
            { fav ->
                when (fav.addressType) {
                    "home" -> if (!fav.hasCoordinates()) openSearch(1) else if (isFromTrip) selectAddress(fav)
                    "work" -> if (!fav.hasCoordinates()) openSearch(2) else if (isFromTrip) selectAddress(fav)
                    else -> if (isFromTrip) selectAddress(fav)
                }
            }
        )

        // Both add controls open search with type 3, the type for any address that is neither home
        // nor work.
        binding.tvAddNewFavAddress.setOnClickListener { openSearch(3) }
        binding.ivAddFav.setOnClickListener { openSearch(3) }
    }

    /**
     * Opens the address search; addressType is 1 for home, 2 for work and 3 for any other address.
     */
    private fun openSearch(addressType: Int) {
        // The launch intent's data and action are passed on, so the child screen sees the same
        // launch data.
        val intent = Intent(this, FavouriteSearchActivity::class.java).apply {
            putExtra("address", addressType)
            putExtra("is_from_trip", isFromTrip)
            data = getIntent().data
            action = getIntent().action
        }
        // This request code matches openAddressForm's, so onActivityResult treats results from
        // search and from the edit form alike.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 18880, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * If AppUtils cannot convert the address, or the result has no location, an error is shown and
     * the screen stays open. The pick and destination branches differ only in the is_pick value
     * and the configStore field they set.
     */
    private fun selectAddress(fav: FavouriteAddress) {
        val addressModel: AddressItem? = AppUtils.instance.toAddressModel(fav)
        if (isPick) {
            if (addressModel != null && addressModel.hasLocation()) {
                val resultIntent = Intent().apply { putExtra("is_pick", true) }

                if (isFromCourier) {
                    resultIntent.putExtra("address", addressModel)
                } else {
                    configStore.selectedPickUp = addressModel
                }

                // setResult comes before finish, so the caller receives RESULT_OK with this
                // intent.
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                viewModel.showError(getString(R.string.something_went_wrong))
            }
        } else {
            if (addressModel != null && addressModel.hasLocation()) {
                val resultIntent = Intent().apply { putExtra("is_pick", false) }

                if (isFromCourier) {
                    resultIntent.putExtra("address", addressModel)
                } else {
                    configStore.selectedDestination = addressModel
                }

                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                viewModel.showError(getString(R.string.something_went_wrong))
            }
        }
    }


    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, or that are not OK, are ignored after the super
        // call.
        if (requestCode == 18880 && resultCode == RESULT_OK) {
            // A missing intent or missing extras count as not skipped, because comparing null with
            // true gives false.
            val isSkip = data?.extras?.getBoolean("is_skip") == true
            if (isSkip) {
                // In the trip flow a skipped search finishes this screen with only is_pick set and
                // no address; otherwise the addresses are reloaded through the view model.
                if (isFromTrip) {
                    val resultIntent = Intent().apply { putExtra("is_pick", isPick) }
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    viewModel.loadAddresses(true)
                }
            } else {
                // For a result that is not a skip, only the current list is redrawn.
                binding.rcvFavLocations.adapter?.notifyDataSetChanged()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // The reverse slide pair undoes the forward animation used when a child screen is opened.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Home (1) and work (2) callers pass null for the id and name; only type 3 sends the existing
     * id and name.
     */
    private fun openAddressForm(addressType: Int, location: LatLng, addressId: String?, addressName: String?) {
        val intent = Intent(this, FavAddSelectActivity::class.java).apply {
            putExtra("address", addressType)
            putExtra("location", location)
            putExtra("address_id", addressId)
            putExtra("address_name", addressName)
            data = getIntent().data
            action = getIntent().action
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 18880, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Confirm deletion of a favourite address
     */
    private fun confirmDelete(address: FavouriteAddress) {
        // The view model is called only from the enable button's callback, which passes the
        // address to viewModel.saveAddress.
        val dialog = ConfirmBottomSheet.create(
            title = getString(R.string.title_delete_favourite),
            message = getString(R.string.pop_up_msg_delete_address),
            enableText = getString(R.string.text_delete),
            disableText = getString(R.string.text_cancel),
            onClickEnable = { viewModel.saveAddress(address) }
        )
        dialog.show(supportFragmentManager, "pop_up_dialog")
    }

    /**
     * Show address options popup menu
     */
    private fun showPopupMenu(view: View, address: FavouriteAddress) {
        PopupMenu(this, view, Gravity.END).apply {
            menuInflater.inflate(R.menu.menu_locations, menu)
            setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.modify -> {
                        // Address types map to the same 1, 2 and 3 codes that openSearch uses.
                        when (address.addressType) {
                            "home" -> openAddressForm(1, address.toLatLng(), null, null)
                            "work" -> openAddressForm(2, address.toLatLng(), null, null)
                            else -> openAddressForm(
                                3,
                                address.toLatLng(),
                                address.id,
                                address.addressName
                            )
                        }
                    }

                    R.id.delete -> confirmDelete(address)
                }
                // Returning true marks every click as handled, including item ids matched by
                // neither branch.
                true
            }
        }.show()
    }


}
