/*
 * A dialog fragment that asks for a trip cancellation reason, either one of three preset options
 * or free text typed after picking the "other" option, and hands that text to a callback supplied
 * by the caller. newInstance puts the charge text and the arrived flag into the arguments bundle
 * and sets the callback on the instance. onCreate reads the bundle back, and onViewCreated shows
 * the options group and the charge text only when the trip is marked arrived, then wires the
 * listeners. The check listeners keep a single option checked and record the chosen label, and
 * onSubmitClick sends either that label or the typed text.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.RatingOptionsBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class CancelTripReasonDialog : DialogFragment() {
    /**
     * Text shown in helpText, and only when isArrived is true; null when the argument is absent.
     */
    private var charge: String?= null
    private var isArrived = false
    private lateinit var binding: RatingOptionsBinding
    /**
     * Holds the label of the last checked preset option; the "other" handler never writes it, so
     * submit reads the typed text for that case instead.
     */
    private var selectedReason: String = ""
    /**
     * Assigned only by newInstance, so a dialog built with the plain constructor keeps this no-op.
     */
    private var onConfirm: (String) -> Unit = {}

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
        // Keys must match those written in newInstance; with no bundle, charge stays null and
        // isArrived stays false.
        val bundle = arguments
        if (bundle != null) {
            charge = bundle.getString("argCharge")
            isArrived = bundle.getBoolean("argIsArrived")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.dialog_cancle_trip_reason, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the full-width, wrap-height layout is applied here
        // rather than in onCreateView.
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window = dialog.window
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIcon.setOnClickListener { onCloseClick(it) }
        // For example, newInstance(chargeText, true, cb) shows the options with chargeText in
        // helpText, while false hides the whole group.
        if (isArrived) {
            binding.optionsGroup.visibility = View.VISIBLE
            binding.helpText.text = charge
        } else {
            binding.optionsGroup.visibility = View.GONE
        }
        // optionFour is wired to onReasonTwoChecked and optionTwo to the free-text handler, so
        // optionTwo is the "other" choice that onSubmitClick checks.
        binding.optionOne.setOnCheckedChangeListener { buttonView, isChecked ->
            onReasonOneChecked(buttonView, isChecked)
        }
        binding.optionFour.setOnCheckedChangeListener { buttonView, isChecked ->
            onReasonTwoChecked(buttonView, isChecked)
        }
        binding.optionThree.setOnCheckedChangeListener { buttonView, isChecked ->
            onReasonThreeChecked(buttonView, isChecked)
        }
        binding.optionTwo.setOnCheckedChangeListener { buttonView, isChecked ->
            onOtherReasonChecked(buttonView, isChecked)
        }
        binding.confirmButton.setOnClickListener { onSubmitClick(it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Unchecking a sibling fires that sibling's listener with isChecked false, which returns at
     * once, so the clearing never cascades.
     */
    private fun onReasonOneChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Hides the free-text field that the "other" option may have shown earlier.
            binding.titleText.visibility = View.GONE
            selectedReason = buttonView?.text.toString()
            binding.optionFour.isChecked = false
            binding.optionThree.isChecked = false
            binding.optionTwo.isChecked = false
        }
    }

    private fun onReasonTwoChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.titleText.visibility = View.GONE
            selectedReason = buttonView?.text.toString()
            binding.optionOne.isChecked = false
            binding.optionThree.isChecked = false
            binding.optionTwo.isChecked = false
        }
    }

    private fun onReasonThreeChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.titleText.visibility = View.GONE
            selectedReason = buttonView?.text.toString()
            binding.optionOne.isChecked = false
            binding.optionFour.isChecked = false
            binding.optionTwo.isChecked = false
        }
    }

    // The "other" option shows the free-text field for a custom reason
    private fun onOtherReasonChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.titleText.visibility = View.VISIBLE
            binding.optionOne.isChecked = false
            binding.optionFour.isChecked = false
            binding.optionThree.isChecked = false
        }
    }

    private fun onSubmitClick(view: View) {
        // Example: optionTwo checked with "   " typed trims to empty, shows the toast and keeps
        // the dialog open; optionOne checked with label X sends X.
        val reason = binding.titleText.text.toString().trim()
        if (binding.optionTwo.isChecked && TextUtils.isEmpty(reason))
            AppUtils.showToast(requireActivity().resources.getString(R.string.msg_plz_give_valid_reason), requireActivity())
        else {
            if (binding.optionTwo.isChecked) {
                // Stored as well so selectedReason matches what was sent.
                selectedReason = reason
                onConfirm?.invoke(reason)
                dismiss()
            } else {
                // If no preset was ever checked, the callback gets the initial value of
                // selectedReason.
                onConfirm?.invoke(selectedReason)
                dismiss()
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    companion object Factory {
        /**
         * Only charge and isArrived go into the arguments bundle; the callback is set directly on
         * the new instance.
         */
        fun newInstance(
            charge: String?,
            isArrived: Boolean,
            onClickEnable: (String) -> Unit
        ): CancelTripReasonDialog {
            val f = CancelTripReasonDialog()
            val bundle = Bundle()
            bundle.putString("argCharge", charge)
            bundle.putBoolean("argIsArrived", isArrived)
            f.arguments = bundle
            f.onConfirm = onClickEnable
            return f
        }
    }
}
