/*
 * Holds one report as Gson builds it: a title and a type, a list of label-value cards, chart data,
 * and table rows of string cells.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

class ReportData {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("cards")
    val cards = arrayListOf<LabelValue>()

    @SerializedName("chart")
    val chart = GraphData()

    @SerializedName("table")
    val table = arrayListOf<List<String>>()

}
