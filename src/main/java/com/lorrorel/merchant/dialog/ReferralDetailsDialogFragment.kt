/*
 * Shows a full-screen dialog with two strings taken from the OrderState singleton: dropoffTime as
 * the title and pickupTime as the subtitle, each passed through AppUtils.getLocalizedString. It
 * takes no arguments. The style is set in onCreate and the window is stretched in onStart, as in
 * the other full-screen dialog. The close icon and the action button both only dismiss it.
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
import com.lorrorel.merchant.app.state.OrderState
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.CardItemBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class ReferralDetailsDialogFragment : DialogFragment() {

    private lateinit var binding: CardItemBinding

    companion object Factory {
        fun newInstance() = ReferralDetailsDialogFragment()
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onDismissClicked(v: View) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // create the dialog with full-size style
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)

        // Sets whether this dialog is canceled when touched outside the window's
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_referral_details, container, false)
        return binding.root
    }

    /**
     * The window exists by onStart, so resizing it here makes it fill the screen.
     */
    override fun onStart() {
        super.onStart()

        // safety check
        val dialog = dialog ?: return

        // ensure the dialog is resized to full screen
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, // full-screen width
            ViewGroup.LayoutParams.MATCH_PARENT  // full-screen height
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivIcon.setOnClickListener { onCloseClicked(it) }

        // Both values are read once, when the view is created, so later changes to OrderState are
        // not reflected while the dialog stays open.
        binding.tvTitle.text = AppUtils.getLocalizedString(OrderState.getInstance().dropoffTime)
        binding.tvSubtitle.text = AppUtils.getLocalizedString(OrderState.getInstance().pickupTime)

        // Both click handlers only call dismiss(), so the action button and the close icon behave
        // the same.
        binding.btnAction.setOnClickListener { onDismissClicked(it) }
    }
}
