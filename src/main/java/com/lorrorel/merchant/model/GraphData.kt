/*
 * Holds the values and labels of a chart as parallel lists filled by Gson.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

class GraphData {
    @SerializedName("graph")
    private var graph:String? = null

    @SerializedName("values")
    val values:ArrayList<Double> = ArrayList()

    @SerializedName("labels")
    val labels:ArrayList<String> = ArrayList()

}
