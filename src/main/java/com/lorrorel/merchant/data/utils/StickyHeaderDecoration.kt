/*
 * Draws a section header over a RecyclerView above the first item of each section and, when
 * pinned, clamps it so it stays at the top. getItemOffsets reserves headerOffset pixels above
 * section starts. onDrawOver inflates and lays out one header view on first use, then for each
 * visible child sets its title and draws that shared view just above the child. SectionCallback
 * supplies section starts and titles, and courierLayout chooses which layout is inflated.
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

class StickyHeaderDecoration(
        private val headerOffset: Int,
        private val pinned: Boolean,
        private val sectionCallback: SectionCallback,
        private val courierLayout: Boolean
) : RecyclerView.ItemDecoration() {

    interface SectionCallback {
        fun isSectionStart(itemPos: Int): Boolean
        fun getSectionTitle(itemPos: Int): CharSequence
    }
    /**
     * One view is reused for every header drawn. It is measured only once, at the first draw, so
     * later size changes to the parent do not re-measure it.
     */
    private var headerView: View? = null
    private var headerText: TextView? = null

    private fun drawHeader(canvas: Canvas, child: View, headerView: View?) {
        canvas.save()
        // Pinned clamps the offset at 0. For example, child.top 10 and header height 40 give
        // max(0, -30) = 0, so the header sits at the top. Unpinned uses -30 and draws it partly
        // off screen.
        if (pinned) {
            val offsetHeight = if (headerView != null) headerView.height else 0
            canvas.translate(0f, Math.max(0, child.top - offsetHeight).toFloat())
        } else {
            val offsetHeight = if (headerView != null) headerView.height else 0
            canvas.translate(0f, (child.top - offsetHeight).toFloat())
        }
        if (headerView != null) headerView.draw(canvas)
        canvas.restore()
    }

    private fun layoutHeader(view: View, parent: ViewGroup) {
        // The width is exactly the parent's width. The height is unspecified, so the header takes
        // its own wrap height.
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(measuredWidth, parent.paddingStart +
                parent.paddingEnd, view.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(measuredHeight, parent.paddingTop +
                parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        // The left edge is placed at 20 px, so the laid-out width is measuredWidth - 20.
        view.layout(20, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun createHeaderView(parent: RecyclerView): View {
        return if(courierLayout) {
            LayoutInflater.from(parent.context).inflate(R.layout.layout_courier_history_date,
                parent, false)
        }  else {
            LayoutInflater.from(parent.context).inflate(R.layout.layout_history_date,
                parent, false)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // Position 0 always gets the offset, whatever the callback returns.
        if (sectionCallback.isSectionStart(pos) || pos == 0) outRect.top = headerOffset
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        if (headerView == null) {
            headerView = createHeaderView(parent)
            // Both layouts must contain tvDateSeparator, or this cast throws.
            headerText = headerView?.findViewById(R.id.tvDateSeparator) as TextView
            layoutHeader(headerView!!, parent)
        }
        // A header is drawn when a child's title differs from the last one drawn or the child
        // starts a section. The text is set just before each draw because every header shares the
        // same view.
        var previousHeader: CharSequence = ""
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            val title = sectionCallback.getSectionTitle(position)
            headerText?.text = title
            if (previousHeader != title || sectionCallback.isSectionStart(position)) {
                drawHeader(canvas, child, headerView)
                previousHeader = title
            }
        }
    }
}
