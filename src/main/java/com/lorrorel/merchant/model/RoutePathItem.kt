package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * One path of a directions reply; CreateTripActivity draws its encoded points as the route line.
 */
class RoutePathItem(@SerializedName("points") val points: String? = null)
