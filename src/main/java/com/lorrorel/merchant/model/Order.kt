package com.lorrorel.merchant.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * A merchant order as the order lists, the order details and the invoice read it. Passed between
 * screens as the "order" extra.
 */
@Parcelize
data class Order(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("unique_id") val uniqueId: String? = null,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("created_at") val createdAt: Date? = null,
    @SerializedName("user") val user: Customer? = null,
    @SerializedName("product_total") val productTotal: Double? = null,
    @SerializedName("total") val total: Double? = null,
    @SerializedName("is_ready_to_ship") val isReadyToShip: Boolean = false,
    @SerializedName("is_invoice_accepted") val isInvoiceAccepted: Boolean = false,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("driver") val driver: Provider? = null,
    @SerializedName("cart") val cart: ArrayList<CartItem>? = null
) : Parcelable
