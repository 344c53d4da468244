/*
 * Holds driver ETAs and the drivers for the selected service, each list null when its key is
 * absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.DriversEta
import com.lorrorel.merchant.model.SelectedDrivers

data class TransportEtaResponse(
        @SerializedName("drivers_eta")
        val driversEta: List<DriversEta>? = null,

        @SerializedName("selected_service_drivers")
        val selectedServiceDrivers: ArrayList<SelectedDrivers>? = null
) : IntentionResponse()
