/*
 * Gson decodes an invoice reply into invoice, trip, order, vehicle and tip data, beside the
 * IntentionResponse fields.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Invoices
import com.lorrorel.merchant.model.Order
import com.lorrorel.merchant.model.Trip
import com.lorrorel.merchant.model.Vehicle

/**
 * All parameters have defaults, so Gson builds this through the no-arg constructor and absent keys
 * keep these empty objects. An explicit JSON null still overwrites them.
 */
data class InvoiceDetailsResponse(
    @SerializedName("invoice")
    var invoices: Invoices? = Invoices(),
    @SerializedName("trip")
    var trip: Trip? = Trip(),
    @SerializedName("order")
    var order: Order? = Order(),
    @SerializedName("vehicle")
    var vehicle: Vehicle? = Vehicle(),
    @SerializedName("tips")
    var tips: ArrayList<Double>? = ArrayList(),
    @SerializedName("selected_tip")
    var selectedTip: Double? = null

) : IntentionResponse()
