/*
 * Holds an earnings report decoded from JSON by Gson; only total and the data list are readable
 * outside the class, the other fields being private with no accessors.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * A class representation of earnings summary.
 */
class EarningsSummary {

    @SerializedName("end_date")
    private var endDate: String? = null

    @SerializedName("duration")
    private var duration: Double = 0.toDouble()

    @SerializedName("total")
    val total: Double = 0.toDouble()

    @SerializedName("currency")
    private var currency: String? = null

    @SerializedName("units")
    private var units: String? = null

    @SerializedName("start_date")
    private var startDate: String? = null

    /**
     * Starts as an empty list, so a response without a data key yields no entries rather than
     * null.
     */
    @SerializedName("data")
    val data = ArrayList<ReportData>()
}
