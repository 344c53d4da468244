/*
 * Wraps the list of Detail items that Gson reads from the items key.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class Invoice(@SerializedName("items") var items: ArrayList<Detail>? = ArrayList()) {
    override fun toString(): String {
        return "Invoice(items=$items)"
    }
}
