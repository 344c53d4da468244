/*
 * Animator listener with no overrides, so every callback keeps the adapter's empty default.
 */
package com.lorrorel.merchant.booking.map

import android.animation.AnimatorListenerAdapter

class TripAnimatorListener internal constructor() : AnimatorListenerAdapter()
