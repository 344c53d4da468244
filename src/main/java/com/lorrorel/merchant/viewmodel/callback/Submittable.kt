/*
 * Pair of no-argument callbacks: onSubmit and onCancelSubmit.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Submittable {
    fun onSubmit()
    fun onCancelSubmit()
}
