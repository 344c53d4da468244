package com.lorrorel.merchant.data.utils

import android.content.Context
import android.graphics.Typeface
import f.j.e.e.f_2
import java.util.Hashtable

object TypefaceCache {
    private val cache: Hashtable<Int, Typeface?> = Hashtable<Int, Typeface?>()
    fun getTypeface(id: Int, context: Context): Typeface? {
        var tf: Typeface? = cache[id]
        // A failed or null lookup is never stored, so the next call tries again.
        if (tf == null) {
            try {
                tf = f_2.g(context.applicationContext, id)
            } catch (e: Exception) {
                return null
            }
            cache[id] = tf
        }
        return tf
    }
}
