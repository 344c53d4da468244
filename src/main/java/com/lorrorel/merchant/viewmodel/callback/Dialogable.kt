/*
 * Asks the implementer to dismiss its dialog through one method.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Dialogable {
    fun dismissDialog()
}
