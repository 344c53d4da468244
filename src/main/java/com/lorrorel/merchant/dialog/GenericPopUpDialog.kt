/*
 * Shows a non-cancelable pop-up with an optional image, title, message, error line, up to two
 * buttons and a close icon, hiding each part whose value is absent. The companion create puts the
 * texts and flags into the arguments bundle and keeps the three click lambdas in fields. onCreate
 * copies the bundle back into fields, and onCreateDialog, onStart and onViewCreated then read them
 * to size the window and fill the bound layout. Each click runs its lambda after dismissing the
 * dialog, unless the state has already been saved.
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
import com.lorrorel.merchant.databinding.DualButtonBinding
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class GenericPopUpDialog : DialogFragment() {

    /**
     * Drawable resource for the image, where 0 means no image and the image view is hidden.
     */
    private var imageRes = 0
    /**
     * A null text hides its matching view in onViewCreated, and a non-null title, message or error
     * is rendered through fromHtml2.
     */
    private var title: String? = null
    private var message: String? = null
    private var errorText: String? = null
    private var enableText: String? = null
    private var disableText: String? = null
    /**
     * When true, the close icon is hidden after its listener has been attached.
     */
    private var hideCloseButton = false
    /**
     * Picks the full_screen_dialog style with a MATCH_PARENT height, or the default style with a
     * WRAP_CONTENT height, in both onCreateDialog and onStart.
     */
    private var fullScreen = false
    /**
     * Set only by create and kept on the instance, not in the arguments bundle.
     */
    private var onClickEnable: () -> Unit = {}
    private var onClickDisable: () -> Unit = {}
    private var onClickClose: () -> Unit = {}
    /**
     * Checked by all three click handlers before calling dismiss.
     */
    private var stateSaved: Boolean = false

    /**
     * Assigned only when the host is a BaseActivity, and read in onViewCreated to resolve the
     * single-button bottom margin.
     */
    private lateinit var activity: WeakReference<BaseActivity<*, *>>
    private lateinit var dialogPopUpBinding: DualButtonBinding

    /**
     * fullScreen is already filled in here because onCreate runs before onCreateDialog. Both
     * branches drop the title bar and give a MATCH_PARENT width, and they differ only in style and
     * height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = ConstraintLayout(requireActivity())

        if (fullScreen) {
            rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            return Dialog(requireContext(), R.style.full_screen_dialog).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(rootView)
                window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            }.also {
                // Set here as well as in onCreate, so back presses and outside touches do not
                // close the dialog.
                isCancelable = false
            }
        } else {
            rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

            return Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(rootView)
                window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also {
                isCancelable = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            activity = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        // Without a bundle every field keeps its default, so every optional view except the close
        // icon ends up hidden.
        arguments?.apply {
            this@GenericPopUpDialog.imageRes = getInt("argImage")
            this@GenericPopUpDialog.title = getString("argTitle")
            this@GenericPopUpDialog.message = getString("argMessage")
            this@GenericPopUpDialog.errorText = getString("argError")
            this@GenericPopUpDialog.enableText = getString("argTextEnable")
            this@GenericPopUpDialog.disableText = getString("argTextDisable")
            this@GenericPopUpDialog.hideCloseButton = getBoolean("argBoolHide")
            this@GenericPopUpDialog.fullScreen = getBoolean("argBoolFullScreen")
        }
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialogPopUpBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_pop_up,
            container,
            false
        )
        return dialogPopUpBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Once the state is saved, the click handlers no longer dismiss the dialog until it starts again.
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Cleared on each start so that clicks dismiss again, and the window is then sized to the
        // same width and height chosen in onCreateDialog.
        stateSaved = false
        if (fullScreen) {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogPopUpBinding.let {
            it.leftIcon.setOnClickListener(::onCloseClicked)

            if (title == null) {
                it.titleLabel.visibility = View.GONE
            } else {
                it.titleLabel.text = AppUtils.instance.fromHtml2(title!!)
            }

            if (imageRes == 0) {
                it.ivImage.visibility = View.GONE
            } else {
                it.ivImage.visibility = View.VISIBLE
                // For example, a screen width of 1080 px gives a minimum image width of 540 px.
                it.ivImage.minimumWidth = AppUtils.instance.screenWidth.div(2)
                it.ivImage.loadPlaceholder(imageRes)
            }

            if (message == null) {
                it.messageLabel.visibility = View.GONE
            } else {
                it.messageLabel.text = AppUtils.instance.fromHtml2(message!!)
            }

            if (errorText == null) {
                it.errorLabel.visibility = View.GONE
            } else {
                it.errorLabel.text = AppUtils.instance.fromHtml2(errorText!!)
            }

            // Without enableText the button stays hidden and gets no listener, so onClickEnable
            // cannot fire.
            if (enableText == null) {
                it.enableButton.visibility = View.GONE
            } else {
                it.enableButton.text = enableText
                it.enableButton.setOnClickListener(::onEnableClicked)
            }


            if (disableText == null) {
                it.disableButton.visibility = View.GONE
                // With only one button, the enable button gets a bottom margin of the _100sdp
                // dimension, which falls back to 0 if the activity reference has been cleared.
                val bottomMargin = activity.get()?.resources?.getDimension(R.dimen._100sdp)?.toInt() ?: 0
                it.enableButton.apply {
                    // The cast requires the button's parent in dialog_pop_up to be a
                    // ConstraintLayout, and assigning layoutParams back makes the new margin take
                    // effect.
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomMargin = bottomMargin
                    this.layoutParams = layoutParams
                }
            } else {
                it.disableButton.text = disableText
                it.disableButton.setOnClickListener(::onDisableClicked)
            }

            if (hideCloseButton) {
                it.leftIcon.visibility = View.GONE
            }
        }
    }

    /**
     * For example, after onSaveInstanceState a tap leaves the dialog showing but still calls
     * onClickClose.
     */
    private fun onCloseClicked(view: View) {
        if (!stateSaved) {
            dismiss()
        }
        onClickClose.invoke()
    }

    private fun onEnableClicked(view: View) {
        if (!stateSaved) {
            dismiss()
        }
        onClickEnable.invoke()
    }

    private fun onDisableClicked(view: View) {
        if (!stateSaved) {
            dismiss()
        }
        onClickDisable.invoke()
    }

    /**
     * Every parameter has a default, so create(message = text) gives a dialog that shows only the
     * message and the close icon.
     */
    companion object Factory {
        fun create(
            imageRes: Int = 0,
            title: String? = null,
            message: String? = null,
            errorText: String? = null,
            enableText: String? = null,
            disableText: String? = null,
            hideCloseButton: Boolean = false,
            fullScreen: Boolean = false,
            onClickEnable: () -> Unit = {},
            onClickDisable: () -> Unit = {},
            onClickClose: () -> Unit = {}
        ): GenericPopUpDialog = GenericPopUpDialog().apply {
            val args = Bundle()
            args.putInt("argImage", imageRes)
            args.putString("argTitle", title)
            args.putString("argMessage", message)
            args.putString("argError", errorText)
            args.putString("argTextEnable", enableText)
            args.putString("argTextDisable", disableText)
            args.putBoolean("argBoolHide", hideCloseButton)
            args.putBoolean("argBoolFullScreen", fullScreen)

            arguments = args

            // The lambdas are stored directly on the new instance, outside the arguments bundle.
            this.onClickEnable = onClickEnable
            this.onClickDisable = onClickDisable
            this.onClickClose = onClickClose
        }
    }
}
