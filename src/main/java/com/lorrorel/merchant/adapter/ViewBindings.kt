/*
 * Groups static helpers that put formatted amounts and dates, visibility, remote images, status
 * icons and click listeners onto views. All except setDebouncedClickListener are @JvmStatic, so
 * Java code reaches them as static methods of ViewBindings. Number and date formatting is
 * delegated to the CurrencyFormatter and DateFormats singletons.
 */
package com.lorrorel.merchant.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.CurrencyFormatter
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.utils.DebouncedClickListener
import java.util.Date

object ViewBindings {

    @JvmStatic
    fun bindAmount(view: TextView, amount: Double?) {
        view.text = CurrencyFormatter.getInstance().formatAmount(amount)
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * Loads [url] relative to the image base URL kept in the app preferences.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, cropCircle: Boolean) {
        // The two branches differ only in the CircleCrop transform. In both, the same placeholder
        // drawable is shown while loading and again if the load fails.
        if (cropCircle) {
            Glide.with(view.context)
                .load(AppPreferences.Factory.getOrCreate(view.context.applicationContext).imageBaseUrl + url)
                .transform(CircleCrop())
                .error(placeholder)
                .placeholder(placeholder)
                .into(view);
        } else {
            Glide.with(view.context)
                .load(AppPreferences.Factory.getOrCreate(view.context.applicationContext).imageBaseUrl + url)
                .error(placeholder)
                .placeholder(placeholder)
                .into(view);
        }
    }

    @JvmStatic
    fun bindDate(view: TextView, date: Date?) {
        // A null date is shown as the current date and time instead of leaving the view empty.
        view.text = DateFormats.getInstance().dateTimeBulletFormat.format(date ?: Date())
    }

    // Status 2 shows the pending icon, 3 the completed icon and 9 the cancelled icon.
    @JvmStatic
    fun setPaymentStatusIcon(view: AppCompatImageView, status: Int) {
        // Any other status leaves the current image unchanged, so a reused view keeps whatever
        // icon it showed before.
        when (status) {
            2 -> view.setImageResource(R.drawable.ic_payment_pending)
            3 -> view.setImageResource(R.drawable.ic_payment_completed)
            9 -> view.setImageResource(R.drawable.ic_payment_cancelled)
        }
    }

    /**
     * A non-null listener is wrapped in DebouncedClickListener before being set. Null removes any
     * listener already on the view.
     */
    fun setDebouncedClickListener(view: View, listener: View.OnClickListener?) {
        listener?.let {
            view.setOnClickListener(DebouncedClickListener(it))
        }
        if (listener == null) {
            view.setOnClickListener(null)
        }
    }
}
