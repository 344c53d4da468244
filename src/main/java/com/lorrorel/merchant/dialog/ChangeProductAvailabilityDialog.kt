/*
 * A confirmation dialog about changing the availability of the named products, which calls a
 * no-argument callback when the user confirms. onCreateDialog builds a title-less Dialog around a
 * placeholder layout, onCreateView inflates the real layout through data binding, and
 * onViewCreated fills the title from the products argument and wires the buttons. isStateSaved is
 * set in onSaveInstanceState and cleared in onStart, and the confirm and cancel handlers skip
 * dismiss while it is set, logging any exception that dismiss throws. newInstance is the only
 * place the products argument and the callback are set.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.ConfirmDialogBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class ChangeProductAvailabilityDialog : DialogFragment() {
    private lateinit var binding: ConfirmDialogBinding
    private var products: String? = null
    /**
     * True from onSaveInstanceState until the next onStart, and read by the confirm and cancel
     * handlers before they dismiss.
     */
    private var isStateSaved = false
    private var onConfirm: () -> Unit = {}
    private val TAG = ChangeProductAvailabilityDialog::class.java.simpleName

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Placeholder content; DialogFragment later puts the view from onCreateView into the
        // dialog in its place.
        val result: View = ConstraintLayout(requireActivity())
        result.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(result)
        val window = dialog.window
        if (window != null) {
            // Changes the attributes object in place; onStart sets the window size again once the
            // dialog is shown.
            val params = window.attributes
            params?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        isCancelable = true
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            val context1: WeakReference<Context> = WeakReference<Context>(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        val bundle = arguments
        if (bundle != null) {
            products = bundle.getString("argProducts")
        }
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.dialog_change_product_availability, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        isStateSaved = true
        super.onSaveInstanceState(outState)
    }


    override fun onStart() {
        super.onStart()
        // The fragment is visible again, so dismissing is allowed once more.
        isStateSaved = false
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window = dialog.window
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon dismisses without checking isStateSaved, unlike the two buttons below.
        binding.ivClose.setOnClickListener { onCloseClick(it) }

        binding.run {
            // products is the format argument of the string resource, and the formatted result
            // goes through AppUtils.fromHtml2 before it is shown.
            val title = getString(R.string.popup_msg_change_order_product_availability_1, products)
            tvTitle.text = AppUtils.fromHtml2(title)
            tvButton1.setOnClickListener { onConfirmClick(it) }
            tvButton2.setOnClickListener { onCancelClick(it) }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Dismisses first, then notifies the caller
    private fun onConfirmClick(view: View) {
        try {
            if (!isStateSaved)
                dismiss()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
        // Runs even when dismiss was skipped because of saved state or threw an exception.
        onConfirm?.invoke()
    }

    private fun onCancelClick(view: View) {
        try {
            if (!isStateSaved)
                dismiss()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    companion object Factory {
        /**
         * products goes into the arguments bundle, while the callback is held only in the instance
         * field.
         */
        fun newInstance(
            products: String?,
            onClickEnable: () -> Unit
        ): ChangeProductAvailabilityDialog {
            val f = ChangeProductAvailabilityDialog()
            val bundle = Bundle()
            bundle.putString("argProducts", products)
            f.arguments = bundle
            f.onConfirm = onClickEnable
            return f
        }
    }
}
