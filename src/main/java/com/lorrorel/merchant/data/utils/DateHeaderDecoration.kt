/*
 * Draws a centred date header above list items that begin a section. One header view is inflated,
 * measured once and reused for every draw. getItemOffsets reserves headerHeight plus padding above
 * position 0 and above each section start. onDrawOver sets the callback's title on the shared
 * TextView and draws the header into that gap. In sticky mode the header is clamped so it never
 * goes above the list's top edge.
 */
package com.lorrorel.merchant.data.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R

class DateHeaderDecoration(
    private val headerHeight: Int,
    private val padding: Int,
    private val sticky: Boolean,
    private val callback: SectionCallback
) : RecyclerView.ItemDecoration() {

    private var decorationView: View? = null
    private var dateText: TextView? = null
    /**
     * Gap between the header's bottom and the child's top; padding 15 gives 9, since toInt drops
     * any fraction.
     */
    private val stickyOffset = (padding * 0.6).toInt()

    private fun drawHeader(canvas: Canvas, child: View, header: View) {
        canvas.save()
        if (sticky) {
            // Keep the header from being drawn above the top of the list
            canvas.translate(
                    ((child.width - header.width) / 2).toFloat(),
                    0.coerceAtLeast(child.top - header.height - stickyOffset).toFloat()
            )
        } else {
            // Non-sticky headers follow the child's top, so they scroll off the top of the list
            // with it.
            canvas.translate(
                    ((child.width - header.width) / 2).toFloat(),
                    (child.top - header.height - stickyOffset).toFloat()
            )
        }
        header.draw(canvas)
        canvas.restore()
    }

    private fun measureHeader(header: View, parent: ViewGroup) {
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidth =
                ViewGroup.getChildMeasureSpec(width, parent.paddingStart + parent.paddingEnd, header.layoutParams.width)
        val childHeight =
                ViewGroup.getChildMeasureSpec(height, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)

        header.measure(childWidth, childHeight)
        // Laying out at 0,0 gives the detached view a size so draw() can render it; its position
        // comes only from the canvas translation in drawHeader.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    private fun inflateHeader(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.layout_date_decoration, parent, false)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Position 0 always gets the gap, even when the callback does not report it as a section
        // start.
        if (callback.isSectionStart(position) || position == 0) {
            outRect.top = headerHeight + padding
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Inflated lazily because a parent is needed; after this first pass it is never
        // re-measured.
        if (decorationView == null) {
            decorationView = inflateHeader(parent)
            dateText = decorationView?.findViewById<View>(R.id.tvDateSeparator) as TextView
            measureHeader(decorationView!!, parent)
        }

        // Draw a header above every child whose title differs from the last drawn one or that starts a section
        var previousHeader: CharSequence? = ""
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val title = callback.getSectionTitle(position)
            // The shared TextView gets this child's title before the check, so a header drawn next
            // shows that title.
            dateText?.text = title
            if (previousHeader != title || callback.isSectionStart(position)) {
                drawHeader(canvas, child, decorationView!!)
                previousHeader = title
            }
        }
    }

    interface SectionCallback {
        fun isSectionStart(position: Int): Boolean
        fun getSectionTitle(position: Int): CharSequence?
    }
}
