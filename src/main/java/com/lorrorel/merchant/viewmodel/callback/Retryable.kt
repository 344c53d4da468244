/*
 * One retry callback; PushRegistrationViewModel uses this as its view type.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Retryable {
    fun retry()
}
