/*
 * Holds the routing paths parsed from JSON; both the list and each of its entries may be null.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.RoutePathItem
import com.google.gson.annotations.SerializedName

data class DirectionGHResponse(
    @SerializedName("paths")
    val paths: List<RoutePathItem?>? = null

)
