/*
 * Shows the stored merchant's profile: name, contact details, address, photo, operating hours in a
 * two-column grid, and a map marker at the merchant's location. onCreate parses the merchant from
 * JSON in preferences before it requests the map, so onMapReady can read it. The embedded MapView
 * is driven by hand, with each lifecycle callback forwarded to it.
 */
package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.OperationHourAdapter
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.databinding.MerchantProfileBinding
import com.lorrorel.merchant.viewmodel.ShellViewModel
import java.lang.reflect.Type

class ProfileActivity : BaseActivity<MerchantProfileBinding, ShellViewModel>(), OnMapReadyCallback {
    /**
     * Stays null when the stored JSON yields no merchant; every later use goes through safe calls.
     */
    private var merchant: Merchant? = null

    override fun createViewModel(): ShellViewModel {
        return ViewModelProvider(this).get(
            ShellViewModel::class.java
        )
    }

    override val layoutId: Int
        get() = R.layout.activity_profile
    private var googleMap: GoogleMap? = null
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap?.uiSettings?.setMyLocationButtonEnabled(true)
        googleMap?.uiSettings?.setMapToolbarEnabled(false)
        googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Removes earlier markers before the merchant pin is added.
        googleMap?.clear()
        googleMap?.uiSettings?.setCompassEnabled(false)
        val latlng = merchant?.location
        if (latlng != null && latlng!!.isNotEmpty()) {
            val lat = latlng[0].toDouble()
            val lng = latlng[1].toDouble()
            val point = LatLng(lat, lng)
            // Anchor 0.5, 0.5 centres the pin image on the point.
            googleMap?.addMarker(MarkerOptions().anchor(0.5f, 0.5f).position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.user_pin)))

            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                    .target(point).zoom(15f).build()))
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding!!.toolbar)
        title = getString(R.string.stitle_profile)
        binding?.viewModel = baseViewModel
        baseViewModel.view = this
        // The TypeToken carries the nullable Merchant type to Gson.
        val type: Type = object : TypeToken<Merchant?>() {}.type
        merchant = Gson().fromJson(preferences.merchant, type)
        // The photo is loaded, with a green profile placeholder and a centre crop, only when
        // isDifferentFromStored returns true for the stored picture value.
        if (isDifferentFromStored(preferences.profilePic)) {
            binding!!.ivProfile.loadTransformedImage(
                    preferences.profilePic,
                    R.drawable.ic_profile_green,
                    CenterCrop())
        }
        binding!!.tvMerchantAddress.text = merchant?.address
        binding!!.tvCityCountry.text = "${merchant?.city?.cityName},${merchant?.country?.countryName}"

        // MapView needs onCreate with the saved state before getMapAsync; the map then arrives in
        // onMapReady.
        binding!!.mapView.onCreate(savedInstanceState)
        binding!!.mapView.getMapAsync(this)
        binding!!.tvMerchantName.text = merchant?.name

        binding!!.tvPersonName.text = merchant?.personInCharge

        binding!!.tvPhone.text = merchant?.phone

        binding!!.tvEmail.text = merchant?.email

        binding!!.rcvOperationHour.layoutManager = GridLayoutManager(this, 2)
        // Without operating hours the adapter is null and the grid shows nothing.
        binding!!.rcvOperationHour.adapter = merchant?.operatingHours?.let {
            OperationHourAdapter(it)
        }
    }

    override fun onDestroy() {
        // Each lifecycle hook forwards to the MapView: onDestroy, onPause and onStop call it
        // before super, and onResume calls it after super.
        binding!!.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        binding!!.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
    }

    override fun onStop() {
        binding!!.mapView.onStop()
        super.onStop()
    }
}
