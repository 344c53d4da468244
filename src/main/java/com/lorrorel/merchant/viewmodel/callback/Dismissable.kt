/*
 * One dismiss callback; DismissableViewModel uses this type as its view.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Dismissable {
    fun dismiss()
}
