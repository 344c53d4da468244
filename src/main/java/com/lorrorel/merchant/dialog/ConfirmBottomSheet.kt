package com.lorrorel.merchant.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.BottomSheetDialogBinding

/** This is BottomSheetDialogFragment to show title, body text and primary/secondary buttons.
 *  Use [create] to create an instance of this BottomSheetDialogFragment
 *  @property title title of the dialog
 *  @property message message of the dialog
 *  @property enableText text of the primary button
 *  @property disableText text of the secondary button
 */

class ConfirmBottomSheet : BottomSheetDialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var enableText: String? = null
    private var disableText: String? = null

    private var binding: BottomSheetDialogBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!

    //Callback functions called when the primary/secondary button is clicked
    private var onEnableAction: () -> Unit = {}
    /**
     * Callbacks live only in fields, not in the arguments Bundle. If the system recreates the
     * fragment, it closes itself in onCreate.
     */
    private var onDisableAction: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        arguments?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_MESSAGE)
            enableText = it.getString(ARG_TEXT_ENABLE)
            disableText = it.getString(ARG_TEXT_DISABLE)
        }
        // Back and outside touches do not dismiss the sheet; only the buttons do.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetDialogBinding.inflate(layoutInflater)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Default dismiss-only listener. It is replaced below when secondary text is given, and
        // the button is hidden otherwise.
        getBinding.mSecondaryButton.setOnClickListener {
            onDismissClick(it)
        }

        // The title argument fills mSubtitleText and the message fills mTitleText. A null value
        // hides that view.
        if(title == null) {
            getBinding.mSubtitleText.visibility = View.GONE
        } else {
            title?.let { getBinding.mSubtitleText.text = AppUtils.instance.fromHtml2(it) }
        }

        if(message == null) {
            getBinding.mTitleText.visibility = View.GONE
        } else {
            message?.let { getBinding.mTitleText.text = AppUtils.instance.fromHtml2(it) }
        }

        // A null text hides the button, so its action can never run.
        if(enableText == null){
            getBinding.mPrimaryButton.visibility = View.GONE
        } else {
            getBinding.mPrimaryButton.text = enableText
            getBinding.mPrimaryButton.setOnClickListener {
                onEnableClick(it)
            }
        }

        if(disableText == null){
            getBinding.mSecondaryButton.visibility = View.GONE
            // With no secondary button, the primary button gets the bottom margin instead. Without
            // an attached activity the margin is 0.
            val radius = activity?.resources?.getDimension(R.dimen.activity_horizontal_padding)?.toInt() ?: 0
            // Assumes the primary button sits directly in a ConstraintLayout; any other parent
            // makes this cast throw.
            val params = getBinding.mPrimaryButton.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = radius
            getBinding.mPrimaryButton.layoutParams = params
        } else {
            getBinding.mSecondaryButton.text = disableText
            getBinding.mSecondaryButton.setOnClickListener {
                onDisableClick(it)
            }
        }
    }

    // Callback functions for primary and secondary button click

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onEnableClick(view: View) {
        // Every button closes the sheet, and its action runs after dismiss() has been called.
        dismiss()
        onEnableAction()
    }

    private fun onDisableClick(view: View){
        dismiss()
        onDisableAction()
    }

    companion object {
        const val ARG_TITLE = "argTitle"
        const val ARG_MESSAGE = "argMessage"
        const val ARG_TEXT_ENABLE = "argTextEnable"
        const val ARG_TEXT_DISABLE = "argTextDisable"

        //Creates an instance of this BottomSheetDialogFragment
        fun create(
            title: String? = null,
            message: String? = null,
            enableText: String? = null,
            disableText: String? = null,
            onClickEnable: () -> Unit = {},
            onClickDisable: () -> Unit = {}
        ): ConfirmBottomSheet {
            val fragment = ConfirmBottomSheet()
            val args = Bundle()
            // Null values are stored as null and read back as null in onCreate, which hides the
            // matching view.
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_TEXT_ENABLE, enableText)
            args.putString(ARG_TEXT_DISABLE, disableText)
            fragment.arguments = args
            // Lambdas cannot go into the Bundle, so they are set on the instance directly.
            fragment.setOnEnableAction(onClickEnable)
            fragment.setOnDisableAction(onClickDisable)
            return fragment
        }
    }

    //Setters for callback function variables of primary and secondary buttons
    private fun setOnEnableAction(enableAction: () -> Unit) {
        onEnableAction = enableAction
    }

    private fun setOnDisableAction(disableAction: () -> Unit) {
        onDisableAction = disableAction
    }

}
