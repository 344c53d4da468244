/*
 * Lets the user pick cash, wallet or card inside ChoosePaymentModeActivity and returns the choice
 * as that activity's result. When the view is created it shows the wallet balance and selects the
 * mode saved in preferences. Each row click calls selectMode, which keeps paymentMode and the row
 * highlights in step. When the activity's completed LiveData fires, onConfirm returns paymentMode
 * together with the activity's promoId and finishes the activity.
 */
package com.lorrorel.merchant.booking.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.ScrollFormBinding
import com.lorrorel.merchant.view.ui.activity.ChoosePaymentModeActivity

/**
 * The personal tab of ChoosePaymentModeActivity: cash (1), wallet (2) or card (0). The activity's
 * confirm button posts completed, and the chosen mode goes back under "paymentMode".
 */
class PaymentModeFragment : Fragment() {

    companion object {
        fun newInstance(title: String?): Fragment {
            val arg = Bundle()
            arg.putString("title", title)
            val fragment = PaymentModeFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    private lateinit var binding: ScrollFormBinding

    /**
     * Assumes the host is always ChoosePaymentModeActivity, like CorporatePaymentFragment.
     */
    private val paymentActivity by lazy { activity as ChoosePaymentModeActivity }

    /**
     * Cash until onViewCreated applies the saved mode.
     */
    private var paymentMode = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choose_payment_mode, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // llTwo is the cash row, llSix the wallet row (tvFour its balance) and llOne the card row.
        binding.tvFour.text = paymentActivity.preferences.walletAmount
        selectMode(paymentActivity.preferences.paymentMode)
        binding.llTwo.setOnClickListener { selectMode(1) }
        binding.llSix.setOnClickListener { selectMode(2) }
        binding.llOne.setOnClickListener { selectMode(0) }

        // Tied to the view's lifecycle, so a recreated view registers a fresh observer and the old
        // observer is removed.
        paymentActivity.baseViewModel.completed.observe(viewLifecycleOwner) {
            onConfirm()
        }
    }

    private fun selectMode(mode: Int) {
        paymentMode = mode
        binding.llOne.isSelected = mode == 0
        binding.llTwo.isSelected = mode == 1
        binding.llSix.isSelected = mode == 2
        // Only cash and wallet have a check image, and card mode (0) hides both. INVISIBLE keeps
        // their space, so the rows do not shift.
        binding.imageTwo.visibility = if (mode == 1) View.VISIBLE else View.INVISIBLE
        binding.imageFour.visibility = if (mode == 2) View.VISIBLE else View.INVISIBLE
    }

    private fun onConfirm() {
        // paymentMode is the last value selectMode stored, for example 2 after a tap on the wallet
        // row.
        val resultIntent = Intent()
        resultIntent.putExtra("paymentMode", paymentMode)
        resultIntent.putExtra("promo_id", paymentActivity.promoId)
        paymentActivity.setResult(Activity.RESULT_OK, resultIntent)
        paymentActivity.finish()
    }
}
