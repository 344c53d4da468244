/*
 * Shows a dialog with one text field and a currency label. The save button passes the typed text
 * to the handler given to create() and then closes, and the icon closes without calling it.
 * create() stores the currency and handler in fields only, not in arguments, so neither survives
 * recreation, and onCreate closes a re-created instance. onViewCreated sizes the window to full
 * width with its height wrapping the content.
 */
package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.AddressFormBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class AddTipDialog : DialogFragment() {
    private lateinit var binding: AddressFormBinding

    /**
     * Defaults to a no-op, so a dialog built without create() simply closes on save.
     */
    private var onSubmit: (card: String) -> Unit = {}
    /**
     * Set only by create() and shown in tvHint. A null value leaves the hint empty.
     */
    private var currency: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The submit handler cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // binding must exist before onViewCreated wires the buttons and reads the input.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_add_tip, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Full width, height wrapping its content
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.apply {
            window?.setLayout(width, height)
        }

        binding.btnSave.setOnClickListener {
            onSubmitClicked()
        }
        binding.ivIcon.setOnClickListener {
            onCancelClicked()
        }

        binding.tvHint.text = currency
    }

    private fun onSubmitClicked() {
        // Sends the raw text, which may be empty; the handler runs before dismiss().
        onSubmit(binding.etCardInput.text.toString())
        dismiss()
    }

    private fun onCancelClicked() {
        // Closes without calling onSubmit.
        dismiss()
    }

    private fun setCurrency(currency: String?) {
        this.currency = currency
    }

    private fun setOnSubmit(onClick: (card: String) -> Unit) {
        this.onSubmit = onClick
    }

    companion object FACTORY {
        /**
         * Sets both fields directly on the new instance; the arguments bundle stays unset.
         */
        fun create(
            currency: String, onClickSubmit: (card: String) -> Unit
        ): AddTipDialog {
            val dialog = AddTipDialog()
            dialog.setCurrency(currency)
            dialog.setOnSubmit(onClickSubmit)
            return dialog
        }
    }
}
