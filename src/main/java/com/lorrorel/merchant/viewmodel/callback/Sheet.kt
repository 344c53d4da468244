/*
 * Three no-argument sheet callbacks: expand, collapse and hide.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Sheet {
    fun onExpand()
    fun onCollapse()
    fun onHide()
}
