/*
 * Extends IntentionResponse with a single Invoice, read from the invoice key into invoices.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Invoice

data class InvoiceResponse(

    @SerializedName("invoice")

    var invoices: Invoice? = null
) : IntentionResponse()
