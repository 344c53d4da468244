/*
 * Shows payment history rows in a RecyclerView, filling each row from a Payment in the adapter's
 * list and reporting card taps to the caller through onClick. Status events arrive through
 * updatePaymentStatus, which changes the matching payments in place, flags them as updated and
 * requests a rebind. On rebind, bind clears the flag and plays a dots animation before the new
 * status text and background appear. The running animator is kept in the status view's tag so that
 * the next bind of that view can cancel it. Tapping the description toggles between one and three
 * lines by flipping a flag on the model and rebinding the row.
 */
package com.lorrorel.merchant.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Payment
import com.lorrorel.merchant.realtime.payment.PaymentEvent
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.SummaryBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity

import java.text.DateFormat

/**
 * The adapter and its creator share paymentList, because status events and description taps change
 * its Payment objects in place; activity turns amounts into text through serialize.
 */
class PaymentHistoryAdapter(
    private val paymentList: ArrayList<Payment>,
    private val activity: BaseActivity<*, *>,
    private val onClick: (Payment) -> Unit,
) : RecyclerView.Adapter<PaymentHistoryAdapter.PaymentViewHolder>() {

    /**
     * Fetched once per adapter and reused to format every row's date.
     */
    private val dateFormat: DateFormat =
        DateFormats.getInstance().dateTimeFormat

    /**
     * Animate loading dots on the status view, then show
     * the current status of the payment
     */
    private fun startStatusAnimation(view: TextView, t: Payment) {
        // With repeatCount 2 and REVERSE the value runs 1→4, 4→1, then 1→4: three passes of 1200
        // ms, about 3.6 s, before onAnimationEnd shows the real status.
        val animator = ValueAnimator.ofInt(1, 4)
        animator.repeatCount = 2
        animator.repeatMode = ValueAnimator.REVERSE
        animator.addUpdateListener {
            updateDotsFrame(view, it)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Uses the same status-to-text and background mapping as bind; a status other than
                // 3, 2 or 9 leaves the last dots frame showing.
                when (t.status) {
                    3 -> {
                        view.text = view.context.getString(R.string.payment_status_accepted)
                        view.background =
                            ContextCompat.getDrawable(view.context, R.drawable.bg_payment_status_completed)
                    }
                    2 -> {
                        view.text = view.context.getString(R.string.payment_status_waiting)
                        view.background =
                            ContextCompat.getDrawable(view.context, R.drawable.bg_payment_status_pending)
                    }
                    9 -> {
                        view.text = view.context.getString(R.string.payment_status_cancelled)
                        view.background =
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.bg_payment_status_cancelled
                            )
                    }
                }
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        });
        animator.duration = 1200
        // kept on the view, so that binding the row to another payment stops it
        view.tag = animator
        animator.start()
    }

    /**
     * Set dots to be viewed to mimic a text that is in
     * full loading mode
     */
    private fun updateDotsFrame(tvTransactionStatus: TextView, animator: ValueAnimator) {
        // ofInt(1, 4) yields Int values from 1 to 4, so the cast holds, and each value moves the
        // gap one place along the three dots.
        when (animator.animatedValue as Int) {
            1 -> {
                tvTransactionStatus.text = " •••"
            }
            2 -> {
                tvTransactionStatus.text = "• ••"
            }
            3 -> {
                tvTransactionStatus.text = "•• •"
            }
            4 -> {
                tvTransactionStatus.text = "••• "
            }
        }
    }

    /**
     * Return a payment transaction at the given position
     */
    private fun getPaymentAt(position: Int) = paymentList[position]

    override fun getItemCount() = paymentList.size

    /**
     * Returns the backing list itself rather than a copy, so the caller sees every in-place change
     * the adapter makes.
     */
    fun getPayments(): List<Payment> = paymentList

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(paymentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<SummaryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_payment_history, parent, false
        )
        return PaymentViewHolder(binding)
    }

    /**
     * Update transaction status for given transaction id
     */
    fun updatePaymentStatus(event: PaymentEvent?) {
        // A null event is ignored; otherwise every payment whose id matches, compared
        // case-sensitively, is updated and not only the first.
        event?.let {
            paymentList.forEachIndexed { index, payment ->
                if (payment.id.equals(event.paymentId, false)) {
                    payment.isUpdated = true
                    payment.status = event.paymentStatus
                    // Only rebinding makes the change visible, and bind reacts to isUpdated by
                    // playing the animation.
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * It is an inner class so it can reach paymentList, activity, dateFormat and the adapter's
     * notify methods.
     */
    inner class PaymentViewHolder(binding: SummaryBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        private val descriptionView: TextView = binding.tvTransactionDesc
        private val referenceView: TextView = binding.tvTransactionRef
        private val dateView: TextView = binding.tvTransactionDate
        private val amountView: TextView = binding.tvTransactionAmount
        private val userNameView: TextView = binding.tvTransactionUserName
        private val statusView: TextView = binding.tvTransactionStatus

        fun bind(item: Payment) {
            descriptionView.text = item.description
            referenceView.text = itemView.context.getString(
                R.string.feature_total_energy_ref_no,
                item.uniqueId
            )
            dateView.text = dateFormat.format(item.date)
            amountView.text = activity.serialize(item.amount)
            // For example, first name "Ana" with last name "Silva" gives "Ana " followed by
            // whatever AppUtils.initialOf returns for "Silva".
            userNameView.text = "${item.firstName} ${AppUtils.initialOf(item.lastName)}"
            // an animation still running for the payment that this row showed before writes no more
            (statusView.tag as? Animator)?.run { removeAllListeners(); cancel() }

            /*
             * Check if the payment status has been updated by
             * a payment status event
             */
            if (item.isUpdated) {
                // consume this update already
                item.isUpdated = false

                // animate the status view, then show the new status
                startStatusAnimation(statusView, item)
            } else {
                // check item description if it should be shown full
                if (item.isShowFullDesc) {
                    // Set on every non-animated bind because a recycled view keeps its last
                    // maxLines; a value of 3 follows a description tap.
                    descriptionView.maxLines = 3
                } else descriptionView.maxLines = 1

                // show the current status
                when (item.status) {
                    3 -> {
                        statusView.text = itemView.context.getString(R.string.payment_status_accepted)
                        statusView.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_payment_status_completed
                            )
                    }
                    2 -> {
                        statusView.text = itemView.context.getString(R.string.payment_status_waiting)
                        statusView.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_payment_status_pending
                            )
                    }
                    9 -> {
                        statusView.text = itemView.context.getString(R.string.payment_status_cancelled)
                        statusView.background =
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_payment_status_cancelled
                            )
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.cvPayment -> {
                    // The position is NO_POSITION (-1) while the row is being removed or before
                    // the layout settles, so the guard keeps the list from being indexed with -1.
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        val payment = paymentList[absoluteAdapterPosition]
                        this@PaymentHistoryAdapter.onClick(payment)
                    }
                }
                R.id.tvTransactionDesc -> {
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        val currentPayment = getPaymentAt(absoluteAdapterPosition)
                        currentPayment.apply {
                            // The flag lives on the Payment rather than the view, so it survives
                            // recycling; the rebind then applies maxLines 3 or 1.
                            isShowFullDesc = !isShowFullDesc
                        }
                        notifyItemChanged(absoluteAdapterPosition)
                    }
                }
            }
        }

        /**
         * A single listener serves both views, and onClick dispatches by view id.
         */
        init {
            binding.cvPayment.setOnClickListener(this)
            binding.tvTransactionDesc.setOnClickListener(this)
        }
    }

}
