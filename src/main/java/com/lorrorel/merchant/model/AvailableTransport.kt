/*
 * Models one transport option mapped from JSON by Gson, with price, promo, surge, driver and
 * selection fields, and lets it cross an Android Parcel. writeToParcel emits the fields in a fixed
 * sequence and CREATOR.createFromParcel reads them back in that same sequence straight into the
 * constructor, so the two must change together. Nullable doubles and the nested TypeDetails travel
 * behind an int presence flag, while booleans travel as ints. equals, hashCode and toString each
 * cover every constructor field.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Several fields such as isSelected and eta are var, and since hashCode reads them, changing one
 * after storing the object in a hashed collection changes its hash.
 */
class AvailableTransport(
        @SerializedName("_id")
        val id: String? = null,
        @SerializedName("promo_id")
        val promoId: String? = null,
        @SerializedName("promo_code")
        val promoCode: String? = "",
        @SerializedName("is_selected")
        var isSelected: Boolean = false,
        @SerializedName("estimate_price")
        val estimatePrice: Double? = null,
        @SerializedName("promo_amount")
        val promoAmount: Double? = null,
        @SerializedName("type_details")
        val typeDetails: TypeDetails? = null,
        @SerializedName("estimate_price_after_promo")
        val estimatePriceAfterPromo: String? = null,
        @SerializedName("eta")
        var eta: String? = null,
        @SerializedName("distance")
        val distance: Double = 0.0,


        @SerializedName("nearest_driver")
        var nearestDriver: String? = null,
        @SerializedName("is_apply_excess_pickup_fee")
        var isApplyExcessPickupFee: Boolean = false,
        @SerializedName("excess_pickup_limit")
        var excessPickupLimit: Double = 0.0,
        @SerializedName("surge_multiplier")
        var surgeMultiplier: String? = null,
        @SerializedName("is_apply_surge_price")
        val isApplySurgePrice: Boolean = false,

        @SerializedName("surge_start_hour")
        var surgeStartHour: String? = null,
        @SerializedName("surge_end_hour")
        var surgeEndHour: String? = null,

        @SerializedName("intention_id")
        var intentionId: String? = null,
) : Parcelable {

  // Strings go through writeString, which also carries null, so only the nullable doubles and
  // typeDetails need an explicit flag.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(promoId)
    parcel.writeString(promoCode)
    parcel.writeInt(if (isSelected) 1 else 0)
    // A null price writes a single 0, while a price of 12.5 writes 1 followed by 12.5; the reader
    // consumes the flag before deciding whether to read a double.
    if (estimatePrice == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(estimatePrice)
    }
    if (promoAmount == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(promoAmount)
    }
    if (typeDetails == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // typeDetails is written inline rather than with writeParcelable, so no class name precedes
      // it and the reader must call TypeDetails.CREATOR directly.
      typeDetails.writeToParcel(parcel, flags)
    }
    parcel.writeString(estimatePriceAfterPromo)
    parcel.writeString(eta)
    // From here on every value is written unconditionally, since these are non-null doubles,
    // booleans or nullable strings.
    parcel.writeDouble(distance)
    parcel.writeString(nearestDriver)
    parcel.writeInt(if (isApplyExcessPickupFee) 1 else 0)
    parcel.writeDouble(excessPickupLimit)
    parcel.writeString(surgeMultiplier)
    parcel.writeInt(if (isApplySurgePrice) 1 else 0)
    parcel.writeString(surgeStartHour)
    parcel.writeString(surgeEndHour)
    parcel.writeString(intentionId)
  }

  // Zero means the parcel holds no file descriptors.
  override fun describeContents(): Int {
    return 0
  }
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AvailableTransport) return false

    if (id != other.id) return false
    if (promoId != other.promoId) return false
    if (promoCode != other.promoCode) return false
    if (isSelected != other.isSelected) return false
    if (estimatePrice != other.estimatePrice) return false
    if (promoAmount != other.promoAmount) return false
    if (typeDetails != other.typeDetails) return false
    if (estimatePriceAfterPromo != other.estimatePriceAfterPromo) return false
    if (eta != other.eta) return false
    // The non-null doubles distance and excessPickupLimit use compareTo, and any nonzero result
    // counts as a difference.
    if (distance.compareTo(other.distance) != 0) return false
    if (nearestDriver != other.nearestDriver) return false
    if (isApplyExcessPickupFee != other.isApplyExcessPickupFee) return false
    if (excessPickupLimit.compareTo(other.excessPickupLimit) != 0) return false
    if (surgeMultiplier != other.surgeMultiplier) return false
    if (isApplySurgePrice != other.isApplySurgePrice) return false
    if (surgeStartHour != other.surgeStartHour) return false
    if (surgeEndHour != other.surgeEndHour) return false
    if (intentionId != other.intentionId) return false

    return true
  }

  // Each field folds into the hash with multiplier 31; null values add 0 and booleans add 1 or 0,
  // covering the same fields equals checks.
  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + (promoId?.hashCode() ?: 0)
    result = 31 * result + (promoCode?.hashCode() ?: 0)
    result = 31 * result + (if (isSelected) 1 else 0)
    result = 31 * result + (estimatePrice?.hashCode() ?: 0)
    result = 31 * result + (promoAmount?.hashCode() ?: 0)
    result = 31 * result + (typeDetails?.hashCode() ?: 0)
    result = 31 * result + (estimatePriceAfterPromo?.hashCode() ?: 0)
    result = 31 * result + (eta?.hashCode() ?: 0)
    result = 31 * result + distance.hashCode()
    result = 31 * result + (nearestDriver?.hashCode() ?: 0)
    result = 31 * result + (if (isApplyExcessPickupFee) 1 else 0)
    result = 31 * result + excessPickupLimit.hashCode()
    result = 31 * result + (surgeMultiplier?.hashCode() ?: 0)
    result = 31 * result + (if (isApplySurgePrice) 1 else 0)
    result = 31 * result + (surgeStartHour?.hashCode() ?: 0)
    result = 31 * result + (surgeEndHour?.hashCode() ?: 0)
    result = 31 * result + (intentionId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AvailableTransport(id=$id, promoId=$promoId, promoCode=$promoCode, isSelected=$isSelected, estimatePrice=$estimatePrice, promoAmount=$promoAmount, typeDetails=$typeDetails, estimatePriceAfterPromo=$estimatePriceAfterPromo, eta=$eta, distance=$distance, nearestDriver=$nearestDriver, isApplyExcessPickupFee=$isApplyExcessPickupFee, excessPickupLimit=$excessPickupLimit, surgeMultiplier=$surgeMultiplier, isApplySurgePrice=$isApplySurgePrice, surgeStartHour=$surgeStartHour, surgeEndHour=$surgeEndHour, intentionId=$intentionId)"
  }


  companion object CREATOR : Parcelable.Creator<AvailableTransport> {
    /**
     * Arguments are positional and evaluated left to right, so each read lines up with the
     * constructor parameter in the position writeToParcel wrote it; inserting a field in only one
     * of the two places shifts every later read.
     */
    override fun createFromParcel(parcel: Parcel): AvailableTransport {
      // For the nullable doubles and typeDetails a 0 flag yields null and skips the value,
      // mirroring the flags written above.
      return AvailableTransport(
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readInt() != 0,
              if (parcel.readInt() == 0) null else parcel.readDouble(),
              if (parcel.readInt() == 0) null else parcel.readDouble(),
              if (parcel.readInt() != 0) TypeDetails.CREATOR.createFromParcel(parcel) else null,
              parcel.readString(),
              parcel.readString(),
              parcel.readDouble(),
              parcel.readString(),
              parcel.readInt() != 0,
              parcel.readDouble(),
              parcel.readString(),
              parcel.readInt() != 0,
              parcel.readString(),
              parcel.readString(),
              parcel.readString()
      )
    }

    /**
     * Supplies a null-filled array of the requested size for parcel array reads.
     */
    override fun newArray(size: Int): Array<AvailableTransport?> {
      return arrayOfNulls(size)
    }
  }
}
