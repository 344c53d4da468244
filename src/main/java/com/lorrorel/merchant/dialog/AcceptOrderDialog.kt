/*
 * Shows a full-screen dialog for one order. It loads the order's details from the API using the
 * merchant values stored in the activity's preferences, then fills in a customer name, a list of
 * cart items and a formatted total, and offers accept, reject and close buttons. The companion
 * create() puts the order id into the arguments and sets the three click handlers on fields. The
 * request started in onCreate reads the activity reference that onAttach stores, and its result is
 * written into the binding on the main thread. The stateSaved flag, raised in onSaveInstanceState
 * and cleared in onStart, decides whether accept and reject may call dismiss().
 */
package com.lorrorel.merchant.dialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.lorrorel.merchant.R
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.OrderDetailsResponse
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.CartBottomSheetBinding
import com.lorrorel.merchant.adapter.AcceptOrderAdapter
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.lang.ref.WeakReference

class AcceptOrderDialog : DialogFragment() {
    /**
     * Held weakly, and every use goes through get(), so a cleared reference makes each lookup null
     * instead of keeping the activity alive.
     */
    private lateinit var activity: WeakReference<BaseActivity<*, *>>
    private lateinit var binding: CartBottomSheetBinding

    /**
     * The handlers live only in fields set by create(), not in arguments, so an instance
     * re-created by the system closes itself in onCreate.
     */
    private var onClickAccept: () -> Unit = {}
    private var onClickReject: () -> Unit = {}
    private var onClickClose: () -> Unit = {}
    /**
     * Set once state has been saved. After that, accept and reject still run their handler but
     * skip dismiss().
     */
    private var stateSaved = false
    /**
     * Read from the arguments in onCreate and sent as order_id. It stays null when create() got
     * null, and is still put into the request.
     */
    private var orderId: String? = null

    private val logTag = AcceptOrderDialog::class.java.simpleName

    /**
     * Builds a plain Dialog with the full_screen_dialog style and no title bar, with its window
     * asked for full width and height. onStart applies the same size again once the dialog is
     * showing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = ConstraintLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val dialog = Dialog(requireContext(), R.style.full_screen_dialog)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(contentView)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a BaseActivity host is stored; any other context leaves the field unset.
        if (context is BaseActivity<*, *>) {
            this.activity = WeakReference(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks cannot be restored after recreation, so the recreated dialog is closed.
        if (savedInstanceState != null) dismiss()
        arguments?.let {
            orderId = it.getString(ARG_ORDER_ID)
        }

        // The request starts here, before any view exists. Its result reaches binding later,
        // through onOrderLoadSuccess on the main thread.
        getOrderDetails()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be set here because onViewCreated and onOrderLoadSuccess both write to it.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_accept_order, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Raised before the state is written, so a later accept or reject tap skips dismiss(),
        // which would otherwise run a fragment transaction after state was saved.
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Cleared each time the fragment starts again, so accept and reject may dismiss once more.
        stateSaved = false
        dialog?.apply {
            // Applied after super.onStart() has shown the dialog, so the live window gets the
            // full-screen size.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ivClose maps to close, tvButton1 to accept and tvButton2 to reject.
        binding.ivClose.setOnClickListener {
            onCloseClicked()
        }
        binding.tvButton1.setOnClickListener {
            onAcceptClicked()
        }
        binding.tvButton2.setOnClickListener {
            onRejectClicked()
        }
    }

    private fun onCloseClicked() {
        // Unlike accept and reject, dismiss() runs before the handler here and ignores stateSaved.
        dismiss()
        onClickClose()
    }

    private fun onAcceptClicked() {
        // The handler runs first, so it fires even when dismiss() is skipped or throws.
        onClickAccept()
        // Any exception from dismiss() is logged rather than raised, so the tap never crashes.
        try {
            if (!stateSaved)
                dismiss()
        } catch (exception: Exception) {
            ErrorLogger.logError(logTag, exception)
        }
    }

    private fun onRejectClicked() {
        // Same order as accept: the handler runs first, then a dismiss() guarded by stateSaved
        // whose failure is only logged.
        onClickReject()
        try {
            if (!stateSaved)
                dismiss()
        } catch (exception: Exception) {
            ErrorLogger.logError(logTag, exception)
        }
    }

    private fun getOrderDetails() {
        // Any value may be null when the activity is gone or a preference is missing. HashMap
        // keeps null entries, so they are passed on to the JSON body.
        val params = HashMap<String, Any?>().apply {
            put("merchant_id", activity.get()?.preferences?.merchantId)
            put("merchant_user_id", activity.get()?.preferences?.merchantUserId)
            put("account_id", activity.get()?.preferences?.accountId)
            put("token", activity.get()?.preferences?.sessionToken)
            put("order_id", orderId)
        }

        // The same map goes through the view model's addCommonParams before it is serialized, so
        // anything added there is part of the request body.
        activity.get()?.baseViewModel?.addCommonParams(params)

        // The subscription is kept in the view model's disposables, so its lifetime follows that
        // container and not this dialog. If the activity or view model is null, the safe call
        // skips the argument and no request is sent.
        activity.get()?.baseViewModel?.disposables?.add(
            ApiClient.apiService.getOrderDetails(
                ApiClient.buildJsonBody(
                    params
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        onOrderLoadSuccess(response)
                    },
                    {
                        // Network and parsing errors end here and are only logged, so the views
                        // stay as inflated.
                        onLoadError(it)
                    }
                )
        )
    }

    private fun onOrderLoadSuccess(response: OrderDetailsResponse) {
        // A response whose isSuccess is false leaves every view unchanged.
        if (response.isSuccess) {
            binding.tvTotalAmount.text =
                "${response.customer?.firstName} ${AppUtils.initialOf(response.customer?.lastName)}"
            binding.rcvCartItems.addItemDecoration(
                DividerItemDecoration(
                    activity.get(),
                    DividerItemDecoration.VERTICAL
                )
            )
            // A null order or cart sets the adapter to null, so the list shows nothing.
            binding.rcvCartItems.adapter = response.order?.cart?.let {
                AcceptOrderAdapter(it, activity.get())
            }
            // The total is formatted by the activity's serialize. With no activity, the text is
            // set to null and shows empty.
            binding.tvTotal.text = activity.get()?.serialize(response.order?.productTotal)
        }
    }

    private fun onLoadError(error: Throwable?) {
        ErrorLogger.logThrowable("AcceptOrderDialog", error)
    }

    /**
     * These setters are private and called only from create().
     */
    private fun setOnClickAccept(onClick: () -> Unit) {
        this.onClickAccept = onClick
    }

    private fun setOnClickReject(onClick: () -> Unit) {
        this.onClickReject = onClick
    }

    private fun setOnClickClose(onClick: () -> Unit) {
        this.onClickClose = onClick
    }

    companion object FACTORY {
        private const val ARG_ORDER_ID = "argOrderId"
        fun create(
            orderId: String?,
            onClickAccept: () -> Unit,
            onClickReject: () -> Unit,
            onClickClose: () -> Unit
        ): AcceptOrderDialog {
            val dialog = AcceptOrderDialog()
            val bundle = Bundle()
            // Only the order id goes into the arguments, so it survives recreation while the
            // handlers do not.
            bundle.putString(ARG_ORDER_ID, orderId)
            dialog.arguments = bundle
            dialog.setOnClickAccept(onClickAccept)
            dialog.setOnClickReject(onClickReject)
            dialog.setOnClickClose(onClickClose)
            return dialog
        }
    }
}
