package com.lorrorel.merchant.app.state

import com.lorrorel.merchant.model.PaymentToken

/**
 * In-memory cache for the user's saved payment tokens.
 *
 * This is not persisted.
 */
object FavouriteCache {

    /** List of saved payment tokens. */
    val favourites = ArrayList<PaymentToken>()
}
