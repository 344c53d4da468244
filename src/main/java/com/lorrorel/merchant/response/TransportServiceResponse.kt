/*
 * Gson model of the available transport options, with the payment method, the selected service
 * drivers, city details and the trip type.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.AvailableTransport
import com.lorrorel.merchant.model.CityDetails
import com.lorrorel.merchant.model.SelectedDrivers

/**
 * When a key is absent, payment_method falls back to 1, and the lists, city detail and trip type
 * stay null.
 */
data class TransportServiceResponse(
    @SerializedName("available_transport")
    val availableTransport: ArrayList<AvailableTransport>? = null,
    @SerializedName("payment_method")
    val paymentMethod: Int = 1,
    @SerializedName("selected_service_drivers")
    val selectedServiceDrivers: ArrayList<SelectedDrivers>? = null,
    @SerializedName("city_detail")
    val cityDetail: CityDetails? = null,
    @SerializedName("trip_type")
    val tripType: String? = null
) : IntentionResponse()
