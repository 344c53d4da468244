package com.lorrorel.merchant.view.customeview

import android.content.Context
import android.util.AttributeSet

/**
 * The code entry of the OTP screen: an EditText drawn as one box per digit (4 by default, the
 * layout's itemCount), whose text and text listeners are those of the EditText.
 */
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = com.chaos.view.R.attr.pinViewStyle,
) : com.chaos.view.PinView(context, attrs, defStyle)
