package com.lorrorel.merchant.booking.map

import android.content.Intent

/**
 * Fills the intent with the trip-related extras.
 */
internal class TripIntentInitializer(private val trip: TripFragment) : (Intent) -> Unit {

    /**
     * Adds all required trip-related extras to the provided intent.
     *
     * @param intent Intent to be populated.
     */
    fun putTripExtras(intent: Intent) {
        // Values are read from the trip at each call, so a later call picks up later data.
        intent.putExtra("to", trip.tripDetails.provider?.id)
        intent.putExtra("from", trip.ride.userId)
        intent.putExtra("pictureData", trip.tripDetails.provider?.picture)
        // Always true for intents built here.
        intent.putExtra("is_initiator", true)
        intent.putExtra("trip_id", trip.ride.id)
        intent.putExtra("first_name", trip.tripDetails.provider?.firstName)
    }

    override fun invoke(intent: Intent) {
        putTripExtras(intent)
    }
}
