/*
 * Holds one pricing record tied to a type, city and country, read from JSON through Gson, with
 * every value defaulted so it can be created with no arguments.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class CityTypeDetail(
    @SerializedName("price_per_unit_distance") val pricePerUnitDistance: Double = 0.0,
    @SerializedName("typeid") val typeId: String? = null,
    @SerializedName("price_for_total_time") val priceForTotalTime: Double = 0.0,
    @SerializedName("cityid") val cityId: String? = null,
    @SerializedName("countryid") val countryId: String? = null,
    @SerializedName("average_speed") val averageSpeed: Double = 0.0,
    @SerializedName("_id") val id: String? = null
) {
    /**
     * Prints all seven properties, labelling three of them with their JSON key spellings typeid,
     * cityid and countryid.
     */
    override fun toString(): String {
        return "CitytypeDetail(pricePerUnitDistance=$pricePerUnitDistance, typeid=$typeId, " +
                "priceForTotalTime=$priceForTotalTime, cityid=$cityId, countryid=$countryId, " +
                "averageSpeed=$averageSpeed, id=$id)"
    }
}
