/*
 * Shows notifications as rows with a message, a read or unread state, and a date label, and can
 * append more items later. Each holder reads the shared mutable items list by position. Dates
 * become "today" or "yesterday" strings, or a capitalized long date from the activity's app
 * settings. A click passes the tapped NotificationsItem to the onClick lambda.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.TitleItemBinding
import com.lorrorel.merchant.model.NotificationsItem
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import org.apache.commons.lang3.time.DateUtils
import java.util.Date

class NotificationAdapter(
    private val items: MutableList<NotificationsItem>,
    private val activity: BaseActivity<*, *>,
    private val onClick: (notification: NotificationsItem) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    /**
     * Both reference dates are fixed when the adapter is constructed. Yesterday is exactly 24
     * hours, or 86,400,000 ms, before that moment.
     */
    private val today = Date()
    private val yesterday = Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24)

    /**
     * DateUtils.isSameDay compares calendar days, so any time on the same day matches. Today is
     * checked first, and the long date format is only the fallback.
     */
    private fun formatDateLabel(date: Date): String {
        return when {
            DateUtils.isSameDay(date, today) -> activity.getString(R.string.text_today)
            DateUtils.isSameDay(date, yesterday) -> activity.getString(R.string.text_yesterday)
            else -> org.apache.commons.lang3.StringUtils.capitalize(activity.appSettings.longDateFormat.format(date))
        }
    }

    /**
     * Appends to the existing list rather than replacing it, then redraws every row.
     */
    fun addItems(newItems: List<NotificationsItem>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_notification_text, parent, false))
    }

    inner class NotificationViewHolder(private val binding: TitleItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ), View.OnClickListener {
        private val layout = binding.rlNotification
        private val message = binding.tvMsg
        private val statusIcon = binding.ivNStatus
        private val date = binding.tvDate

        init {
            layout.setOnClickListener(this)
        }

        /**
         * Read rows get the app text color and the read icon, and unread rows get black text. Both
         * branches set both properties, so recycled rows stay correct.
         */
        fun bind(position: Int) {
            val notification = items[position]

            message.text = notification.message
            if (notification.isRead) {
                statusIcon.setImageResource(R.drawable.ic_read_noti)
                message.setTextColor(ContextCompat.getColor(activity, R.color.color_app_text))
            } else {
                statusIcon.setImageResource(R.drawable.ic_unread_noti)
                message.setTextColor(ContextCompat.getColor(activity, R.color.color_black))
            }

            date.text = formatDateLabel(notification.date)
        }

        override fun onClick(view: View?) {
            view?.run {
                when (id) {
                    R.id.rlNotification -> {
                        // A holder whose row is being removed or re-laid out reports NO_POSITION,
                        // and indexing items with it would fail.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            onClick(items[adapterPosition])
                        }
                    }
                }
            }
        }
    }
}
