/*
 * Puts the same spacing on all four sides of every item, so neighbouring items end up twice that
 * spacing apart.
 */
package com.lorrorel.merchant.data.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UniformSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacing
        outRect.top = spacing
        outRect.left = spacing
        outRect.right = spacing
    }
}
