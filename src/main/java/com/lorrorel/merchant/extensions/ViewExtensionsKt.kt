package com.lorrorel.merchant.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bumptech.glide.load.Transformation
import com.google.android.material.snackbar.Snackbar
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ConsumableValue
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.ImageLoader
import com.lorrorel.merchant.model.Product
import com.lorrorel.merchant.model.SnackMsg
import androidx.core.view.ViewCompat

/**
 * Modify [AppCompatEditText] to add eye icon to hide or show password in text input.
 * Register a touch on the icon to toggle between [PasswordTransformationMethod] and [HideReturnsTransformationMethod].
 */
@SuppressLint("ClickableViewAccessibility")
fun AppCompatEditText.addPasswordVisibility() {

    transformationMethod = PasswordTransformationMethod.getInstance()
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_password_visible_on, 0)

    setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // A release within one icon width of the view's right edge counts as a tap on the end
            // drawable set above. compoundDrawables[2] is the right-side slot.
            if (event.rawX >= right - compoundDrawables[2].bounds.width()) {
                if (transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                    transformationMethod = PasswordTransformationMethod.getInstance()
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_password_visible_on, 0)
                } else {
                    transformationMethod = HideReturnsTransformationMethod.getInstance()
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_password_visible_off, 0)
                }
                // Keeps focus on the field and puts the cursor at the end of the text after the
                // transformation is switched.
                requestFocus()
                setSelection(text.toString().length)
                // Consuming the release stops it from also being handled as a normal tap. Every
                // other touch returns false and passes through.
                return@setOnTouchListener true
            }
        }
        false
    }
}


fun coloredText(color: Int, s: CharSequence): SpannableString {
    return s.applySpan(ForegroundColorSpan(color))
}


fun Snackbar.styleSnackbar(context: Context, snackMsg: SnackMsg) =
    with(this.view) {
        // This throws ClassCastException if the snackbar view's layout params are not
        // MarginLayoutParams. The same _12sdp size is used for all four margins.
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                val w = context.resources.getDimension(R.dimen._12sdp).toInt()
                setMargins(w, w, w, w)
            }

        // The match is exact and case-sensitive. Any other msgType gets the default background.
        background = when (snackMsg.msg_type) {
            "ERROR" -> ContextCompat.getDrawable(context, R.drawable.bg_snackbar_error)
            "SUCCESS" -> ContextCompat.getDrawable(context, R.drawable.bg_snackbar_success)
            else -> ContextCompat.getDrawable(context, R.drawable.bg_snackbar)
        }

        ViewCompat.setElevation(this, 10.0f)
    }


/**
 * Function to load image into view. Requires Glide
 * @param [placeholder] Placeholder Icon
 */
fun ImageView.loadPlaceholder(placeholder: Int) {
    ImageLoader
        .with(this)
        .load(placeholder)
        .into(this)
}


/**
 * Function to load image into view. Requires Glide
 * @param [url] image url
 * @param [placeholder] Placeholder Icon
 * @param [transformations] Transformation to apply
 */
fun ImageView.loadTransformedImage(url: Any?, placeholder: Int, transformations: Transformation<Bitmap>) {

    if (transformations is com.bumptech.glide.load.resource.bitmap.RoundedCorners) {
        ImageLoader
            .with(this)
            .load(url)
            .transform(transformations)
            .placeholder(placeholder)
            .into(this)
    } else {
        ImageLoader
            .with(this)
            .load(url)
            .transform(transformations, com.bumptech.glide.load.resource.bitmap.RoundedCorners(25))
            .placeholder(placeholder)
            .into(this)
    }
}


/**
 * Function to load image into view. Requires Glide
 * @param [url] image url
 * @param [placeholder] Placeholder Icon
 * @param [isCircular] Should be true if you want a circular image
 */
fun ImageView.loadImage(url: Any?, placeholder: Int, isCircular: Boolean = false) {
    if (isCircular)
        ImageLoader
            .with(this)
            .load(url)
            .placeholder(placeholder)
            .override(resources.getDimensionPixelSize(R.dimen._46sdp))
            .into(this)
    else ImageLoader
        .with(this)
        .load(url)
        .placeholder(placeholder)
        .into(this)
}


fun boldText(s: CharSequence): SpannableString {
    return s.applySpan(StyleSpan(Typeface.BOLD))
}


/**
 * To concatenate two spannable string
 */
fun SpannableString.concatSpannable(s: SpannableString) : SpannableString {
    // TextUtils.concat keeps the spans of both parts in the result, and neither input is changed.
    return SpannableString(TextUtils.concat(this, s))
}


/**
 * Set view status when order is updated
 * A text view gets the status text, a layout gets the status color
 */
fun View.setOrderStatus(status: String?) {
    try {
        when (this) {
            is TextView -> {
                text = AppUtils.instance.getOrderStatusText(status)
            }

            is ConstraintLayout -> {
                // Looks up a color named order_status_ plus the status, for example
                // "order_status_null" for a null status. An unknown name gives id 0, getColor then
                // throws, and the catch paints the layout gray.
                this.setBackgroundColor(
                    /** Change color of the view base on the status of the order
                     * **/
                    ContextCompat.getColor(
                        this.context,
                        resources.getIdentifier(
                            "order_status_$status", "color",
                            LorroRelApplication.appContext()!!.packageName
                        )
                    )
                )
            }
        }
    } catch (e: Exception) {
        if (this is ConstraintLayout) {
            this.setBackgroundColor(
                /** Change color of the view base on the status of the order
                 * **/
                ContextCompat.getColor(this.context, R.color.gray)
            )
        }
        ErrorLogger.log("ViewExtension", e)
    }
}


/**
 * To set the status text and color of the product base on its state
 */
fun View.setProductStatus(product: Product?) {
    try {
        when (this) {
            is TextView -> {
                text =
                    AppUtils.instance.getProductStatusText(
                        product?.status?.toString()
                    )

                // Runs after the text is set. A failed color lookup, such as product_status_null
                // for a null product, leaves the new text in its old color.
                this.setTextColor(
                    /** Change color of the view base on the status of the product
                     * **/
                    ContextCompat.getColor(
                        this.context,
                        resources.getIdentifier(
                            "product_status_${product?.status?.toString()}",
                            "color",
                            LorroRelApplication.appContext()!!.packageName
                        )
                    )
                )
            }
        }
    } catch (e: Exception) {
        ErrorLogger.log("ViewExtension", e)
    }
}


fun View.setupSnackBar(
    lifecycleOwner: LifecycleOwner,
    snackbarEvent: LiveData<ConsumableValue<SnackMsg>>
) {

    snackbarEvent.observe(lifecycleOwner) { onSnackbarEvent(it)
    }

}


private fun View.onSnackbarEvent(snackbarConsumable : ConsumableValue<SnackMsg>) {

    // If consume() returns null, nothing is shown.
    snackbarConsumable.consume()?.let { showSnackBar(it) }
}


/**
 * An extension function to animate a view;
 * Trying to make the view shake
 */
fun View.shake() {
    val shakeAnimation =
        TranslateAnimation(0f, 10f, 0f, 0f)
    val animCycle = 7.0f
    val shakeDuration = 500

    shakeAnimation.interpolator = CycleInterpolator(animCycle)
    shakeAnimation.duration = shakeDuration.toLong()
    startAnimation(shakeAnimation)
}


/**
 * Function to show snackbar
 * @param snackMsg - A SnackMsg object
 */
fun View.showSnackBar(snackMsg: SnackMsg) {

    val snackbar = Snackbar.make(this, snackMsg.msg, snackMsg.length)
    snackbar.setTextColor(ContextCompat.getColor(snackbar.context, R.color.color_white))

    val snackTextView = snackbar.view
        .findViewById<TextView>(R.id.snackbar_text)

    // Lets long messages wrap instead of being cut to one line. The lookup may return null, hence
    // the safe call.
    snackTextView?.setSingleLine(false)

    // Customize snackbar
    snackbar.styleSnackbar(snackbar.context, snackMsg)

    snackbar.show()
}


private fun CharSequence.applySpan(span: Any): SpannableString {

    // Only String and SpannableString keep their text. A SpannedString or StringBuilder becomes
    // empty.
    val spannable = when (this) {
        is String -> {
            SpannableString(this)
        }
        is SpannableString -> {
            // A SpannableString argument is changed in place and returned, so the caller's
            // instance gains the span too.
            this
        }
        else -> {
            // Unsupported type, span an empty string
            SpannableString("")
        }
    }

    // The span covers the whole text. With EXCLUSIVE_EXCLUSIVE, text later inserted at either end
    // is not covered. An empty string gets a zero-length span.
    spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}


/**
 * To build multiple spannable string and have global functionality to perform the operation
 */
fun buildSpannable(func:  () -> SpannableString): SpannableString {
    return func.invoke()
}


fun strikethroughText(s: CharSequence): SpannableString {
    return s.applySpan(StrikethroughSpan())
}


fun View.vibrate2(duration: Long) {

    // VibrationEffect exists only from API 26, so older devices take the duration-only call. The
    // duration is in milliseconds in both branches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                duration,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    } else {
        //deprecated in API 26
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(duration)
    }
}
