/*
 * Offers a choice of calling by phone, through WhatsApp or in the app, then runs the matching
 * callback and closes. newInstance puts the in-app flag into the arguments and the three callbacks
 * into fields. onCreate reads the flag, onCreateView inflates the layout, and onViewCreated wires
 * the clicks and shows or hides the in-app option group. stateSaved is set in onSaveInstanceState
 * and cleared in onStart. Option clicks skip dismiss while the flag is set but still run their
 * callback.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.GroupInfoBinding
import com.lorrorel.merchant.data.utils.ErrorLogger

class CallerDialogFragment : DialogFragment() {

    companion object {

        /**
         * Only the in-app flag goes into the arguments Bundle. The callbacks are plain fields, so
         * a fragment rebuilt by the system closes itself in onCreate.
         */
        fun newInstance(
            isInAppCallingEnabled: Boolean,
            callPhone: () -> Unit,
            callViaApp: () -> Unit,
            callWhatsapp: () -> Unit
        ): CallerDialogFragment {
            val f = CallerDialogFragment()
            val args = Bundle()
            args.run {
                putBoolean("argInAppCalling", isInAppCallingEnabled)
            }
            f.arguments = args
            f.callViaApp = callViaApp
            f.callPhone = callPhone
            f.callWhatsapp = callWhatsapp
            return f
        }
    }

    /**
     * Class simple name, used as the log tag for exceptions caught around dismiss.
     */
    private val tag = CallerDialogFragment::class.java.simpleName

    private lateinit var binding: GroupInfoBinding

    private var inAppCalling: Boolean = false
    /**
     * No-op defaults, so clicks on a fragment built without newInstance do nothing.
     */
    private var callViaApp: () -> Unit = {}
    private var callPhone: () -> Unit = {}
    private var callWhatsapp: () -> Unit = {}
    private var stateSaved = false

    /**
     * dismiss is skipped once state has been saved, and any exception it throws is logged. Either
     * way the callback then runs, after the dismiss attempt. The WhatsApp and in-app handlers
     * below follow the same pattern.
     */
    private fun onPhoneClick(view: View) {
        try {
            if (!stateSaved) {
                dismiss()
            }
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
        callPhone()
    }

    private fun onWhatsappClick(view: View) {
        try {
            if (!stateSaved) {
                dismiss()
            }
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
        callWhatsapp()
    }

    private fun onAppClick(view: View) {
        try {
            if (!stateSaved) {
                dismiss()
            }
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }

        callViaApp()
    }

    /**
     * Cancel dismisses without checking stateSaved and runs no callback.
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Builds a title-less Dialog around an empty ConstraintLayout, sized to full width and content
     * height. DialogFragment then makes the view returned by onCreateView the dialog's content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val constRootLayout: ViewGroup = ConstraintLayout(requireActivity())

        val rootLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        constRootLayout.layoutParams = rootLayoutParams

        val dialog = Dialog(requireContext())

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(constRootLayout)

        // The window attributes are edited in place here. onStart applies the same size again
        // through setLayout.
        dialog.window?.attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        isCancelable = true
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        arguments?.let {
            inAppCalling = it.getBoolean("argInAppCalling")
        }
        // Back press or an outside tap closes the dialog without running any callback.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_choose_caller,
            container,
            false
        )

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Set before super so that clicks arriving after this point skip dismiss.
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Cleared on every start, so clicks dismiss the dialog again once it is visible.
        stateSaved = false

        dialog?.let {
            val w = ViewGroup.LayoutParams.MATCH_PARENT
            val h = ViewGroup.LayoutParams.WRAP_CONTENT
            it.window?.setLayout(w, h)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFirst.setOnClickListener { onPhoneClick(it) }

        binding.tvThird.setOnClickListener { onWhatsappClick(it) }
        binding.tvSecond.setOnClickListener { onAppClick(it) }

        // The group holds the in-app option. GONE also removes the space it would take.
        if (inAppCalling) {
            binding.group.visibility = View.VISIBLE
        } else {
            binding.group.visibility = View.GONE
        }

        binding.ivFirst.setOnClickListener { onCancelClick(it) }
    }
}
