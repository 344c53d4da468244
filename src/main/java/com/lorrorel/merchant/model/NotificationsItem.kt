/*
 * Holds a notification record that Gson reads from JSON and Android components pass as a
 * Parcelable, optionally carrying an audio payload.
 */
package com.lorrorel.merchant.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.push.alert.PushNotification
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * isRead is a var, so an item can be marked read in place; date falls back to construction time
 * when absent.
 */
@Parcelize
data class NotificationsItem(

    @SerializedName("date")
    val date: Date = Date(),

    @SerializedName("is_read")
    var isRead: Boolean = false,

    @SerializedName("expiry_date")
    val expiryDate: Date? = null,

    @SerializedName("_id")
    val id: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("push_id")
    val pushId: String? = null,

    @SerializedName("audio")
    val audio: PushNotification.Content.Audio? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }
}
