/*
 * Animates a view's layout height linearly from startHeight to endHeight, writing the value into
 * its layout params each frame and requesting a new layout.
 */
package com.lorrorel.merchant.data.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class HeightAnimation(private val animatedView: View, private val endHeight: Int, private val startHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        val layoutParams = animatedView.layoutParams
        // The constructor takes endHeight before startHeight. For start 100 and end 300, at
        // interpolatedTime 0.5 the height is 100 + 200 * 0.5 = 200.
        layoutParams.height = (startHeight + (endHeight - startHeight) * interpolatedTime)
            .toInt()
        animatedView.requestLayout()
    }
    override fun willChangeBounds(): Boolean {
        return true
    }
}
