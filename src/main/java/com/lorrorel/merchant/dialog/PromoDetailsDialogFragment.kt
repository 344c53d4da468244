/*
 * Shows a full-screen dialog listing a promo code's details, with a button that copies the code to
 * the clipboard. newInstance stores the PromoCode as a Parcelable in the arguments, and onCreate
 * restores it and applies the full-screen style. onStart stretches the window to match the parent,
 * and onViewCreated builds label/value rows for PromoTitleAdapter. The amounts and the title are
 * formatted through the host BaseActivity held in activityRef, so that text depends on the host
 * being a BaseActivity.
 */
package com.lorrorel.merchant.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.LabelValue2
import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.SheetBinding
import com.lorrorel.merchant.adapter.PromoTitleAdapter
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale

class PromoDetailsDialogFragment : DialogFragment() {

    /**
     * Assigned in onAttach only for a BaseActivity host. It supplies the clipboard service, the
     * decimalFormat and serialize helpers, and the context for the divider drawable.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*, *>>

    private var promoCode: PromoCode? = null
    private lateinit var binding: SheetBinding
    /**
     * One formatter per fragment, used only for the expiry date row, producing a
     * day/month/four-digit-year string.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    companion object Factory {
        fun newInstance(
            promoCode: PromoCode,
            currency: String?
        ) = PromoDetailsDialogFragment().apply {
            arguments = Bundle().apply {
                // The currency is stored here, but onCreate only reads it into a local value.
                putParcelable("argBundle", promoCode)
                putString("argCurrency", currency)
            }
        }
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onCopyClicked(v: View) {
        copyPromoCode()
    }

    private fun copyPromoCode() {
        // When the activity reference is empty the cast yields null, so setting the clip is
        // skipped but the toast still appears.
        val clipboard = activityRef.get()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(
            getString(R.string.app_name),
            "${promoCode?.promoCode} "
        )
        clipboard?.setPrimaryClip(clip)
        AppUtils.showToast(
            getString(R.string.msg_copied_sucess, promoCode?.promoCode),
            context
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            activityRef = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // create the dialog with full-size style
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)

        arguments?.also {
            promoCode = it.getParcelable("argBundle")
            val currency = it.getString("argCurrency")
        }

        // Sets whether this dialog is canceled when touched outside the window's
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_promo_details, container, false)
        return binding.root
    }

    /**
     * The dialog window exists by onStart, and setLayout here overrides the layout's own size so
     * the dialog fills the screen.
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

        // title button
        binding.ivHeader.setOnClickListener { onCloseClicked(it) }

        // set value
        binding.tvMessage.text = promoCode?.promoCode

        // type 2 is a percentage discount, anything else an absolute amount
        if (promoCode?.type == 2) {
            // The value goes through the host's decimalFormat and then has a percent sign
            // appended. For a value of 15, the formatted number followed by "%" is inserted into
            // msg_percentage_promo_code.
            binding.tvTitle.text = activityRef.get()
                ?.getString(R.string.msg_percentage_promo_code, "${activityRef.get()?.decimalFormat?.format(promoCode?.value)}%")
        } else {
            binding.tvTitle.text = activityRef.get()
                ?.getString(R.string.msg_absolute_promo_code, activityRef.get()?.serialize(promoCode?.value))
        }

        // Rows are added in display order: maximum uses, optional maximum amount, vehicle,
        // optional minimum order, area limit, times used, and optional expiry date.
        val items = arrayListOf<LabelValue2>()

        items.add(LabelValue2(getString(R.string.text_max),
            getString(R.string.text_uses, promoCode?.maxUses.toString())))

        // A missing amount counts as 0.0, and the checks below add a row only for a positive
        // amount, so a zero or missing amount hides its row.
        val maxAmount = promoCode?.maxAmount ?: 0.0
        val minOrderAmount = promoCode?.minOrderAmount ?: 0.0

        if (maxAmount > 0) {
            items.add(
                LabelValue2(
                    getString(R.string.text_max_amount),
                    activityRef.get()?.serialize(maxAmount)
                )
            )
        }

        // A null or empty vehicle type name shows the "all" string in place of a name.
        if (TextUtils.isEmpty(promoCode?.vehicleTypeName)) {
            items.add(
                LabelValue2(
                    getString(R.string.text_vehicle),
                    activityRef.get()?.getString(R.string.all)
                )
            )
        } else {
            items.add(LabelValue2(getString(R.string.text_vehicle),
                promoCode?.vehicleTypeName ?: activityRef.get()?.getString(R.string.all)))
        }

        if (minOrderAmount > 0) {
            items.add(LabelValue2(getString(R.string.text_minimum_order_amount),
                activityRef.get()?.serialize(minOrderAmount)))
        }

        // A missing flag is treated as not limited, so the row reads "no".
        val isZoneLimit = promoCode?.isZoneLimit ?: false

        items.add(LabelValue2(getString(R.string.text_limited_by_area),
            if (isZoneLimit) {
                getString(R.string.text_yes)
            } else {
                getString(R.string.text_no)
            }))

        // used
        items.add(
            LabelValue2(
                getString(R.string.text_used),
                getString(R.string.text_used_times, promoCode?.usageCount)
            )
        )

        // Expiration Date
        promoCode?.expiryDate?.let {
            items.add(
                LabelValue2(
                    getString(R.string.text_promo_expiry_date),
                    dateFormat.format(it)
                )
            )
        }

        // recyclerview
        val dividerItemDecoration = DividerItemDecoration(activityRef.get(), DividerItemDecoration.VERTICAL)
        // Both assertions throw when activityRef holds no activity or the divider drawable cannot
        // be resolved.
        val dividerDrawable = ContextCompat.getDrawable(activityRef.get()!!, R.drawable.divider)!!
        dividerItemDecoration.setDrawable(dividerDrawable)
        binding.rcvSheet.addItemDecoration(dividerItemDecoration)
        // The layout manager uses the fragment's context, while the divider uses the activity
        // reference.
        binding.rcvSheet.layoutManager = LinearLayoutManager(context)
        val adapter = PromoTitleAdapter(items)
        binding.rcvSheet.adapter = adapter

        // btnConfirm button
        binding.btnConfirm.setOnClickListener { onCopyClicked(it) }
    }
}
