package com.lorrorel.merchant.data.utils

object AppUrls {
    object AppPackage {
        val packageName = "com.lorrorel.merchant"
    }

    val geocodeUrl: String = "https://app.backend.example/ghopprapi/1/geocode?reverse=true&limit=1"
    val staticMapUrl: String = "https://app.backend.example/gmapsapi/maps/api/staticmap?zoom=15&size=300x300&maptype=roadmap&markers=icon:"
    val routeUrl: String = "https://app.backend.example/ghopprapi/1/route?vehicle=bike&locale=en&calc_points=true"

    object HttpErrorRange {
        /**
         * Server-error statuses, 500 to 599 inclusive.
         */
        val range: IntRange = 500..599
    }
}
