/*
 * Accepts a view and a FavouriteAddress and does nothing with either.
 */
package com.lorrorel.merchant.view.ui.activity

import android.view.View
import com.lorrorel.merchant.model.FavouriteAddress

private object NoOpViewClickHandler {
    fun ignoreClick(item: View, address: FavouriteAddress) {}
}
