/*
 * Turns courier trip rows into swipe-to-reveal rows that are never dismissed. Only each row's
 * swipeView moves, clamped between 0 and half the row width to the left. A row is open when its
 * itemView tag is true. getSwipeThreshold sets that tag, and onChildDraw then holds an open row at
 * -swipeLimit. closeOpenItem snaps back the last released row once another row is active.
 */
package com.lorrorel.merchant.data.utils

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.CourierTripAdapter
import kotlin.math.max
import kotlin.math.min

class SwipeActionHelper : ItemTouchHelper.Callback() {

    private var swipeOffset = 0f
    private var swipeLimit = 0f
    private var activePosition: Int? = null
    private var openPosition: Int? = null

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ) = false


    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        swipeOffset = 0f
        getDefaultUIUtil().clearView(getSwipeView(viewHolder))
        // Records the last released row whether or not it ended open.
        openPosition = viewHolder.adapterPosition
    }

    fun closeOpenItem(recyclerView: RecyclerView) {
        // Skips the row being dragged, and a row that is not laid out has no holder to reset.
        if (activePosition == openPosition) return
        openPosition?.let {
            val view = recyclerView.findViewHolderForAdapterPosition(it) ?: return
            getSwipeView(view).translationX = 0f
            setSwipeOpen(view, false)
            openPosition = null
        }
    }

    fun setSwipeLimit(limit: Float) {
        this.swipeLimit = limit
    }

    /**
     * Accepted trips (isProviderAccepted 1) get 0 and cannot swipe; otherwise both directions are
     * allowed, though the clamp keeps translation leftward.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if ((recyclerView.adapter as CourierTripAdapter?)?.getTrip(viewHolder.adapterPosition)?.isProviderAccepted == 1)
            0
        else
            makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

    /**
     * Closes an open row and opens a closed one dragged past -swipeLimit; returning 2f, more than
     * the full width, keeps the swipe from ever completing.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        setSwipeOpen(viewHolder, !isSwipeOpen(viewHolder) && swipeOffset <= -swipeLimit)
        return 2f
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float) = defaultValue * 10

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val view = getSwipeView(viewHolder)
            swipeOffset = clampTranslation(view, dX, isSwipeOpen(viewHolder), isCurrentlyActive)
            getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                view,
                swipeOffset,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    /**
     * A null holder means selection ended, which clears activePosition so closeOpenItem can act.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        activePosition = null
        viewHolder?.let {
            activePosition = viewHolder.adapterPosition
            getDefaultUIUtil().onSelected(getSwipeView(viewHolder))
        }
    }

    private fun clampTranslation(view: View, dX: Float, isOpen: Boolean, isCurrentlyActive: Boolean): Float {
        val min = -view.width.toFloat() / 2
        // Example: width 600 gives min -300 and swipeLimit is 200; an open active drag with dX -50
        // gives -250, an open idle row gives -200, and a closed row with dX 80 gives 0.
        val x = if (isOpen) if (isCurrentlyActive) dX - swipeLimit else -swipeLimit else dX
        return min(max(min, x), 0f)
    }

    private fun isSwipeOpen(viewHolder: RecyclerView.ViewHolder) = (viewHolder.itemView.tag as? Boolean) ?: false

    private fun getSwipeView(viewHolder: RecyclerView.ViewHolder): View =
        (viewHolder as CourierTripAdapter.CourierTripViewHolder).itemView.findViewById<View>(R.id.swipeView)

    private fun setSwipeOpen(viewHolder: RecyclerView.ViewHolder, isOpen: Boolean) {
        viewHolder.itemView.tag = isOpen
    }

}
