/*
 * A singleton (View, FavouriteAddress) callback whose invoke passes both arguments straight to
 * onItemClick.
 */
package com.lorrorel.merchant.booking.map

import android.view.View

import com.lorrorel.merchant.model.FavouriteAddress

internal object FavouriteIconProvider : ((View, FavouriteAddress) -> Unit) {
    override fun invoke(view: View, favourite: FavouriteAddress) {
        onItemClick(view, favourite)
    }
    fun onItemClick(view: View, favourite: FavouriteAddress) {}
}
