/*
 * Shows wallet transactions as rows with a type, description, time, amount and balance line. The
 * icon, amount colour and balance line are chosen from the entry's status fields.
 * onCreateViewHolder inflates item_wallet_history into an OrderSummaryBinding, and
 * onBindViewHolder passes the WalletHistory at that position to the holder's bind. bind first
 * writes default values, then lets the status checks overwrite them. The BaseActivity passed in
 * supplies strings, colours, drawables and the serialize formatting of amounts, and is held for
 * the adapter's whole life.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.WalletHistory
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.OrderSummaryBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class WalletHistoryAdapter(
    private val walletHistoryList: ArrayList<WalletHistory>,
    private val activity: BaseActivity<*, *>
) :
    RecyclerView.Adapter<WalletHistoryAdapter.WalletHistoryViewHolder>() {
    /**
     * Short time style in the device's default locale, so rows show only the time of day. It is
     * built once and shared by every row.
     */
    private val timeFormat: DateFormat = SimpleDateFormat.getTimeInstance(
        SimpleDateFormat.SHORT,
        Locale.getDefault()
    )

    /**
     * Returns the same list the adapter binds from, typed as a read-only List. Changes made
     * through the ArrayList passed to the constructor show up here.
     */
    fun getWalletHistoryList(): List<WalletHistory> = walletHistoryList

    override fun onBindViewHolder(holder: WalletHistoryViewHolder, position: Int) {
        val item = walletHistoryList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletHistoryViewHolder {
        val binder = DataBindingUtil.inflate<OrderSummaryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_wallet_history,
            parent,
            false
        )
        return WalletHistoryViewHolder(binder)
    }

    override fun getItemCount(): Int {
        return walletHistoryList.size
    }

    fun setCurrencySign(currencysign: String) {
    }

    /**
     * The text for each transaction type number comes from AppUtils.
     */
    private fun getTransactionTypeName(tranType: Int): String {
        return AppUtils.instance.getTransactionTypeText(tranType)
    }

    /**
     * The child views are looked up once from the binding and kept, so bind only writes to them.
     */
    inner class WalletHistoryViewHolder(binding: OrderSummaryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val titleView: TextView = binding.tvTransactionType
        private val descriptionView: TextView = binding.tvTransactionDesc
        private val timeView: TextView = binding.tvTransactionTime
        private val amountView: TextView = binding.tvDeduct
        private val balanceView: TextView = binding.tvTopupAmount
        private val indicatorView: ImageView = binding.ivIndicator

        fun bind(walletHistory: WalletHistory) {
            titleView.text = getTransactionTypeName(walletHistory.transactionType)
            descriptionView.text = walletHistory.walletDescription
            timeView.text = timeFormat.format(walletHistory.createdAt)
            amountView.text = activity.serialize(walletHistory.addedWallet)
            // The balance line is rebuilt on each bind as the label plus the serialized total.
            // Status branches below may replace it with a status message.
            balanceView.text = activity.getString(R.string.balance_wallet_transaction) + " " +
                    activity.serialize(walletHistory.totalWalletAmount)

            // Defaults for a credited row, set before the status checks. Without them, a reused
            // holder would keep the previous row's icon or colour whenever no branch below
            // matches.
            indicatorView.setImageDrawable(
                AppCompatResources.getDrawable(
                    activity,
                    R.drawable.ic_add_one
                )
            )
            amountView.setTextColor(
                activity.resources.getColor(R.color.color_app_green)
            )

            // 1 and 5 are credited entries, 10 a deduction, 12 a deduction tracked by its withdrawal status.
            when (walletHistory.walletStatus) {
                // For credited entries the three status checks run one after another, so when
                // several match, the later one wins for each property it sets. Example:
                // paygateGlobalStatus 2 with tMoneyStatus 3 gives the pending icon and
                // payment-pending text from the first check, but the green amount from the second.
                1, 5 -> {
                    indicatorView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            activity,
                            R.drawable.ic_add_one
                        )
                    )
                    // Gateway status 0 keeps green. 2 marks the payment pending and 4 or 6
                    // unsuccessful, both with the pending icon and a dark yellow amount. Other
                    // values change nothing.
                    when (walletHistory.paygateGlobalStatus) {
                        0 -> amountView.setTextColor(
                            activity.resources.getColor(R.color.color_app_green)
                        )
                        2 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_wallet_pending_payment
                                )
                            )
                            balanceView.text = activity.getString(R.string.text_payment_pending)
                            amountView.setTextColor(
                                activity.resources.getColor(R.color.color_app_yellow_dark)
                            )
                        }
                        4, 6 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_wallet_pending_payment
                                )
                            )
                            balanceView.text = activity.getString(R.string.text_payment_unsuccessful)
                            amountView.setTextColor(
                                activity.resources.getColor(R.color.color_app_yellow_dark)
                            )
                        }
                    }
                    // tMoneyStatus 0 means pending and 2 processing, both in dark yellow with the
                    // pending icon. 3 is green, and 4 is failed in red with the fail icon. Other
                    // values change nothing.
                    when (walletHistory.tMoneyStatus) {
                        0 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_wallet_pending_payment
                                )
                            )
                            balanceView.text = activity.getString(R.string.text_payment_pending)
                            amountView.setTextColor(
                                activity.resources.getColor(R.color.color_app_yellow_dark)
                            )
                        }
                        2 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_wallet_pending_payment
                                )
                            )
                            balanceView.text = activity.getString(R.string.text_payment_processing)
                            amountView.setTextColor(
                                activity.resources.getColor(R.color.color_app_yellow_dark)
                            )
                        }
                        3 -> amountView.setTextColor(
                            activity.resources.getColor(R.color.color_app_green)
                        )
                        4 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_pending_fail
                                )
                            )
                            balanceView.text = activity.getString(R.string.failed)
                            amountView.setTextColor(
                                activity.resources.getColor(R.color.color_app_red)
                            )
                        }
                    }
                    // Referral status 1 means pending in dark yellow with the pending icon. 2 is
                    // green, and 3 shows the cancel text in red with the fail icon.
                    when (walletHistory.referralStatus) {
                        1 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_wallet_pending_payment
                                )
                            )
                            balanceView.text = activity.getString(R.string.text_payment_pending)
                            amountView.setTextColor(
                                activity.resources.getColor(R.color.color_app_yellow_dark)
                            )
                        }
                        2 -> amountView.setTextColor(
                            activity.resources.getColor(R.color.color_app_green)
                        )
                        3 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_pending_fail
                                )
                            )
                            balanceView.text = activity.getString(R.string.text_cancel)
                            amountView.setTextColor(
                                activity.resources.getColor(R.color.color_app_red)
                            )
                        }
                    }
                }
                // A deduction keeps the default balance line but switches to the deduct icon and a
                // red amount. This uses color_red, while the failure branches use color_app_red.
                10 -> {
                    amountView.setTextColor(activity.resources.getColor(R.color.color_red))
                    indicatorView.setImageDrawable(
                        AppCompatResources.getDrawable(activity, R.drawable.ic_deduct)
                    )
                }
                12 -> {
                    // This branch reads resources through the item view's context with
                    // ContextCompat instead of the held activity. The deduct icon and red amount
                    // set here stay unless withdrawStatus is 1 or 3.
                    val context = itemView.context!!
                    amountView.setTextColor(ContextCompat.getColor(context, R.color.color_red))
                    indicatorView.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.ic_deduct)
                    )
                    // Withdrawal status 1 shows processing in dark yellow with the pending icon,
                    // and 3 shows failed in red with the fail icon. Other values keep the
                    // deduction look and the balance line.
                    when (walletHistory.withdrawStatus) {
                        1 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                context,
                                R.drawable.ic_wallet_pending_payment)
                            )
                            balanceView.text = context.getString(R.string.text_payment_processing)
                            amountView.setTextColor(ContextCompat.getColor(context, R.color.color_app_yellow_dark))
                        }
                        3 -> {
                            indicatorView.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    context,
                                    R.drawable.ic_pending_fail
                                )
                            )
                            balanceView.text = context.getString(R.string.failed)
                            amountView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_app_red
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
