/*
 * Three no-argument callbacks: onPick, onFilter and onPrompt, returning nothing.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Pickable {
    fun onPick()
    fun onFilter()
    fun onPrompt()
}
