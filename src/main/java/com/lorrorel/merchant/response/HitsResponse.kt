/*
 * Holds Address2 entries parsed from the JSON hits array, read-only outside the class.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Address2

class HitsResponse {
    @SerializedName("hits")
    var hits: List<Address2>? = null
        private set
}
