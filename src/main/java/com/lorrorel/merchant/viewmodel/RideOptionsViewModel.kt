/*
 * Drives ride selection. search() loads the transports for the chosen pickup and destination, and
 * fetchTransports() then polls every 10 seconds for ETAs and nearby drivers. The estimate, price,
 * intention and booking calls each work on one transport. Results reach the UI through read-only
 * LiveData, and isLoading tracks the calls that show progress. One-shot calls go into the
 * inherited disposables, while the poll alone lives in disposables2, so it can be stopped without
 * cancelling a booking; cancelPendingRequests() and refreshIfPending() pause and resume it through
 * needsRefresh.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.model.AvailableTransport
import com.lorrorel.merchant.model.SelectedDrivers
import com.lorrorel.merchant.response.CreateTripResponse
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.TransportEstimateResponse
import com.lorrorel.merchant.response.TransportEtaResponse
import com.lorrorel.merchant.response.TransportPricingResponse
import com.lorrorel.merchant.data.utils.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RideOptionsViewModel(application: Application) : BaseViewModel<Any>(application) {
    /**
     * Each backing MutableLiveData is written only inside this class, and the public getters below
     * expose it as read-only LiveData.
     */
    private val transportsData = MutableLiveData<ArrayList<AvailableTransport>>()
    private val transports2: LiveData<ArrayList<AvailableTransport>> = transportsData
    private val nearbyDriversData = MutableLiveData<ArrayList<SelectedDrivers>>()
    private val nearbyDrivers2: LiveData<ArrayList<SelectedDrivers>> = nearbyDriversData
    private val rideData = MutableLiveData<CreateTripResponse>()
    private val ride2: LiveData<CreateTripResponse> = rideData
    private val confirmationData = MutableLiveData<IntentionResponse>()
    private val estimateData = MutableLiveData<TransportEstimateResponse>()
    private val estimate2: LiveData<TransportEstimateResponse> = estimateData
    private val etaData = MutableLiveData<TransportEtaResponse>()
    private val eta2: LiveData<TransportEtaResponse> = etaData
    private val pricingData = MutableLiveData<TransportPricingResponse>()
    private val pricing2: LiveData<TransportPricingResponse> = pricingData
    /**
     * Set true on subscribe and false at the end by createBooking, submitScheduledRide, search,
     * fetchTransportEstimate and cancelIntention; fetchTransportPrice and fetchTransports never
     * touch it.
     */
    private val loadingData = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = loadingData
    /**
     * Written only through setSelected; fetchTransports reads its id and intentionId and writes a
     * new intentionId into it on each successful poll.
     */
    var selectedTransport: AvailableTransport? = null
        private set
    /**
     * Holds only the fetchTransports poll and is created on first use; onCleared clears and
     * disposes it.
     */
    val disposables2: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    val transports: LiveData<ArrayList<AvailableTransport>>
        get() = transports2
    val nearbyDrivers: LiveData<ArrayList<SelectedDrivers>>
        get() = nearbyDrivers2
    val ride: LiveData<CreateTripResponse>
        get() = ride2
    val eta: LiveData<TransportEtaResponse> get() = eta2
    val estimate: LiveData<TransportEstimateResponse> get() = estimate2
    val pricing: LiveData<TransportPricingResponse> get() = pricing2

    /**
     * Set by cancelPendingRequests and consumed by refreshIfPending, so a stopped poll restarts at
     * most once per stop.
     */
    private var needsRefresh = false

    fun setSelected(selected: AvailableTransport?) {
        this.selectedTransport = selected
    }

    /**
     * Creates a booking from caller-supplied params and publishes the response on ride.
     * submitScheduledRide posts to a different endpoint but feeds the same stream, so ride
     * observers receive both kinds of result alike.
     */
    fun createBooking(params: HashMap<String, Any?>) {
        disposables.add(
            apiClient.createBooking(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingData.value = true
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so isLoading is lowered on
                    // every path.
                    loadingData.value = false
                }
                .subscribe({ response ->
                    rideData.value = response
                }, { e ->
                    ErrorLogger.logError(logTag, e)
                    showError(getApp().getString(R.string.something_went_wrong))
                })
        )
    }

    fun submitScheduledRide(params: HashMap<String, Any?>) {
        disposables.add(
            apiClient.createTrip(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingData.value = true
                }
                .doFinally {
                    loadingData.value = false
                }
                .subscribe({ response ->
                    rideData.value = response
                }, { e ->
                    ErrorLogger.logError(logTag, e)
                    showError(getApp().getString(R.string.something_went_wrong))
                })
        )
    }

    /**
     * Builds the search from the repository's pickup and destination, the chosen service and the
     * skip-destination flag, and sends missing coordinates as null. updateUserSelection decides
     * whether the response's payment method replaces the stored one; cancelPromo is passed through
     * to the server.
     */
    fun search(
        vehicleTypeId: String?,
        promoId: String?,
        updateUserSelection: Boolean = false,
        cancelPromo: Boolean = false
    ) {
        val body = buildBaseParams().apply {
            put("pickup_latitude", repository.selectedPickUp?.location?.lat)
            put("pickup_longitude", repository.selectedPickUp?.location?.lon)
            put("destination_latitude", repository.selectedDestination?.location?.lat)
            put("destination_longitude", repository.selectedDestination?.location?.lon)
            put("promo_id", promoId)
            put("cancel_promo", cancelPromo)
            put("vehicle_type_id", vehicleTypeId)
            put("service_id", userStore.selectedServiceId)
            put("has_skipped_destination_selection", settings.hasSkippedDestinationSelection)
        }
        disposables.add(
            apiClient.searchVehicles(ApiClient.buildJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .doOnSubscribe {
                    loadingData.value = true
                }
                .doFinally {
                    loadingData.value = false
                }
                .subscribe({ response ->
                    val transports = arrayListOf<AvailableTransport>()
                    // A response without isSuccess publishes nothing and leaves settings
                    // untouched; only isLoading is reset.
                    if (response.isSuccess) {
                        userStore.setTripType(response.tripType)
                        // City, country and timezone are overwritten together, and only when
                        // cityDetail is present.
                        response.cityDetail?.let {
                            settings.cityId = it.id
                            settings.countryId = it.countryId
                            settings.timezone = it.timezone
                        }
                        if (updateUserSelection) {
                            userStore.setPaymentMode(response.paymentMethod)
                            settings.stopCount = response.paymentMethod
                        }
                        response.availableTransport?.let { available ->
                            transports.addAll(available)
                            // postValue delivers later on the main thread. transports.value may
                            // still hold the old list when nearbyDriversData below is set, or if
                            // fetchTransports runs right away.
                            transportsData.postValue(available)
                        }
                        // A null driver list is published as an empty list, so a successful search
                        // always gives observers a non-null value.
                        nearbyDriversData.value = response.selectedServiceDrivers ?: arrayListOf()
                    }
                }, { e ->
                    showError(getApp().getString(R.string.something_went_wrong))
                    ErrorLogger.logError(logTag, e)
                })
        )
    }

    /**
     * Restarts the poll only if cancelPendingRequests ran since the last restart. A cancel
     * followed by two refreshIfPending calls starts fetchTransports once, because the flag is
     * cleared here before the fetch.
     */
    fun refreshIfPending() {
        if (needsRefresh) {
            needsRefresh = false
            fetchTransports()
        }
    }

    /**
     * Requests an estimate for one transport from its promo, surge flag and current intentionId,
     * plus the repository's pickup and destination.
     */
    fun fetchTransportEstimate(availableTransport: AvailableTransport) {
        val body = buildBaseParams().apply {
            put("pickup_latitude", repository.selectedPickUp?.location?.lat)
            put("pickup_longitude", repository.selectedPickUp?.location?.lon)
            put("destination_latitude", repository.selectedDestination?.location?.lat)
            put("destination_longitude", repository.selectedDestination?.location?.lon)
            put("promo_id", availableTransport.promoId)
            put("service_type_id", availableTransport.id)
            put("is_surge_hours", availableTransport.isApplySurgePrice)
            put("intention_id", availableTransport.intentionId)
        }
        disposables.add(
            apiClient.fetchTransportEstimate(ApiClient.buildJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .doOnSubscribe {
                    loadingData.value = true
                }
                .doFinally {
                    loadingData.value = false
                }
                .subscribe({ response ->
                    response.vehicle?.serviceTypeId = availableTransport.id
                    // The response's vehicle is stamped with the requested transport's id and
                    // intentionId, so estimate observers can tie it to the transport that was
                    // asked about; a null vehicle is published unchanged.
                    response.vehicle?.intentionId = availableTransport.intentionId
                    estimateData.value = response
                }, { e ->
                    ErrorLogger.logError(logTag, e)
                    showError(getApp().getString(R.string.something_went_wrong))
                })
        )
    }

    /**
     * Clears in-flight fetchTransports() requests and marks that fetchTransports()
     * must run again on the next refreshIfPending() call.
     */
    fun cancelPendingRequests() {
        needsRefresh = true
        disposables2.clear()
    }

    /**
     * Sends the transport's cached quote (estimate prices, promo amount, eta, nearest driver) to
     * the server, with no loading indicator.
     */
    fun fetchTransportPrice(availableTransport: AvailableTransport) {
        val body = buildBaseParams().apply {
            put("pickup_latitude", repository.selectedPickUp?.location?.lat)
            put("pickup_longitude", repository.selectedPickUp?.location?.lon)
            put("destination_latitude", repository.selectedDestination?.location?.lat)
            put("destination_longitude", repository.selectedDestination?.location?.lon)
            put("promo_id", availableTransport.promoId)
            put("service_type_id", availableTransport.id)
            put("is_surge_hours", availableTransport.isApplySurgePrice)
            put("intention_id", availableTransport.intentionId)
            put("estimate_price", availableTransport.estimatePrice)
            put("estimate_price_after_promo", availableTransport.estimatePriceAfterPromo)
            put("promo_amount", availableTransport.promoAmount)
            put("eta", availableTransport.eta)
            put("nearest_driver", availableTransport.nearestDriver)
        }
        disposables.add(
            apiClient.fetchTransportPrice(ApiClient.buildJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { errors -> errors.retryOnError() }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // The new intentionId is written into the caller's transport object in
                        // place and no LiveData is set; later calls given that same object send
                        // it.
                        availableTransport.intentionId = response.intentionId
                    }
                }, { e ->
                    ErrorLogger.logError(logTag, e)
                    showError(getApp().getString(R.string.something_went_wrong))
                })
        )
    }

    /**
     * Starts the ETA poll. The body, including service_type_ids taken from the current value of
     * transports and the selected transport, is built once, so every repeat sends what was
     * captured here until fetchTransports is called again.
     */
    fun fetchTransports() {
        // Cancel previous call before making a new one to prevent overlapping polls.
        disposables2.clear()
        val body = buildBaseParams().apply {
            put("pickup_latitude", repository.selectedPickUp?.location?.lat)
            put("pickup_longitude", repository.selectedPickUp?.location?.lon)
            put(
                "service_type_ids",
                transports.value.orEmpty().map { it.id.orEmpty() }
            )
            put("payment_mode", userStore.paymentMode)
            put("selected_vehicle", selectedTransport?.id)
            put("intention_id", selectedTransport?.intentionId)
        }
        disposables2.add(
            apiClient.fetchVehicles(ApiClient.buildJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeatWhen { it.delay(10, TimeUnit.SECONDS) }
                .retryWhen { errors -> errors.retryOnError() }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // Each successful poll overwrites the selected transport's intentionId
                        // with the response's value.
                        selectedTransport?.intentionId = response.intentionId
                        // Transports are changed in place and transportsData gets no new value.
                        // Observers learn of new ETAs through etaData below.
                        transports.value.orEmpty().forEach { transport ->
                            val info = response.driversEta
                                ?.firstOrNull { it.serviceType.equals(transport.id, ignoreCase = false) }
                            // Transports are matched to driversEta by exact, case-sensitive id,
                            // and any transport without a match has eta and nearestDriver cleared.
                            // For example, with ids A and B and only A in driversEta, A gets fresh
                            // values and B gets nulls.
                            if (info != null) {
                                transport.eta = info.eta
                                transport.nearestDriver = info.nearestDriver
                            } else {
                                transport.eta = null
                                transport.nearestDriver = null
                            }
                        }
                        etaData.value = response
                        nearbyDriversData.value = response.selectedServiceDrivers ?: arrayListOf()
                    } else {
                        // An unsuccessful poll empties nearbyDrivers but leaves etaData and the
                        // transports' ETAs as they were, and the poll keeps repeating.
                        nearbyDriversData.value = arrayListOf()
                    }
                }, { e ->
                    ErrorLogger.logError(logTag, e)
                    showError(getApp().getString(R.string.something_went_wrong))
                })
        )
    }

    /**
     * Cancels the server intention for one transport; on success the response is published on
     * pricing.
     */
    fun cancelIntention(availableTransport: AvailableTransport) {
        val body = buildBaseParams().apply {
            put("intention_id", availableTransport.intentionId)
            put("service_type_id", availableTransport.id)
        }
        disposables.add(
            apiClient.cancelIntention(ApiClient.buildJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .doOnSubscribe {
                    loadingData.value = true
                }
                .doFinally {
                    loadingData.value = false
                }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        pricingData.value = response
                    } else {
                        // The error code, converted to text, is shown as the message; a thrown
                        // error below is only logged, with no message shown.
                        showError(response.errorCode.toString())
                    }
                }, { e ->
                    ErrorLogger.logError(logTag, e)
                })
        )
    }

    /**
     * disposables2 is created and held only by this class, so it is disposed here before
     * super.onCleared(), which stops the poll.
     */
    override fun onCleared() {
        disposables2.clear()
        disposables2.dispose()
        super.onCleared()
    }
}
