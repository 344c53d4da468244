/*
 * Copies a CreateTripResponse's card id and amount into an Intent, with is_from_cart set true and
 * is_withdraw set false.
 */
package com.lorrorel.merchant.booking.map

import android.content.Intent

import com.lorrorel.merchant.response.CreateTripResponse

internal class TopUpTripIntentSetter(private val trip: CreateTripResponse) {
    fun putExtras(intent: Intent) {
        intent.putExtra("card_id", trip.cardId)
        intent.putExtra("is_from_cart", true)
        intent.putExtra("amount", trip.amount)
        intent.putExtra("is_withdraw", false)
    }
}
