/*
 * Adds horizontal spacing to list items, read from two dimension resources. The first item gets
 * startSpacing on the left. Every other item gets endSpacing on the right. The last item instead
 * gets a right offset that lets it sit near the centre of the list.
 */
package com.lorrorel.merchant.data.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(
    context: Context,
    startSpacingRes: Int,
    endSpacingRes: Int
) : RecyclerView.ItemDecoration() {

    private val startSpacing: Int
    private val endSpacing: Int

    private var cachedCenterOffset = 0

    init {
        startSpacing = context.resources.getDimensionPixelOffset(startSpacingRes)
        endSpacing = context.resources.getDimensionPixelOffset(endSpacingRes)
    }

    private fun computeCenterOffset(view: View, parent: RecyclerView): Int {
        // Cached after the first non-zero result; while views are unmeasured and have width 0 it
        // stays 0 and is retried. Example: parent 1080, view 600 and endSpacing 40 give (1080 -
        // 600 + 40) / 2 = 260.
        if (cachedCenterOffset == 0) {
            val parentWidth = parent.measuredWidth
            val viewWidth = view.measuredWidth
            if (viewWidth != 0) {
                cachedCenterOffset = (parentWidth - viewWidth + endSpacing) / 2
            }
        }
        return cachedCenterOffset
    }

    private fun isFirstItem(view: View, parent: RecyclerView): Boolean {
        return parent.getChildAdapterPosition(view) == 0
    }

    private fun isLastItem(view: View, parent: RecyclerView): Boolean {
        // Requires an adapter to be attached to the list.
        val itemCount = parent.adapter!!.itemCount
        return parent.getChildAdapterPosition(view) == itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (isFirstItem(view, parent)) {
            outRect.left = startSpacing
        }

        if (isLastItem(view, parent)) {
            outRect.right = computeCenterOffset(view, parent)
        } else {
            outRect.right = endSpacing
        }
    }
}
