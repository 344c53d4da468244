/*
 * Shows the details of one promo code in a non-cancellable dialog that spans the screen width and
 * wraps its content height. The code arrives through the arguments bundle set by create, while the
 * apply callback is a plain field. When the view is created, the dialog builds a request from the
 * host activity's stored identifiers and the promo id. It fetches the details on an I/O thread
 * and, back on the main thread, fills the list and discount text if the response succeeds. The
 * close icon only dismisses; the apply button dismisses and then passes the code to the callback.
 */
package com.lorrorel.merchant.dialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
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
import androidx.recyclerview.widget.DividerItemDecoration
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.PromoAdapter
import com.lorrorel.merchant.databinding.ContentBinding
import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.PromoCodeDetailsResponse
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class PromoDetailDialog: DialogFragment() {
    companion object PromoDetailFactory {
        /**
         * Puts the promo code into the arguments under "argBundle", which onCreate reads back, so
         * the code survives recreation. The apply callback lives only on this instance and
         * defaults to a no-op.
         */
        fun create(promoCode: PromoCode, onClickApplyPromo:(PromoCode?) -> Unit = NoOpPromoApplyAction): PromoDetailDialog {
            val dialog = PromoDetailDialog()
            val bundle = Bundle().apply {
                putParcelable("argBundle", promoCode)
            }
            dialog.arguments = bundle
            dialog.onApplyPromo = onClickApplyPromo
            return dialog
        }


        private object NoOpPromoApplyAction: (PromoCode?) -> Unit {
            override fun invoke(promoCode: PromoCode?) {
            }
        }
    }

    /**
     * Holds the details request subscription; created on first use in onViewCreated.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }
    private lateinit var binding: ContentBinding
    /**
     * Set only for a BaseActivity host; onViewCreated reads it, so any other host makes that read
     * throw.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*,*>>
    private var promoCode: PromoCode? = null
    /**
     * Replaced by create; a dialog built without create ignores apply.
     */
    private var onApplyPromo:(PromoCode?) -> Unit = NoOpPromoSelectAction

    private object NoOpPromoSelectAction: (PromoCode?) -> Unit {
        override fun invoke(promoCode: PromoCode?) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is BaseActivity<*,*>){
            activityRef = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments promoCode stays null, so the header text and the promo_id parameter
        // are null too.
        arguments?.let {
            promoCode = it.getParcelable("argBundle")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = ConstraintLayout(requireActivity())
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentView)
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Not cancellable, so back press and outside touches do not close it; only the close icon
        // and the apply button dismiss it.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_ecommerce_promo_details, container,
            false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Re-applies full width and content-wrapping height on each start, once the dialog window
        // holds its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivIcon.setOnClickListener(this::onDismissClick)
        binding.includedHeader.promoCodeText.text = promoCode?.promoCode
        binding.includedHeader.badgeView.visibility = View.GONE

        val ctx = activityRef.get()
        binding.rcvList.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        binding.btnAction.setOnClickListener(this::onApplyClick)

        // Each value is null when the host has been collected or holds no such preference. The map
        // then goes to the view model's addCommonParams before it is serialised into the JSON
        // body.
        val params = HashMap<String, Any?>()
        params["merchant_id"] = activityRef.get()?.preferences?.merchantId
        params["merchant_user_id"] = activityRef.get()?.preferences?.merchantUserId
        params["account_id"] = activityRef.get()?.preferences?.accountId
        params["token"] = activityRef.get()?.preferences?.sessionToken
        params["promo_id"] = promoCode?.promoCodeId
        activityRef.get()?.baseViewModel?.addCommonParams(params)

        // The request runs on the I/O scheduler and results arrive on the main thread, so the
        // callbacks can touch views; the subscription is kept in disposables.
        disposables.add(ApiClient.getApiService()
            .getPromoCodeDetails(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onPromoLoaded,
                this::onPromoError,
                this::onPromoComplete
            ))
    }


    private fun onPromoError(e: Throwable) {
    }

    /**
     * Fills the list and discount only on success; an unsuccessful response leaves the list
     * without an adapter and the discount text unchanged.
     */
    private fun onPromoLoaded(promoCodeDetailsResponse: PromoCodeDetailsResponse) {
        if (promoCodeDetailsResponse.isSuccess) {
            binding.rcvList.adapter = PromoAdapter(promoCodeDetailsResponse.details)
            binding.includedHeader.discountText.text = promoCodeDetailsResponse.promoDiscount
        }
    }

    private fun onPromoComplete() {
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * Dismisses first, then hands the callback the code read from the arguments, which is null if
     * the dialog had none.
     */
    private fun onApplyClick(view: View) {
        dismiss()
        onApplyPromo(this.promoCode)
    }
}
