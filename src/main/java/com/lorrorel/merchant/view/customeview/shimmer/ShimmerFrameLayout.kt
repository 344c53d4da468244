package com.lorrorel.merchant.view.customeview.shimmer

import android.content.Context
import android.util.AttributeSet

/**
 * The loading placeholder of the address and home layouts: Facebook's shimmer layout, which
 * sweeps a highlight over its children between startShimmer and stopShimmer.
 */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : com.facebook.shimmer.ShimmerFrameLayout(context, attrs, defStyle)
