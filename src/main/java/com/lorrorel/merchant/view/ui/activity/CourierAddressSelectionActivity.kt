package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.Result
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.LocationGeocoder
import com.lorrorel.merchant.databinding.MapLoadingBinding
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.Location
import com.lorrorel.merchant.viewmodel.EmptyViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Picks the pickup ("is_pick" true) or the drop-off address of a courier trip on the map. The
 * address under the pin is looked up each time the camera stops; "use this point" stores it in
 * configStore (selectedPickUp or selectedDestination), where CourierFormActivity reads it on resume.
 */
class CourierAddressSelectionActivity : BaseActivity<MapLoadingBinding, EmptyViewModel>(),
    OnMapReadyCallback {

    private var googleMap: GoogleMap? = null
    private var isPick = false
    private var pointAddress: AddressItem? = null
    private val disposables = CompositeDisposable()

    override val layoutId: Int
        get() = R.layout.activity_courier_address_selection

    override fun createViewModel(): EmptyViewModel =
        ViewModelProvider(this).get(EmptyViewModel::class.java)

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPick = intent.getBooleanExtra("is_pick", false)
        initToolbar(binding.toolbar)
        title = getString(if (isPick) R.string.stitle_confirm_starting_location else R.string.stitle_select_destination)

        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        binding.clUsePoint.setOnClickListener { usePoint() }
        binding.ivTargetLocation.setOnClickListener { moveCameraTo(lastLatLng()) }
        binding.ivBack.setOnClickListener { onBackPressed() }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isMapToolbarEnabled = false
        map.setOnCameraIdleListener { lookUp(map.cameraPosition.target) }
        // Opens on the address chosen before, else on the last known location.
        val selected = if (isPick) configStore.selectedPickUp else configStore.selectedDestination
        moveCameraTo(selected?.latLng ?: lastLatLng())
    }

    private fun lastLatLng(): LatLng? =
        application2?.lastLocation?.let { LatLng(it.latitude, it.longitude) }

    private fun moveCameraTo(latLng: LatLng?) {
        if (latLng != null) {
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
        }
    }

    private fun lookUp(target: LatLng) {
        pointAddress = null
        binding.lloading.visibility = View.VISIBLE
        // Only the lookup of the latest camera position may show its address.
        disposables.clear()
        disposables.add(
            LocationGeocoder.getOrCreate(application).observeAddress(target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result is Result.Success) {
                        val text = AppUtils.formatAddress(result.value)
                        binding.tvAddress.text = text
                        binding.lloading.visibility = View.GONE
                        pointAddress = AddressItem(text, location = Location(target.latitude, target.longitude))
                    }
                }) { error -> ErrorLogger.logError(className, error) }
        )
    }

    private fun usePoint() {
        val address = pointAddress
        if (address == null || !address.hasLocation()) {
            baseViewModel.showError(getString(R.string.text_place_not_found))
            return
        }
        if (isPick) {
            configStore.selectedPickUp = address
        } else {
            configStore.selectedDestination = address
        }
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        binding.mapView.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        disposables.dispose()
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    companion object {
        /** Whether the screen picks the pickup (true) or the drop-off (false) address. */
        fun isPickupMode(activity: CourierAddressSelectionActivity): Boolean = activity.isPick
    }
}
