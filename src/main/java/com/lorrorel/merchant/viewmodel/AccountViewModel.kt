/*
 * Holds the chosen account for binding and reports choices to the attached ItemActions view.
 * hasAccount becomes true on the first non-null account and never goes back to false.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import com.lorrorel.merchant.model.Accounts
import com.lorrorel.merchant.viewmodel.callback.ItemActions

class AccountViewModel(application: Application) : BaseViewModel<ItemActions>(application) {

    val hasAccount = ObservableField(false)

    var account: Accounts? = null
        get() = field
        set(value) {
            // Null keeps the old account but is still reported to onItemAccept.
            if (value != null) {
                hasAccount.set(true)
                field = value
            }
            view?.onItemAccept(value = value)
        }

    fun updateAccount(account: Accounts) {
        view?.onItemReject(value = account)
    }
}
