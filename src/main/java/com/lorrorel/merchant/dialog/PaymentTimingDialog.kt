/*
 * Bottom sheet that lets the user choose whether a trip is paid at its start or at its end. The
 * choice is saved to AppPreferences as soon as an option is tapped, and the screen is restyled to
 * match. onCreate inflates the view, loads the preferences and applies the stored choice. Confirm
 * only runs the caller's callback and closes the sheet.
 */
package com.lorrorel.merchant.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrorel.merchant.R
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.utils.TypefaceCache
import com.lorrorel.merchant.databinding.PaymentTimeDialogBinding

/**
 * This is a plain dialog rather than a fragment, so the confirm callback lives only as long as
 * this instance.
 */
class PaymentTimingDialog(context: Context, private val onClickConfirm:(() -> Unit)): BottomSheetDialog(context),
    View.OnClickListener {

    // Binding
    private lateinit var binding: PaymentTimeDialogBinding

    // Helper
    private lateinit var preferenceHelper: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentTimeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferenceHelper = AppPreferences.getOrCreate(context)
        binding.timeSelector.endOption.setOnClickListener(this)
        binding.timeSelector.startOption.setOnClickListener(this)
        // A stored value other than "start", including null, shows the end option as selected.
        updatePaymentOption(preferenceHelper.tripPaymentTime == "start")
        binding.confirmButton.setOnClickListener(this::onConfirmClicked)
    }

    /**
     * Confirm writes nothing itself, since each tap has already saved the choice. Closing the
     * sheet without confirming keeps the last tapped choice.
     */
    private fun onConfirmClicked(view: View) {
        onClickConfirm.invoke()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Full width and height sized to the content, applied each time the dialog starts.
        this.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    override fun onClick(view: View?) {
        // Only the two ids below change the choice. Any other view, or a null view, does nothing.
        when(view?.id) {
            R.id.llPaymentAtEndTrip -> {
                updatePaymentOption(false)
            }
            R.id.llPaymentAtStartTrip -> {
                updatePaymentOption(true)
            } else -> {

            }
        }
    }

    /**
     * Each branch sets both sides, icons, backgrounds, colours, fonts and message, so the result
     * never depends on the previous state. It saves "start" or "end" to match.
     */
    private fun updatePaymentOption(paymentAtStart: Boolean) {
        if(paymentAtStart) {
            binding.timeSelector.pickupPinIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_courier_form_pickup_pin))
            binding.timeSelector.destinationPinIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_courier_location_disable))
            binding.timeSelector.startOption.background = ContextCompat.getDrawable(context, R.drawable.bg_payment_time_selected)
            binding.timeSelector.endOption.background = ContextCompat.getDrawable(context, R.drawable.bg_payment_time_unselected)
            binding.timeSelector.startLabel.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            binding.timeSelector.endLabel.setTextColor(ContextCompat.getColor(context, R.color.color_light_grey))
            binding.timeSelector.endLabel.typeface = TypefaceCache.getTypeface(R.font.regular, context)
            binding.timeSelector.startLabel.typeface = TypefaceCache.getTypeface(R.font.bold, context)
            // The save also runs on the call from onCreate, so just opening the sheet rewrites the
            // stored value. A stored value that is neither "start" nor null becomes "end".
            preferenceHelper.setTripPaymentTime("start")
            binding.timeSelector.messageText.text = context.getString(R.string.msg_payment_at_start_of_trip)
        } else {
            binding.timeSelector.pickupPinIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_courier_location_disable))
            binding.timeSelector.destinationPinIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_courier_form_destination_pin))
            binding.timeSelector.endOption.background = ContextCompat.getDrawable(context, R.drawable.bg_payment_time_selected)
            binding.timeSelector.startOption.background = ContextCompat.getDrawable(context, R.drawable.bg_payment_time_unselected)
            binding.timeSelector.startLabel.setTextColor(ContextCompat.getColor(context, R.color.color_light_grey))
            binding.timeSelector.endLabel.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            binding.timeSelector.endLabel.typeface = TypefaceCache.getTypeface(R.font.bold, context)
            binding.timeSelector.startLabel.typeface = TypefaceCache.getTypeface(R.font.regular, context)
            preferenceHelper.setTripPaymentTime("end")
            binding.timeSelector.messageText.text = context.getString(R.string.msg_payment_at_end_of_trip)
        }
    }
}
