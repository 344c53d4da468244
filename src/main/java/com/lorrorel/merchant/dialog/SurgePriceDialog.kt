/*
 * Shows a full-screen, non-cancelable prompt with a surge line, title, message and one or two
 * buttons, hiding each view whose text is null. create puts the five texts into the arguments
 * bundle and keeps the two lambdas in fields. onCreate reads the bundle back and applies the
 * full-screen style, and onViewCreated binds the texts and click listeners. Each button click
 * dismisses the dialog before running its lambda.
 */
package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.ActionFooterBinding
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class SurgePriceDialog : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var enableText: String? = null
    private var disableText: String? = null
    /**
     * Shown in labelOne, while title goes to labelThree and message to labelTwo.
     */
    private var surgeText: String? = null
    private var onClickEnable: () -> Unit = {}
    private var onClickDisable: () -> Unit = {}

    /**
     * Assigned only when the host is a BaseActivity, and used to resolve the single-button margin.
     */
    private lateinit var activity: WeakReference<BaseActivity<*, *>>
    private lateinit var binding: ActionFooterBinding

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
        // Called in onCreate because setStyle must run before the dialog is created, and onStart
        // then stretches the window to MATCH_PARENT in both directions.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
        arguments?.apply {
            this@SurgePriceDialog.title = getString("argTitle")
            this@SurgePriceDialog.message = getString("argMessage")
            this@SurgePriceDialog.enableText = getString("argTextEnable")
            this@SurgePriceDialog.disableText = getString("argTextDisable")
            this@SurgePriceDialog.surgeText = getString("argTextSurge")
        }
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_surge_price, container, false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.let {
            if (title == null) {
                it.labelThree.visibility = View.GONE
            } else {
                it.labelThree.text = AppUtils.instance.fromHtml2(title!!)
            }

            if (message == null) {
                it.labelTwo.visibility = View.GONE
            } else {
                it.labelTwo.text = AppUtils.instance.fromHtml2(message!!)
            }

            if (surgeText == null) {
                it.labelOne.visibility = View.GONE
            } else {
                it.labelOne.text = AppUtils.instance.fromHtml2(surgeText!!)
            }

            // A null enableText hides the primary button and leaves it without a listener.
            if (enableText == null) {
                it.primaryButton.visibility = View.GONE
            } else {
                it.primaryButton.text = enableText
                it.primaryButton.setOnClickListener(::onEnableClicked)
            }

            // When only the primary button is shown, it takes a bottom margin of the _10sdp
            // dimension, or 0 if the activity reference has been cleared.
            if (disableText == null) {
                it.secondaryButton.visibility = View.GONE
                val bottomMargin = activity.get()?.resources?.getDimension(R.dimen._10sdp)?.toInt() ?: 0
                it.primaryButton.apply {
                    // The cast requires the primary button to sit directly inside a
                    // ConstraintLayout in dialog_surge_price.
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomMargin = bottomMargin
                    this.layoutParams = layoutParams
                }
            } else {
                it.secondaryButton.text = disableText
                it.secondaryButton.setOnClickListener(::onDisableClicked)
            }
        }
    }

    /**
     * Dismisses without checking for saved state and then runs the callback, so the callback runs
     * after the dialog has been asked to close.
     */
    private fun onEnableClicked(view: View) {
        dismiss()
        onClickEnable.invoke()
    }

    private fun onDisableClicked(view: View) {
        dismiss()
        onClickDisable.invoke()
    }

    companion object Factory {
        /**
         * No parameter has a default, so callers must pass every text, using null to hide it, and
         * both lambdas.
         */
        fun create(
            title: String?,
            message: String?,
            enableText: String?,
            disableText: String?,
            surgeText: String?,
            onClickEnable: () -> Unit,
            onClickDisable: () -> Unit
        ): SurgePriceDialog = SurgePriceDialog().apply {

            this.arguments = Bundle().apply {
                putString("argTitle", title)
                putString("argMessage", message)
                putString("argTextEnable", enableText)
                putString("argTextDisable", disableText)
                putString("argTextSurge", surgeText)
            }

            // The lambdas live only in fields, outside the arguments bundle.
            this.onClickEnable = onClickEnable
            this.onClickDisable = onClickDisable
        }
    }
}
