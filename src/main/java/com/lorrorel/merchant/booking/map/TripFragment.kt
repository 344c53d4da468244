package com.lorrorel.merchant.booking.map

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.MapCardBinding
import com.lorrorel.merchant.dialog.DriverDetailDialog
import com.lorrorel.merchant.model.Trip
import com.lorrorel.merchant.response.TripHistoryDetailResponse
import com.lorrorel.merchant.response.TripResponse
import com.lorrorel.merchant.view.ui.activity.VoiceActivity

/**
 * The running trip: the driver card under the route, kept current by the trip status that
 * TripViewModel polls every 5 s. An ended trip (status code 3) opens the invoice; with no running
 * trip (code 0) the screen returns home.
 */
class TripFragment : DrawerFragment() {

    private lateinit var binding: MapCardBinding
    /** The trip of the latest status. */
    lateinit var ride: Trip
    /** The trip's driver and vehicle, loaded once the first status names the trip. */
    lateinit var tripDetails: TripHistoryDetailResponse
    /** The tip prompt while it shows; TipCountdownTimer counts down in it. */
    var tipDialog: Dialog? = null
    /** The driver search with its cancel button, while no driver has accepted. */
    private var searchDialog: DriverDetailDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trip, container, false)
        binding.mapView.onCreate(savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionSection.ivCall.setOnClickListener(this)
        binding.actionSection.ivChat.setOnClickListener(this)
        val viewModel = drawerActivity.viewModel
        viewModel.tripStatus.observe(viewLifecycleOwner) { onTripStatus(it) }
        viewModel.getTripDetailsLive().observe(viewLifecycleOwner) { onTripDetails(it) }
        viewModel.getStatusCodeLive().observe(viewLifecycleOwner) { code ->
            if (code == 3) drawerActivity.showInvoiceFragment() else if (code == 0) drawerActivity.openHome2()
        }
        viewModel.loadTripStatus()
    }

    private fun onTripStatus(response: TripResponse) {
        val trip = response.trip
        if (!response.isSuccess || trip == null) return
        // The driver's card is loaded once a driver took the trip.
        if (trip.currentProvider != null && trip.currentProvider != if (::ride.isInitialized) ride.currentProvider else null)
            drawerActivity.viewModel.fetchTripDetails(trip.id)
        ride = trip
        // the driver that the rating screen's block and favourite are for
        trip.currentProvider?.let { drawerActivity.championId = it }
        binding.tvRoute.text = trip.destinationAddress
        binding.infoSection.tvHint.text = response.message
        // While no driver has accepted, the search dialog shows the pickup and offers the cancel.
        if (trip.isProviderAccepted == 0 && searchDialog == null)
            searchDialog = DriverDetailDialog.create {}.also { it.show(drawerActivity.supportFragmentManager, "driver_search") }
        else if (trip.isProviderAccepted == 1) searchDialog = searchDialog?.let { it.dismissAllowingStateLoss(); null }
    }

    private fun onTripDetails(response: TripHistoryDetailResponse) {
        if (!response.isSuccess) return
        tripDetails = response
        binding.actionSection.tvDriverName.text = response.provider?.firstName
        binding.actionSection.tvCarNumber.text = response.provider?.carNumber
        binding.actionSection.tvDriverRate.text = response.provider?.rate
    }

    /** Closes the tip prompt; the trip goes on with [tip] (0 when the time ran out). */
    fun resetTipValue(tip: Double) {
        tipDialog?.dismiss()
        tipDialog = null
    }

    override fun onClick(view: View) {
        // The driver is known only once both the status and the details have come.
        if (!::ride.isInitialized || !::tripDetails.isInitialized) return
        when (view.id) {
            R.id.ivCall -> startActivity(Intent(drawerActivity, VoiceActivity::class.java).also(TripIntentInitializer(this)))
            R.id.ivChat -> drawerActivity.openChat(tripDetails.provider?.id, ride.id, null)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }
}
