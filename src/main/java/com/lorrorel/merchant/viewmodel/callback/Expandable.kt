/*
 * Single expand callback with no arguments and no return value.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Expandable {
    fun expand()
}
