/*
 * Lets the user name and save a favourite address that arrives in the "address", "address_id" and
 * "address_name" intent extras, and shows that address on a fixed map. The confirm click validates
 * the name and checks it against the loaded address list for duplicates. It then passes the
 * location, the trimmed name and the id to SavedAddressViewModel.searchAddress. The view model's
 * details LiveData drives handleSaveResult, which either returns RESULT_OK and finishes or shows
 * an error. Every MapView lifecycle call is forwarded from the matching activity callback, and the
 * save button is enabled only while the name field has text.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.response.AddFavouriteResponse
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.ActivitySaveFavouriteLocationBinding
import com.lorrorel.merchant.viewmodel.SavedAddressViewModel

class SaveFavouriteLocationActivity :
    BaseActivity<ActivitySaveFavouriteLocationBinding, SavedAddressViewModel>(),
    View.OnClickListener,
    OnMapReadyCallback {
    /**
     * Parsed from the "address" extra and may be null; its fullAddress fills the header labels and
     * its latLng centres the map.
     */
    private var favouriteLocation: AddressItem? = null
    private var mapView: MapView? = null
    private var googleMap: GoogleMap? = null
    /**
     * When addressId is non-blank and addressName equals the field text, onClick skips the
     * duplicate-name check.
     */
    private var addressId: String? = null
    private var addressName: String? = null

    /**
     * A null latLng does nothing; otherwise the camera jumps without animation to zoom 17 and one
     * marker is added, but only if onMapReady has already set googleMap.
     */
    private fun showLocationOnMap(latLng: LatLng?) {
        latLng?.let {
            val cameraPosition =
                CameraPosition.Builder().apply {
                    target(it)
                    zoom(17f)
                }.build()

            googleMap?.let { map ->
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
            googleMap?.addMarker(
                MarkerOptions().apply {
                    position(it)
                    icon(BitmapDescriptorFactory.fromBitmap(AppUtils.instance.getDrawableBitmap(this@SaveFavouriteLocationActivity, R.drawable.ic_pick_point_fetch)))
                },
            )
        }
    }

    /**
     * Emptying the field fires the TextWatcher, which hides the clear icon and disables the save
     * button.
     */
    private fun clearAddressInput(view: View?) {
        binding.etAddress.setText("")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applied after super so the closing activity slides out to the right.
        overridePendingTransition(com.lorrorel.merchant.R.anim.slide_in_left, com.lorrorel.merchant.R.anim.slide_out_right)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.lorrorel.merchant.R.id.btnConfirmFavAddress -> {
                if (validateAddressName()) {
                    val bundle = Bundle()
                    firebaseAnalytics?.logEvent("add_favourite_address", bundle)
                    // Compares the raw, untrimmed field text, e.g. id "12", stored name "Home" and
                    // field "Home" submits at once, while "Home " goes through the duplicate
                    // check.
                    if (addressId != null && !TextUtils.isEmpty(addressId!!.trim()) &&
                        addressName != null &&
                        addressName ==
                        binding.etAddress.getText().toString()
                    ) {
                        baseViewModel.searchAddress(favouriteLocation, binding.etAddress.getText().toString().trim(), addressId)
                    } else {
                        // Exact-match scan of the loaded list; if loadAddresses has not filled
                        // addressList yet, nothing matches and the name is submitted.
                        var isDuplicateName = false
                        for (item in baseViewModel.addressList) {
                            if (item.addressName != null && item.addressName == binding.etAddress.getText().toString()) {
                                isDuplicateName = true
                                val message = getString(com.lorrorel.merchant.R.string.feature_courier_invalid_name)
                                baseViewModel.showWarning(message)
                                break
                            }
                        }
                        if (!isDuplicateName) {
                            baseViewModel.searchAddress(
                                favouriteLocation,
                                binding.etAddress.getText().toString().trim(),
                                addressId,
                            )
                        }
                    }
                }
            }
        }
    }

    override val layoutId: Int
        get() = com.lorrorel.merchant.R.layout.activity_save_favourite_location

    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): SavedAddressViewModel {
        return ViewModelProvider(this)[SavedAddressViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read first because the header, the field prefill and the map all use them
        // below.
        favouriteLocation = intent.getParcelableExtra("address")
        addressId = intent.getStringExtra("address_id")
        addressName = intent.getStringExtra("address_name")
        initToolbar(binding.toolbar)
        binding.cdMain.setupSnackBar(this, baseViewModel.messages)
        title = getString(com.lorrorel.merchant.R.string.stitle_add_favourite_address)
        binding.btnConfirmFavAddress.setOnClickListener(this)
        // Splits on the first comma only, e.g. "12 Main St, Springfield, UK" gives title "12 Main
        // St" and subtitle "Springfield, UK"; with no comma both labels show the whole text.
        val addressParts = favouriteLocation?.fullAddress?.split(",", limit = 2)?.toTypedArray()
        if (addressParts != null) {
            binding.tvAddNewFavAddress.text = addressParts[0]
            binding.tvFavAdd.text =
                (if (addressParts.size > 1) addressParts[1].trim() else addressParts[0].trim())
        }
        mapView = binding.mapView
        binding.ivClearFav.setOnClickListener { clearAddressInput(it) }

        if (!TextUtils.isEmpty(addressName)) {
            // This runs before the TextWatcher is attached, so the prefill fires no watcher and
            // the call at the end of onCreate sets the button state.
            binding.etAddress.setText(addressName)
        }
        // MapView needs onCreate before getMapAsync, whose callback is onMapReady.
        mapView?.let { it.onCreate(savedInstanceState) }
        mapView?.let { it.getMapAsync(this@SaveFavouriteLocationActivity) }
        baseViewModel.details.observe(
            this,
        ) { details -> handleSaveResult(details) }
        binding.etAddress.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int,
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int,
                ) {
                    if (TextUtils.isEmpty(charSequence)) {
                        binding.ivClearFav.visibility = View.GONE
                    } else {
                        binding.ivClearFav.visibility = View.VISIBLE
                    }
                    updateSaveButtonState()
                }

                override fun afterTextChanged(editable: Editable) {}
            },
        )
        // Fills addressList, which the duplicate-name check in onClick reads.
        baseViewModel.loadAddresses(true)

        updateSaveButtonState()
    }

    /**
     * On success the in-memory favouriteLocation gets locationType 3 and the caller receives
     * "is_skip" true. On failure errorCode is mapped to a message shown through the view model.
     */
    private fun handleSaveResult(details: AddFavouriteResponse) {
        if (details.isSuccess) {
            if (favouriteLocation != null) {
                favouriteLocation!!.locationType = 3
            }
            val intent = Intent()
            intent.putExtra("is_skip", true)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            val error = AppUtils.instance.getErrorMessage(details.errorCode)
            baseViewModel.showError(error)
        }
    }

    override fun onDestroy() {
        // The map is torn down before super, mirroring onPause and onStop, while onStart and
        // onResume forward after super.
        mapView?.let { it.onDestroy() }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView?.let { it.onResume() }
    }

    override fun onPause() {
        mapView?.let { it.onPause() }
        super.onPause()
    }

    /**
     * Scroll and rotate gestures are off, so the map stays on the shown point. If the address has
     * no latLng, the app's last known location is used, and if both are null no marker appears.
     */
    private fun setupMap() {
        googleMap?.let {
            it.uiSettings?.setMyLocationButtonEnabled(true)
            it.uiSettings?.setMapToolbarEnabled(false)
            it.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            it.uiSettings?.setRotateGesturesEnabled(false)
            it.uiSettings?.setScrollGesturesEnabled(false)
            val mapPadding = resources.getDimension(com.lorrorel.merchant.R.dimen.map_padding_top).toInt()
            it.setPadding(0, mapPadding, 0, mapPadding)
            val lastLocation = application2?.lastLocation
            val currentLatLng = lastLocation?.let { LatLng(it.latitude, it.longitude) }
            showLocationOnMap(favouriteLocation?.latLng ?: currentLatLng)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        setupMap()
    }

    override fun onStart() {
        super.onStart()
        mapView?.let { it.onStart() }
    }

    override fun onStop() {
        mapView?.let { it.onStop() }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.let { it.onSaveInstanceState(outState) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Only checks for an empty field; whitespace-only text passes because it is not trimmed. On
     * failure it shows an error and focuses the field.
     */
    fun validateAddressName(): Boolean {
        var isValid = true
        var errorMessage: String? = null
        if (TextUtils.isEmpty(binding.etAddress.getText().toString())) {
            isValid = false
            errorMessage = getString(com.lorrorel.merchant.R.string.msg_enter_address_name)
            binding.etAddress.requestFocus()
        }
        if (errorMessage != null) {
            baseViewModel.showError(errorMessage)
        }
        return isValid
    }

    /**
     * Resets the button to disabled, half-transparent and unlabeled, then restores it only when
     * the field has text; the click listener is set again each time.
     */
    fun updateSaveButtonState() {
        binding.btnConfirmFavAddress.setAlpha(0.5f)
        binding.btnConfirmFavAddress.setEnabled(false)
        binding.btnConfirmFavAddress.setText("")
        if (!TextUtils.isEmpty(binding.etAddress.getText().toString())) {
            binding.btnConfirmFavAddress.setOnClickListener(this)
            binding.btnConfirmFavAddress.setAlpha(1f)
            binding.btnConfirmFavAddress.setEnabled(true)
            binding.btnConfirmFavAddress.setText(getString(com.lorrorel.merchant.R.string.text_save))
        }
    }
}
