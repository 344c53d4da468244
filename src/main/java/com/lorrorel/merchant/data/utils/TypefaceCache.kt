/*
 * Caches fonts loaded from resource ids in a process-wide Hashtable. A failed or null load returns
 * null and is not cached, so it is tried again on the next call.
 */
package com.lorrorel.merchant.data.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.util.Hashtable

object TypefaceCache {
    private val cache: Hashtable<Int, Typeface?> = Hashtable<Int, Typeface?>()
    fun getTypeface(id: Int, context: Context): Typeface? {
        var tf: Typeface? = cache[id]
        if (tf == null) {
            try {
                tf = ResourcesCompat.getFont(context.applicationContext, id)
            } catch (e: Exception) {
                return null
            }
            if (tf != null) cache[id] = tf
        }
        return tf
    }
}
