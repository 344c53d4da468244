/*
 * A non-cancelable, title-less dialog that shows a title and body text at full window width. The
 * button actions are left to subclasses through onTopUp and onClose. onCreate inflates the binding
 * and sets onClick as the click listener on both buttons.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.NotificationDialogBinding

abstract class TopUpDialog(
    context: Context?,
    private val title: String?,
    private val actionText: String?
) : Dialog(context!!), View.OnClickListener {

    private lateinit var binding: NotificationDialogBinding
    abstract fun onTopUp()
    abstract fun onClose()

    /**
     * The action is chosen by view id, and onClose then runs after every click, including after
     * onTopUp.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnTopUP -> onTopUp()
            R.id.btnClose -> onClose()
        }
        onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = NotificationDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnPositive.setOnClickListener(this)
        binding.btnNegative.setOnClickListener(this)
        binding.tvTitle.text = title
        binding.tvBody.text = actionText
        // The window attributes are written back so that the MATCH_PARENT width takes effect.
        val mLayoutParams: WindowManager.LayoutParams? = window?.attributes
        mLayoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = mLayoutParams
        setCancelable(false)
    }
}
