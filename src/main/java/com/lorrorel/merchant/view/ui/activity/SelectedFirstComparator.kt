/*
 * Orders transport options so that the selected ones come first.
 */
package com.lorrorel.merchant.view.ui.activity

import com.lorrorel.merchant.model.AvailableTransport
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Comparator that puts the selected [AvailableTransport] item first.
 */
class SelectedFirstComparator : Comparator<AvailableTransport> {
    override fun compare(a: AvailableTransport, b: AvailableTransport): Int {
        // Negating makes selected items false, which sorts before true; equal selection gives
        // zero, so a stable sort keeps their order.
        return compareValues(!a.isSelected, !b.isSelected)
    }
}
