/*
 * One callback asking the implementer to scroll to the top.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Scrollable {
    fun scrollToTop()
}
