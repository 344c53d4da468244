/*
 * A dialog that asks for a reason to reject an order and passes the order id and the trimmed
 * reason to a two-argument callback. It is built the same way as the other dialogs: a title-less
 * Dialog with a placeholder view, a data-bound layout from onCreateView, and the arguments read in
 * onCreate. isStateSaved is set in onSaveInstanceState and cleared in onStart, and the secondary
 * button and the confirm path dismiss only while it is false, logging any exception that dismiss
 * throws. onConfirmClick rejects blank input by putting an error on the field instead of closing.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.InputFormBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class RejectOrderDialog : DialogFragment() {
    private lateinit var binding: InputFormBinding
    /**
     * Read from the arguments in onCreate and passed unchanged as the first callback argument.
     */
    private var orderId: String? = null
    private var isStateSaved = false
    /**
     * The default ignores both arguments; newInstance replaces it.
     */
    private var onConfirm: (String?, String?) -> Unit = {_,_->}
    private val TAG = RejectOrderDialog::class.java.simpleName

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Placeholder content that DialogFragment replaces with the view from onCreateView.
        val result: View = ConstraintLayout(requireActivity())
        result.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(result)
        val window = dialog.window
        if (window != null) {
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
            orderId = bundle.getString("argOrderId")
        }
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.dialog_reject_order, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Set before the superclass call, so the flag is already true once state saving begins.
        isStateSaved = true
        super.onSaveInstanceState(outState)
    }


    override fun onStart() {
        super.onStart()
        // Cleared each time the dialog starts, so the buttons can dismiss again.
        isStateSaved = false
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window = dialog.window
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ivAction dismisses directly, while btnSecondary goes through the saved-state check.
        binding.ivAction.setOnClickListener { onCloseClick(it) }
        binding.btnSecondary.setOnClickListener { dismissIfNotSaved(it) }
        binding.btnPrimary.setOnClickListener { onConfirmClick(it) }

    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Dismissing after the state has been saved would throw, so it is skipped then
    private fun dismissIfNotSaved(view: View) {
        try {
            if (!isStateSaved) {
                dismiss()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }


    private fun onConfirmClick(view: View) {
        // Example: "  late  " sends "late"; "   " trims to empty, so the field shows the error and
        // takes focus, the callback is not called and the dialog stays open.
        if (TextUtils.isEmpty(binding.etInput.text.toString().trim())) {
            binding.etInput.error = getString(R.string.error_add_reason_to_decline_order)
            binding.etInput.requestFocus()
        } else {
            // The callback runs before the dismissal attempt, so it runs even when dismiss is
            // skipped or fails.
            onConfirm?.invoke(orderId, binding.etInput.text.toString().trim())
            try {
                if (!isStateSaved)
                    dismiss()
            } catch (e: Exception) {
                ErrorLogger.logException(TAG, e)
            }
        }
    }


    companion object Factory {
        /**
         * orderId goes into the arguments bundle, while the callback is held only in the instance
         * field.
         */
        fun newInstance(
            orderId: String?,
            onClickEnable: (String?, String?) -> Unit
        ): RejectOrderDialog {
            val f = RejectOrderDialog()
            val bundle = Bundle()
            bundle.putString("argOrderId", orderId)
            f.arguments = bundle
            f.onConfirm = onClickEnable
            return f
        }
    }
}
