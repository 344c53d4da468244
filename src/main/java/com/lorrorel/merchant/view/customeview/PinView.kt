package com.lorrorel.merchant.view.customeview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The one-time-code field of the OTP screen (activity_otp). OtpActivity reads and clears its text,
 * enables it and watches it for the fourth digit, so a plain edit text is all it needs.
 */
class PinView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
