package com.lorrorel.merchant.data.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The entry point through which the app starts its Glide requests; each `with` gives Glide's own
 * RequestManager for the view, context (an activity too) or fragment.
 */
object ImageLoader {
    fun with(view: View): RequestManager = Glide.with(view)
    fun with(context: Context): RequestManager = Glide.with(context)
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
}
