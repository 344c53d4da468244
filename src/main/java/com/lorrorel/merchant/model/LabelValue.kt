/*
 * A label and value pair filled by Gson from JSON; the private setters stop outside code from
 * changing them.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

class LabelValue {
    @SerializedName("label")
    var label: String? = null
        private set

    @SerializedName("value")
    var value: String? = null
        private set
}
