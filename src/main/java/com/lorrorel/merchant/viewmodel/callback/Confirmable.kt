/*
 * One confirm callback taking no arguments and returning nothing.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Confirmable {
    fun confirm()
}
