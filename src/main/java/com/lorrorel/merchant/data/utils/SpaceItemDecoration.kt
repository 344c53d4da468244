/*
 * Adds spacing to RecyclerView items: vertical lists get it above and below each item, so
 * neighbours sit twice the spacing apart, and any other orientation gets only right spacing.
 */
package com.lorrorel.merchant.data.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    private val spacing: Int,
    private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.right = spacing
        }
    }
}
