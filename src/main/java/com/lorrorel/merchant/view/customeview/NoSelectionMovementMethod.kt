/*
 * A MovementMethod that places the cursor at the start of the text and then refuses every touch,
 * trackball, key and generic motion event by returning false. It also disallows arbitrary
 * selection, which leaves those events to the TextView's default handling. One instance is created
 * on the first call to getInstance and shared afterwards.
 */
package com.lorrorel.merchant.view.customeview

import android.text.Selection
import android.text.Spannable
import android.text.method.MovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView

class NoSelectionMovementMethod private constructor() : MovementMethod {
    override fun initialize(widget: TextView, text: Spannable) {
        // Collapses any selection to a cursor at offset 0 when the method is attached.
        Selection.setSelection(text, 0)
    }

    override fun onTrackballEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
        return false
    }

    override fun canSelectArbitrarily(): Boolean {
        return false
    }

    override fun onKeyUp(widget: TextView, text: Spannable, keyCode: Int, event: KeyEvent) = false

    override fun onTakeFocus(widget: TextView, text: Spannable, direction: Int) {}

    override fun onGenericMotionEvent(widget: TextView, text: Spannable, event: MotionEvent) = false

    override fun onKeyOther(view: TextView, text: Spannable, event: KeyEvent) = false

    override fun onKeyDown(widget: TextView, text: Spannable, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }


    companion object {
        private var instance: NoSelectionMovementMethod? = null

        /**
         * Lazily creates the shared instance; every later call returns the same object.
         */
        fun getInstance(): MovementMethod? {
            if (instance == null) {
                instance = NoSelectionMovementMethod()
            }
            return instance
        }
    }
}
