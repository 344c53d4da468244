/*
 * Marks an Intent as coming from a trip and copies the fragment's isPick value, read at call time.
 */
package com.lorrorel.merchant.booking.map

import android.content.Intent

internal class FavouriteLocationExtras(private val fragment: WhereToGoFragment) {
    fun putExtras(intent: Intent) {
        intent.putExtra("is_from_trip", true)
        intent.putExtra("is_pick", fragment.isPick)
    }
}
