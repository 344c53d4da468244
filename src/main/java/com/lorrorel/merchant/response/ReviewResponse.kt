package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.RatingTags

/**
 * Holds the rating tags Gson decodes from a review reply, with success defaulting to false.
 */
data class ReviewResponse(
    @SerializedName("rating_tags")
    var ratingTags: List<RatingTags>? = null,

    @SerializedName("success")
    var isSuccess: Boolean = false
)
