package com.lorrorel.merchant.app.state

import android.content.Context
import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.model.Location
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import io.reactivex.Observable
import java.util.Hashtable

/**
 * Singleton holding all location state for the booking flow.
 *
 * Responsibilities:
 *   - Hold pickup + destination addresses and LatLng values
 *   - Manage pickup/destination history and favourite addresses
 *   - Provide loadHistory / loadFavouriteAddresses network calls
 */
class BookingState private constructor() {

    /** Cached pickup history list; null means not yet fetched. */
    var pickUpHistory: ArrayList<AddressItem>? = null
        private set
    // Destination history list (null = not yet loaded)
    var destinationHistory: ArrayList<AddressItem>? = null
        private set
    // Selected addresses
    var selectedPickUp: AddressItem? = null
    var selectedDestination: AddressItem? = null

    var pickUpAddress: String? = null
    var destinationAddress: String? = null
    var pickUpName: String? = null
    var destinationName: String? = null
    var pickUpLatLng: LatLng? = null
    var destinationLatLng: LatLng? = null
    var pickUpLat: Double = 0.0
    var pickUpLng: Double = 0.0
    var destinationLat: Double = 0.0
    var destinationLng: Double = 0.0
    var destinationLine: String? = null
    var destinationPlaceId: String? = null
    var pickUpNote: String? = null
    var pickUpZone: String? = null
    var pickUpExtra: String? = null

    var currentLatLng: LatLng? = null
    var country: String? = null
    var countryCode: String? = null
    var routeReady: Boolean = false
        private set

    /** Scheduled delivery time string. */
    var scheduledTime: String? = ""

    /** User note / special instructions for the order. */
    var instructions: String? = ""

    /** Name the user gives the trip (sent as trip_name). */
    var tripName: String? = ""

    /** Promotional / discount code entered by the user. */
    var promoCode: String = ""

    /** Cached favourite addresses; null means not yet fetched. */
    var favouriteAddresses: ArrayList<FavouriteAddress>? = null
        private set

    // Multi-stop route data
    val routeStops = ArrayList<CountryCode>()

    /**
     * Hashtable methods are synchronized, and it rejects null keys and values.
     */
    val addressCache = Hashtable<String, Address>()

    // ── No-op setters ─────────────────────────────────────────────────────────

    fun onLatLngChanged(newLatLng: LatLng?) { /* no-op */ }

    fun onAddressChanged(newAddress: String?) { /* no-op */ }

    fun setRouteNote(note: String) { /* no-op */ }

    fun setRouteTitle(title: String) { /* no-op */ }

    /** Clear both pickup and destination. */
    fun clearLocations() {
        clearPickUp()
        clearDestination()
    }

    /** Clear all selected addresses, instructions and schedule. */
    fun clearSelection() {
        // Only the selections, instructions and schedule are reset; addresses and coordinates stay
        // as they were.
        selectedPickUp = null
        selectedDestination = null
        instructions = ""
        tripName = ""
        scheduledTime = ""
    }

    fun clearPickUp() {
        // Strings become "" rather than null, while pickUpLat and pickUpLng keep their old values.
        pickUpLatLng = null
        pickUpAddress = ""
        pickUpName = ""
    }

    fun clearDestination() {
        destinationLatLng = null
        destinationAddress = ""
        destinationName = ""
    }

    /**
     * Discard cached pickup/destination history so it will be re-fetched on the next call.
     */
    fun clearHistory() {
        // clear() empties the list instance that earlier subscribers may still hold; setting null
        // then forces the next fetchHistory() to call the API.
        pickUpHistory?.clear()
        pickUpHistory = null
        destinationHistory?.clear()
        destinationHistory = null
    }

    // ── Network calls ─────────────────────────────────────────────────────────

    /**
     * Load pickup or destination history from the API, or return the cached list.
     *
     * @param map           request params
     * @param isPickUp      true = pickup history, false = destination history
     * @param isFavorites   true = also include favourite addresses in history
     */
    fun fetchHistory(
        map: Map<String, Any?>,
        isPickUp: Boolean,
        isFavorites: Boolean
    ): Observable<ArrayList<AddressItem>> =
        if (isPickUp && pickUpHistory != null)
            /**
             * The cached list itself is emitted, so a subscriber that changes it also changes the
             * cache until clearHistory() drops it.
             */
            Observable.just(pickUpHistory!!)
        else if (!isPickUp && destinationHistory != null)
            Observable.just(destinationHistory!!)
        else
            ApiClient.getApiService()
                .getAllHistoryLocations(ApiClient.buildJsonBody(map))
                .flatMap { response ->
                    if (isPickUp) pickUpHistory = ArrayList()
                    else destinationHistory = ArrayList()

                    // The list is replaced with an empty one before the success check, so a failed
                    // response still caches an empty list, and later calls return it without
                    // refetching.
                    if (response.isSuccess == true) {
                        response.data?.history?.let { historyItems ->
                            if (isPickUp) pickUpHistory?.addAll(historyItems)
                            else destinationHistory?.addAll(historyItems)
                        }

                        // Favourites are appended after all history entries and tagged type = 3,
                        // so they always sort below history in the emitted list.
                        if (isFavorites) {
                            response.data?.favouriteAddresses?.forEach { fav ->
                                val item = AddressItem(fav.address, fav.addressName,
                                    Location(fav.latitude, fav.longitude), locationType = 3)
                                if (isPickUp) pickUpHistory?.add(item)
                                else destinationHistory?.add(item)
                            }
                        }
                    }
                    // The non-null assertion holds because the list was assigned at the start of
                    // this lambda.
                    val result = if (isPickUp) pickUpHistory!! else destinationHistory!!
                    Observable.just(result)
                }

    /**
     * Load favourite addresses from the account-address endpoint and emit the combined list.
     * Inserts "Home" and "Work" as pinned entries at the top of the list.
     *
     * @param map         request params
     * @param refresh     true = always refetch; false = return cached list if available
     */
    fun fetchFavourites(
        map: Map<String, Any?>,
        appContext: android.content.Context,
        refresh: Boolean
    ): Observable<ArrayList<FavouriteAddress>> =
        if (favouriteAddresses != null && !refresh)
            /**
             * Without refresh, the cached list is emitted as-is, including the Home and Work
             * entries built on the first fetch.
             */
            Observable.just(favouriteAddresses!!)
        else
            ApiClient.getApiService()
                .getAccountAddress(ApiClient.buildJsonBody(map))
                .flatMap { response ->
                    favouriteAddresses = ArrayList()
                    // On failure Home and Work are not inserted, but the second request below
                    // still runs on the now empty list.
                    if (response.isSuccess == true) {
                        val utils = AppUtils
                        // Home and Work start as placeholders with an empty address, 0.0/0.0
                        // coordinates and the "add" label; they are filled only when the server
                        // location parses.
                        val home = FavouriteAddress("",
                            utils.getLocalizedString("text_home"),
                            appContext.getString(R.string.text_add_home), 0.0, 0.0,
                            R.drawable.ic_fav_home, "home")
                        val office = FavouriteAddress("",
                            utils.getLocalizedString("text_work"),
                            appContext.getString(R.string.text_add_work), 0.0, 0.0,
                            R.drawable.ic_fav_work, "work")

                        val addr = response.userAddress
                        val homeLat = utils.parseLatLng(addr?.homeLocation)
                        val workLat = utils.parseLatLng(addr?.workLocation)
                        if (homeLat != null) {
                            home.address = addr?.homeAddress
                            home.addressName = utils.getLocalizedString("text_home")
                            home.latitude = homeLat.latitude
                            home.longitude = homeLat.longitude
                        }
                        if (workLat != null) {
                            office.address = addr?.workAddress
                            office.addressName = utils.getLocalizedString("text_work")
                            office.latitude = workLat.latitude
                            office.longitude = workLat.longitude
                        }
                        // Indices 0 and 1 are valid because the list was emptied just above; this
                        // pins Home then Work at the top.
                        favouriteAddresses?.add(0, home)
                        favouriteAddresses?.add(1, office)
                    }
                    // This request always runs, even when the first one failed; its favourites are
                    // appended after Home and Work.
                    ApiClient.getApiService()
                        .getFavouriteAddresses(ApiClient.buildJsonBody(map))
                }.flatMap { favResponse ->
                favResponse?.let { r ->
                    if (r.isSuccess == true) {
                        r.favouriteAddresses?.let { favouriteAddresses?.addAll(it) }
                    }
                }
                // Non-null because the first flatMap always assigns the list before this runs.
                Observable.just(favouriteAddresses!!)
            }

    // ── Singleton convention ──────────────────────────────────────────────────

    companion object {
        private var instance: BookingState? = null

        /**
         * The second null check inside the lock keeps racing threads from building two instances.
         */
        fun getInstance(): BookingState =
            instance ?: synchronized(this) {
                instance ?: BookingState().also { instance = it }
            }
    }
}
