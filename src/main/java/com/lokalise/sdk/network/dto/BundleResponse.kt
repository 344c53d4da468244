/*
 * Top-level wrapper of the bundle response; bundle is null when absent.
 */
package com.lokalise.sdk.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BundleResponse(
    @SerializedName("bundle")
    @Expose(serialize = false)
    val bundle: Bundle?
)
