/*
 * Shows a loading dialog from R.layout.dialog_loading that has no title, cannot be cancelled, and
 * has a transparent window without dimming.
 */
package com.lorrorel.merchant.view.customeview

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R

class LoadingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_loading)
            setCancelable(false)
            window?.apply {
                // Colour 0 is fully transparent, so only the layout's own drawing is visible.
                setBackgroundDrawable(ColorDrawable(0))
                setDimAmount(0f)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Repeated here so the flag is set again when the view is created.
        setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
