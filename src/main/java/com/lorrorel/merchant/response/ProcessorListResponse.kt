/*
 * Parsed list of payment processors with a success flag and a numeric error code; absent keys give
 * false, 0 and null.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.PaymentProcessor

data class ProcessorListResponse(

        @field:SerializedName("success")
        val success: Boolean = false,

        @field:SerializedName("error_code")
        val errorCode: Int = 0,

        @field:SerializedName("processors")
        val processors: ArrayList<PaymentProcessor>? = null
)
