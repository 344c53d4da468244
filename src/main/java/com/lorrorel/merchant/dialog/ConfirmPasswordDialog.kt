/*
 * Shows a non-cancelable password prompt with a text input, up to two buttons and a close icon.
 * newInstance puts the texts and flags into the fragment arguments and holds the three callbacks
 * only as fields. onCreate reads the arguments back before onCreateDialog uses fullScreen, and
 * onViewCreated hides every element whose text is null and wires the listeners. Each button
 * dismisses the dialog before calling its callback. The main button does this only when the input
 * is non-empty and then passes the typed text along.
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
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.SearchInputBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class ConfirmPasswordDialog : DialogFragment() {
    /**
     * These fields are filled from the arguments in onCreate. A null text hides the matching view
     * in onViewCreated.
     */
    private var title: String? = null
    private var message: String? = null
    private var textEnable: String? = null
    private var textDisable: String? = null
    private var hideCloseButton: Boolean = false
    private var fullScreen: Boolean = false

    /**
     * The callbacks live only in memory, not in the arguments. Each default does nothing, so an
     * omitted callback just leaves the click as a plain dismiss.
     */
    private var onClickEnable: (String) -> Unit = {}
    private var onClickDisable: () -> Unit = {}
    private var onClickClose: () -> Unit = {}
    /**
     * This is assigned in onCreateView, which runs before onViewCreated and before any click
     * handler reads it.
     */
    private lateinit var dialogBinding: SearchInputBinding
    /**
     * This is set only when the host activity is a BaseActivity. onViewCreated reads it to get the
     * margin dimension.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*, *>>

    companion object {
        fun newInstance(
            title: String? = null,
            message: String? = null,
            textEnable: String? = null,
            textDisable: String? = null,
            hideCloseButton: Boolean = false,
            fullScreen: Boolean = false,
            onClickEnable: (String) -> Unit = {},
            onClickDisable: () -> Unit = {},
            onClickClose: () -> Unit = {}
        ): ConfirmPasswordDialog {
            // These argument keys must match the ones read back in onCreate.
            return ConfirmPasswordDialog().apply {
                arguments = Bundle().apply {
                    putString("argTitle", title)
                    putString("argMsg", message)
                    putString("argTextEnable", textEnable)
                    putString("argTextDisable", textDisable)
                    putBoolean("argBoolHide", hideCloseButton)
                    putBoolean("argBoolFullScreen", fullScreen)
                }
                this.onClickEnable = onClickEnable
                this.onClickDisable = onClickDisable
                this.onClickClose = onClickClose
            }
        }
    }

    private fun onCloseClick(view: View) {
        // The dialog closes first, and then the caller is notified.
        dismiss()
        onClickClose.invoke()
    }

    private fun onEnableClick(view: View) {
        // An empty input sets an error on the field and leaves the dialog open. Any other text,
        // such as "abc" or even " ", dismisses the dialog and hands that exact string to
        // onClickEnable.
        if(!TextUtils.isEmpty(dialogBinding.input.text.toString())) {
            dismiss()
            onClickEnable.invoke(dialogBinding.input.text.toString())
        } else {
            (dialogBinding.input).error = getString(R.string.enter_a_password)
        }
    }

    private fun onDisableClick(view: View) {
        dismiss()
        onClickDisable.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = ConstraintLayout(requireActivity())
        // When fullScreen is set, the dialog uses the full_screen_dialog style and a matching
        // height. Otherwise it uses the default style with a wrapped height. Both branches use
        // full width and no title bar.
        return if (fullScreen) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val dialog = Dialog(requireContext(), R.style.full_screen_dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(view)
            dialog.window?.attributes?.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Back presses and outside touches do not close the dialog, so only the icon and
            // buttons can dismiss it.
            isCancelable = false
            dialog
        } else {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(view)
            dialog.window?.attributes?.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
           isCancelable = false
            dialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            this.activityRef = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        arguments?.run {
            title = getString("argTitle")
            message = getString("argMsg")
            textEnable = getString("argTextEnable")
            textDisable = getString("argTextDisable")
            hideCloseButton = getBoolean("argBoolHide")
            fullScreen = getBoolean("argBoolFullScreen")
        }
      isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_password, container, false)
        return dialogBinding.root
    }

    override fun onStart() {
        super.onStart()
        // This applies the same width and height choice made in onCreateDialog to the started
        // dialog window.
        if (fullScreen) {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        } else {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialogBinding.icon.setOnClickListener(::onCloseClick)
        // The title goes into subtitleText and the message into titleText. Both are rendered
        // through fromHtml2.
        if (title == null) dialogBinding.subtitleText.visibility = View.GONE
        else title?.let { dialogBinding.subtitleText.text = AppUtils.instance.fromHtml2(it) }

        if (message == null) dialogBinding.titleText.visibility = View.GONE
        else message?.let { dialogBinding.titleText.text = AppUtils.instance.fromHtml2(it) }

        // Without textEnable the main button is hidden and never gets a listener.
        if (textEnable == null) dialogBinding.button.visibility = View.GONE
        else {
            dialogBinding.button.text = textEnable
            dialogBinding.button.setOnClickListener(::onEnableClick)
        }

        if (textDisable == null) {
            dialogBinding.secondaryButton.visibility = View.GONE
            // With no secondary button, the main button gets the bottom spacing itself
            val margin = this.activityRef.get()?.resources?.getDimension(R.dimen._16sdp)?.toInt() ?: 0
            val params = dialogBinding.button.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = margin
            dialogBinding.button.layoutParams = params
        } else {
            dialogBinding.secondaryButton.text = textDisable
            dialogBinding.secondaryButton.setOnClickListener(::onDisableClick)
        }
        // Hiding the icon removes the only path to onClickClose.
        if (hideCloseButton)
            dialogBinding.icon.visibility = View.GONE
    }
}
