/*
 * Holds five Gson-mapped lists of tag strings keyed rating1 through rating5 plus a country id,
 * with value equality, hashing and a text form over all six fields.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

class RatingTags(
  @SerializedName("rating1")
  val oneStarTags: List<String>? = null,
  @SerializedName("rating2")
  val twoStarTags: List<String>? = null,
  @SerializedName("rating3")
  val threeStarTags: List<String>? = null,
  @SerializedName("rating4")
  val fourStarTags: List<String>? = null,
  @SerializedName("rating5")
  val fiveStarTags: List<String>? = null,
  @SerializedName("country_id")
  val countryId: String? = null
) {


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RatingTags) return false

    // Each list comparison is order-sensitive, and a null list equals only another null list, not
    // an empty one.
    if (oneStarTags != other.oneStarTags) return false
    if (twoStarTags != other.twoStarTags) return false
    if (threeStarTags != other.threeStarTags) return false
    if (fourStarTags != other.fourStarTags) return false
    if (fiveStarTags != other.fiveStarTags) return false
    if (countryId != other.countryId) return false

    return true
  }

  override fun hashCode(): Int {
    // Nulls add 0 and each field folds in with multiplier 31, in the same order equals checks
    // them.
    var result = oneStarTags?.hashCode() ?: 0
    result = 31 * result + (twoStarTags?.hashCode() ?: 0)
    result = 31 * result + (threeStarTags?.hashCode() ?: 0)
    result = 31 * result + (fourStarTags?.hashCode() ?: 0)
    result = 31 * result + (fiveStarTags?.hashCode() ?: 0)
    result = 31 * result + (countryId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // Labels use the JSON keys and the name RatingTagsItem rather than the property and class
    // names.
    return "RatingTagsItem(rating1=$oneStarTags, rating2=$twoStarTags, rating3=$threeStarTags, rating4=$fourStarTags, rating5=$fiveStarTags, countryId=$countryId)"
  }


}
