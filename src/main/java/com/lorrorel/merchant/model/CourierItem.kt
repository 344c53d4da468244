/*
 * Holds one courier trip entry parsed by Gson, with its status flags, total, currency and nested
 * Provider.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Status flags arrive as Int, not Boolean, so callers compare numbers; created_at becomes a Date
 * using the Gson instance's date handling, and missing keys stay 0 or null.
 */
data class  CourierItem(

	@SerializedName("is_trip_cancelled_by_user")
	val isTripCancelledByUser: Int = 0,

	@SerializedName("total")
	val total: Double = 0.0,

	@SerializedName("currency")
	val currency: String? = null,

	@SerializedName("is_trip_completed")
	val isTripCompleted: Int = 0,

	@SerializedName("is_provider_status")
	val isProviderStatus: Int = 0,

	@SerializedName("is_provider_accepted")
	val isProviderAccepted: Int = 0,

	@SerializedName("trip_name")
	val tripName: String? = null,

	@SerializedName("trip_id")
	val tripId: String? = null,

	@SerializedName("created_at")
	val userCreateTime: Date? = null,

	@SerializedName("_id")
	val id: String? = null,

	@SerializedName("provider")
	val provider: Provider? = null
)
