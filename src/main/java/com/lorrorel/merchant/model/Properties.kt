/*
 * Gson target for place properties. It joins the name, region and country into one comma-separated
 * line.
 */
package com.lorrorel.merchant.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class Properties(
    @SerializedName("country") var country: String? = "",
    @SerializedName("name") var name: String? = null,
    @SerializedName("region") var region: String? = "",
    @SerializedName("id") var id: String? = null
) {
    /**
     * TextUtils.isEmpty treats both null and "" as empty, so only filled parts get a comma. For
     * example, name "Paris", region "" and country "France" give "Paris,France".
     */
    fun getFullAddress(): String {
        val address = StringBuilder()
        address.append(name)
        if (!TextUtils.isEmpty(region)) {
            address.append(",")
            address.append(region)
        }
        if (!TextUtils.isEmpty(country)) {
            address.append(",")
            address.append(country)
        }
        return address.toString()
    }
}
