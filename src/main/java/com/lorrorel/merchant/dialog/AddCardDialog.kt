/*
 * Shows a non-cancellable, full-width dialog holding a card entry widget. Saving first validates
 * every field and reports a failure through the view model's showError. It then hands both the
 * card params and the payment method card to the subclass's onCardReady, and dismisses the dialog.
 * What happens to the card is left to each subclass.
 */
package com.lorrorel.merchant.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.AddCreditCardDialogBinding
import com.lorrorel.merchant.viewmodel.BaseViewModel
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams

abstract class AddCardDialog(context: Context, private val mViewModel: BaseViewModel<*>) :
    Dialog(context), View.OnClickListener {

    private lateinit var binding: AddCreditCardDialogBinding

    abstract fun onCardReady(card: CardParams, card1: PaymentMethodCreateParams.Card)

    private fun validateCardFields(): Boolean {
        return if (binding.cardWidget.validateAllFields()) {
            true
        } else {
            val msg = context.getString(R.string.msg_enter_card_number)
            mViewModel.showError(msg)
            false
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivSaveCard -> {
                if (!validateCardFields()) {
                    return
                }
                // onCardReady fires only when the widget yields both objects. The dialog is
                // dismissed either way once validation has passed.
                binding.cardWidget.cardParams?.let { card ->
                    binding.cardWidget.paymentMethodCard?.let { card1 ->
                        onCardReady(card, card1)
                    }
                }
                dismiss()
            }
            R.id.tvDialogClose -> dismiss()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = AddCreditCardDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnSave.setOnClickListener(this)
        binding.ivCardIcon.setOnClickListener(this)

        // The window is widened to full width after setContentView. Because setCancelable is
        // false, back press and outside touches cannot close the dialog, so only dismiss does.
        val lp = window?.attributes
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window?.attributes = lp
        this.setCancelable(false)
    }
}
