/*
 * Shows a full-width dialog that the user cannot cancel, with a close icon and up to three option
 * buttons; each option runs a lambda supplied by the caller and then closes the dialog. The
 * companion factory stores the order status in the arguments and the lambdas in fields. onCreate
 * reads the status back, onCreateView inflates the layout, and onViewCreated wires the clicks and
 * hides the third button for higher statuses. onSaveInstanceState sets actionTaken and onStart
 * clears it. Options one and two check that flag before calling dismiss, and they log any
 * exception dismiss throws.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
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
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.ActionButtonsBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class CustomerChoiceDialog : DialogFragment() {

    companion object {

        /**
         * Order status goes into arguments and survives recreation, but the callbacks are held in
         * plain fields, so an instance the system rebuilds closes itself in onCreate.
         */
        fun create(
                orderStatus: Int,
                onClickOptionOne: () -> Unit,
                onClickOptionTwo: () -> Unit,
                onClickOptionThree: () -> Unit
        ) = CustomerChoiceDialog().apply {

            // The key "argOrderStatus" is read back in onCreate with the same literal, so both
            // places must change together.
            val args = Bundle()
            args.putInt("argOrderStatus", orderStatus)
            arguments = args

            this.onClickOptionOne = onClickOptionOne
            this.onClickOptionTwo = onClickOptionTwo
            this.onClickOptionThree = onClickOptionThree
        }
    }

    private lateinit var binding: ActionButtonsBinding

    private var orderStatus: Int = 0
    /**
     * These default to no-op lambdas, so a click on an instance built without the factory does
     * nothing before it closes.
     */
    private var onClickOptionOne: () -> Unit = {}
    private var onClickOptionTwo: () -> Unit = {}
    private var onClickOptionThree: () -> Unit = {}
    private val logTag = CustomerChoiceDialog::class.java.simpleName
    // Set once the instance state is saved and cleared when the dialog starts again; while set,
    // options one and two skip dismissing
    private var actionTaken = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This bare ConstraintLayout only gives the Dialog some content. The real layout comes
        // from onCreateView.
        val view =
                ConstraintLayout(requireActivity()).apply {
                    layoutParams =
                            ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            )
                }

        return Dialog(requireContext()).apply {
            // A window feature must be requested before setContentView, so this call has to stay
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            // This sets the window attributes in place: full width, and height fitted to the
            // content. onStart applies the same sizes again through setLayout.
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // When the dialog is not cancelable, back presses and outside touches do nothing, so
            // only the icon or an option closes it.
            this@CustomerChoiceDialog.isCancelable = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()

        // onCreate runs before onCreateDialog, so this value is already set when the dialog is
        // built.
        isCancelable = false

        // getInt returns 0 for a missing key. If there are no arguments, orderStatus also stays 0,
        // so all three buttons show.
        arguments?.let { orderStatus = it.getInt("argOrderStatus") }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.dialog_choice_customer,
                        container,
                        false
                )
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is set before super saves state, for example when the host activity goes to the
        // background.
        actionTaken = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Once the dialog is visible again, dismiss is allowed for options one and two.
        actionTaken = false
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconImage.setOnClickListener(this::onCloseClick)
        binding.firstButton.setOnClickListener(this::onOptionOneClick)
        binding.secondButton.setOnClickListener(this::onOptionTwoClick)
        // Example: status 1 keeps three buttons. Status 2 or higher hides the third button and
        // gives the second button 10sdp margins with a 16sdp bottom margin, so the second button
        // closes off the layout.
        if (orderStatus >= 2) {
            binding.thirdButton.visibility = View.GONE
            val btnConfigParams = binding.secondButton.layoutParams as ConstraintLayout.LayoutParams
            btnConfigParams.setMargins(
                    resources.getDimension(R.dimen._10sdp).toInt(),
                    resources.getDimension(R.dimen._10sdp).toInt(),
                    resources.getDimension(R.dimen._10sdp).toInt(),
                    resources.getDimension(R.dimen._16sdp).toInt()
            )
        }
        // The listener is attached even when the button is GONE. A view that is gone receives no
        // clicks.
        binding.thirdButton.setOnClickListener(this::onOptionThreeClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * The callback runs before dismiss, and it runs even when actionTaken is set.
     */
    private fun onOptionOneClick(view: View) {
        onClickOptionOne()
        try {
            if (!actionTaken) {
                dismiss()
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    private fun onOptionTwoClick(view: View) {
        onClickOptionTwo()
        try {
            if (!actionTaken) {
                dismiss()
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Unlike the other two options, option three dismisses without checking actionTaken and
     * without catching errors.
     */
    private fun onOptionThreeClick(view: View) {
        onClickOptionThree()
        dismiss()
    }
}
