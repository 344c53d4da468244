/*
 * Holds the values one booking builds up (route, addresses, coordinates, order parameters, pricing
 * and trip details) in a single lazily created shared instance. Screens write fields as the user
 * moves through the flow, and later screens read them back from the same instance. reset returns
 * most per-order fields to empty strings, zero, false or null. The city, timezone, last-trip and
 * vehicle groups keep their values across it.
 */
package com.lorrorel.merchant.app.state

import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.model.CityTypeDetail
import com.lorrorel.merchant.model.MerchantItem
import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.model.Trip

/**
 * Singleton that accumulates user selections across the booking flow:
 * map coordinates, pickup/delivery addresses, contact info, payment details,
 * order items, and fare values.
 *
 * [reset] clears the per-order values before a fresh booking.
 */
class OrderState private constructor() {
    var routeStart: LatLng? = null
    var fee: Double = 0.0
    var distance: Double = 0.0
    /**
     * Whole-number minutes, unlike distance and estimate, which are doubles; reset sets all three
     * back to zero.
     */
    var minutes: Int = 0
    var estimate: Double = 0.0
    var isScheduled: Boolean = false
    var orderRequest: CityTypeDetail? = null
    var trackingCode: String? = null
    var contactName: String? = null
    var deliveryInstructions: String? = null
    var paymentDetails: PromoCode? = null
    var discount: Double = 0.0
    var totalItems: Int = 0
    var sequence: Int = 0
    var cancelReason: String? = null
    var pickupTime: String? = null
        private set
    var dropoffTime: String? = null
        private set
    var cart: MerchantItem? = null
    var couponCode: String? = null
    var isRefundable: Boolean = false

    // ── City of the last vehicle search and the last ended trip (RideOptions/TripViewModel) ───
    var cityId: String? = null
    var countryId: String? = null
    var timezone: String? = null
    var hasSkippedDestinationSelection: Boolean = false
    var lastTrip: Trip? = null

    /**
     * Stores the given reference as is. lastTrip is not cleared by reset, so the last ended trip
     * stays readable after a fresh booking starts.
     */
    fun saveLastTrip(trip: Trip) {
        lastTrip = trip
    }

    // ── Origin / Destination addresses ───────────────────────────────────────
    var originName: String? = null
    var originAddress: String? = null
    var originCity: String? = null
    var originRegion: String? = null
    var originCountry: String? = null
    var originPhone: String? = null
    var destinationName: String? = null
    var destinationAddress: String? = null
    var destinationCity: String? = null
    var destinationRegion: String? = null

    // ── Coordinates ───────────────────────────────────────────────────────────
    var pickupLatLng: LatLng? = null
    var dropoffLatLng: LatLng? = null

    // ── Order parameters ──────────────────────────────────────────────────────
    var note: String? = null
    var priority: Int = 0
    var vehicleType: String? = null
    var paymentMethod: String? = null
    /**
     * Starts at 1, and reset restores 1 rather than 0, so a cleared order still counts one stop.
     */
    var stopCount: Int = 1
    var weight: Double = 0.0
    var packageCount: Int = 0
    var reference: String? = null
    var confirmed: Boolean = false
    var status: Int = 0
    var quantity: Int = 0
    var itemCount: Int = 0

    // ── Pricing ───────────────────────────────────────────────────────────────
    var price: Double = 0.0
    var tax: Double = 0.0

    // ── Ride booking (BookingMapFragment) ────────────────────────────────────
    var minFare: Double = 0.0
    var waitingCharge: Double = 0.0
    var minWalletBalance: Double = 0.0
    var providerRating: String? = null
    var vehicleColor: String? = null

    // ── Trip flags read from a trip response (BaseActivity.parseTripResponse) ─
    var approved: Boolean = false
    var providerReviewCount: Int = 0

    // ── Trip booked on the create-trip screen (CreateTripActivity) and the booking map ─
    var fare: String? = null
    var vehicleNumber: String? = null
    var vehicleModel: String? = null

    // ── Reset ─────────────────────────────────────────────────────────────────
    /** Clears the booking data — call this before starting a fresh order. */
    fun reset() {
        // Most text fields are set to "" rather than null, so code that reads them after a reset
        // sees empty strings. couponCode and cancelReason are the exceptions and go back to null.
        originName = ""
        originAddress = ""
        originCity = ""
        originRegion = ""
        originPhone = ""
        destinationAddress = ""
        destinationCity = ""
        destinationRegion = ""
        quantity = 0
        itemCount = 0
        // Coordinates, orderRequest, paymentDetails and cart go back to null, so readers must
        // handle a missing value after reset.
        pickupLatLng = null
        dropoffLatLng = null
        note = ""
        priority = 0
        vehicleType = ""
        paymentMethod = ""
        stopCount = 1
        weight = 0.0
        packageCount = 0
        reference = ""
        confirmed = false
        status = 0
        price = 0.0
        tax = 0.0
        fee = 0.0
        distance = 0.0
        minutes = 0
        estimate = 0.0
        originCountry = ""
        orderRequest = null
        trackingCode = ""
        contactName = ""
        deliveryInstructions = ""
        paymentDetails = null
        discount = 0.0
        totalItems = 0
        cart = null
        // Unlike the other text fields here, these two become null rather than "".
        couponCode = null
        sequence = 0
        cancelReason = null
        isRefundable = false
    }

    /** No-op. */
    fun onStatusUpdated(status: Int) { /* no-op */ }

    companion object {
        private var instance: OrderState? = null

        /**
         * Checks instance once without the lock and again inside it. Two threads that both see
         * null then create only one OrderState, and every later caller gets that same object.
         */
        fun getInstance(): OrderState =
            instance ?: synchronized(OrderState::class.java) {
                // Second check: a thread that waited for the lock finds the instance already made
                // by the first thread and returns it instead of replacing it.
                if (instance == null) instance = OrderState()
                instance!!
            }
    }
}
