/*
 * Accept and reject callbacks for an Accounts item; only accept allows null.
 */
package com.lorrorel.merchant.viewmodel.callback

import com.lorrorel.merchant.model.Accounts

interface ItemActions {
    fun onItemAccept(value: Accounts?)
    fun onItemReject(value: Accounts)
}
