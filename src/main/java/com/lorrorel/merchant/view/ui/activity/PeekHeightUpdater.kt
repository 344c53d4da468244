/*
 * Sets the bottom sheet's peek height from the booking panel's measured height, the number of
 * vehicle types and a fixed margin.
 */
package com.lorrorel.merchant.view.ui.activity

import com.lorrorel.merchant.R
import kotlin.jvm.internal.Ref

/**
 * Sets the bottom sheet peek height from the booking panel's measured height.
 */
class PeekHeightUpdater(
    private val activity: CreateTripActivity,
    private val peekHeight: Ref.IntRef,
    private val baseHeight: Int
) : Runnable {
    override fun run() {
        // A height of zero means the panel is not laid out yet, so the last stored peek height is
        // applied as is.
        if (activity.binding.clBottom.height != 0) {
            val vehicleTypes = activity.vehicleTypes
            // With more than one vehicle type, the base is counted twice: base 100, panel 300,
            // margin 60 gives 560; otherwise 460.
            if (vehicleTypes.size > 1) peekHeight.element =
                baseHeight * 2 + activity.binding.clBottom.height + activity.resources.getDimension(
                    R.dimen._60sdp
                ).toInt()
            else peekHeight.element =
                baseHeight + activity.binding.clBottom.height + activity.resources.getDimension(R.dimen._60sdp).toInt()
        }
        activity.bottomSheetBehavior.peekHeight = peekHeight.element
    }
}
