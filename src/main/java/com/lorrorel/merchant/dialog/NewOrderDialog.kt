/*
 * Shows a full-screen alert for an incoming order, counts down a response window and opens the
 * order details screen when the user taps its button. newInstance packs the order id, address and
 * delivery time into arguments. onCreate reads them back, gets a sound player and schedules a
 * vibration and beep for 500 ms later. onViewCreated reads the window length from the host
 * activity's preferences and starts a progress animation and a countdown that dismisses the dialog
 * when it ends. The countdown timer is shared by the click handler and several teardown callbacks,
 * and whichever runs first cancels it.
 */
package com.lorrorel.merchant.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.ServiceChecker
import com.lorrorel.merchant.data.utils.CallSoundPlayer
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.LoadingStatusBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import com.lorrorel.merchant.view.ui.activity.OrderDetailsActivity
import org.apache.commons.lang3.time.DurationFormatUtils
import java.lang.ref.WeakReference

/**
 * The host must be a BaseActivity, because activityRef is assigned only in that case in onAttach
 * and onViewCreated reads it.
 */
class NewOrderDialog: DialogFragment(), View.OnClickListener {

    private val tag = NewOrderDialog::class.java.simpleName

    /**
     * Held weakly so the dialog does not keep the activity reachable. If the reference has been
     * cleared by the time onViewCreated runs, the dialog dismisses itself.
     */
    private lateinit var activityRef: WeakReference<BaseActivity<*, *>>

    private var orderId: String? = null
    private var address: String? = null
    private var deliveryTime: String? = null
    private lateinit var binding: LoadingStatusBinding
    /**
     * True from onSaveInstanceState until the next onStart. While it is true, dismiss is skipped,
     * because a fragment transaction after state has been saved throws IllegalStateException.
     */
    private var stateSaved: Boolean = false
    private var alertManager: CallSoundPlayer? = null
    /**
     * Created in onViewCreated. It is cancelled and nulled in onClick, onDestroyView, onDestroy
     * and onDetach, so no tick writes to the binding after teardown starts.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView: ViewGroup = ConstraintLayout(requireActivity())
        dialogView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val dialog = Dialog(requireContext(), R.style.full_screen_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        // Size changes are applied only when the dialog has a window; otherwise the dialog is
        // returned without them.
        if (dialog.window != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val params = dialog.window!!.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = params
        }
        // Together with isCancelable = false in onViewCreated, neither an outside tap nor back
        // closes the dialog. It closes only through the button, the timer, or the dismiss calls in
        // this class.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is BaseActivity<*, *>) {
            this.activityRef = WeakReference(context)
        }
    }

    /**
     * Each part is skipped without error when its dependency is missing: the vibration when the
     * fragment has no context, the beep when no player was obtained in onCreate.
     */
    private fun triggerAlert() {
        // Trigger vibration/tone
        context?.let { ctx ->
            ServiceChecker.vibrate(ctx,
                longArrayOf(
                    0L, 200L, 100L, 200L
                ), -1)
        }
        alertManager?.playBeep(-1, 0.5f)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.btnViewOrder -> {
                // The timer is cancelled before dismiss so its onFinish cannot call dismiss a
                // second time later.
                this.countDownTimer?.cancel()
                this.countDownTimer = null
                dismiss()
                activityRef.get()?.let { activity ->
                    val orderIntent = Intent(activity, OrderDetailsActivity::class.java).apply {
                        // The id goes under the key "order_id", not the "argOrderId" argument key,
                        // and it is null if newInstance was given null.
                        putExtra("order_id", orderId)
                        // The host activity's intent data and action are copied to the new intent.
                        data = activity.intent.data
                        action = activity.intent.action
                    }
                    activity.startActivityForResult(orderIntent, Activity.RESULT_OK, null)
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        arguments?.let {
            orderId = it.getString("argOrderId")
            address = it.getString("argAddress")
            deliveryTime = it.getString("argDeliveryTime")
        }
        // The player is requested with the application context rather than the activity.
        // alertManager is null if either context is missing.
        alertManager = context?.let { ctx ->
            ctx.applicationContext?.let { appCtx ->
                CallSoundPlayer.getInstance(appCtx, false)
            }
        }
        // Runs once on the main thread, 500 ms after onCreate.
        Handler(Looper.getMainLooper()).postDelayed({
            triggerAlert()
        }, 500)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_new_order, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        this.countDownTimer?.cancel()
        this.countDownTimer = null
    }

    override fun onDestroyView() {
        // The player is released here, when the view goes. The timer is cancelled here as well as
        // in onDestroy and onDetach.
        this.alertManager?.release()
        this.countDownTimer?.cancel()
        this.countDownTimer = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        this.countDownTimer?.cancel()
        this.countDownTimer = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isCancelable = false
        // A cleared activity reference skips all setup and goes to the dismiss branch below.
        if(activityRef.get() != null) {
            binding.actionButton.setOnClickListener(this)
            // Defaults to 120 seconds when the preferences object or its value is null.
            var responseOrderTime: Int = 120
            activityRef.get()?.let { baseActivity ->
                responseOrderTime = baseActivity.preferences?.getResponseOrderTime() ?: 120
            }
            // The value is in seconds and is scaled to milliseconds. For 120 the bar max is 120000
            // and the animation fills it over 120000 ms, so the bar reaches full exactly when the
            // countdown ends.
            binding.progressBar.max = responseOrderTime * 1000
            val animator: ObjectAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, responseOrderTime * 1000)
            animator.duration = (responseOrderTime * 1000).toLong()
            animator.start()

            // Shows the full window before the first tick. With 120 seconds and zero padding on,
            // the text is "00:02:00".
            binding.footerText.text = DurationFormatUtils.formatDuration(
                (responseOrderTime * 1000).toLong(),
                "HH:mm:ss",
                true
            )
            // Ticks every 1000 ms with the time remaining, so the text counts down, for example
            // 119000 becomes "00:01:59".
            this.countDownTimer = object : CountDownTimer((responseOrderTime * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.footerText.text = DurationFormatUtils.formatDuration(
                        millisUntilFinished,
                        "HH:mm:ss",
                        true
                    )
                }

                // Closes the dialog when time runs out, unless state has been saved. Any exception
                // is logged rather than thrown.
                override fun onFinish() {
                    try {
                        if(!stateSaved) {
                            dismiss()
                        }
                    } catch (e:Exception) {
                        ErrorLogger.log(tag, e)
                    }
                }
            }.start()
            binding.messageText.text = deliveryTime
            binding.titleText.text = address
        } else {
            try {
                if(!stateSaved) {
                    dismiss()
                }
            } catch (e:Exception) {
                ErrorLogger.log(tag, e)
            }
        }
    }

    companion object Factory {

        /**
         * The keys written here must match the ones onCreate reads. Null values are stored as null
         * and read back as null.
         */
        fun newInstance(orderId: String?, address: String?, deliveryTime: String?): NewOrderDialog {
            return NewOrderDialog().apply {
                arguments = Bundle().apply {
                    putString("argOrderId", orderId)
                    putString("argAddress", address)
                    putString("argDeliveryTime", deliveryTime)
                }
            }
        }
    }

}
