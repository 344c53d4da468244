/*
 * Two callbacks, one for each horizontal swipe direction.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Swipeable {
    fun onSwipeLeft()
    fun onSwipeRight()
}
