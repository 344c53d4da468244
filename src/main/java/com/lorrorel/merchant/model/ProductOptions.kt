/*
 * Describes a product option and its choices, decoded from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle fields in the
 * same order. The choices list travels as a presence flag, a count and then each element, so three
 * choices are written as 1, 3 and three Choices records.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductOptions(
    @SerializedName("max_choice")
    val maxChoice: Int = 0,
    @SerializedName("min_choice")
    val minChoice: Int = 0,
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("choice_required")
    val choiceRequired: Boolean = false,
    @SerializedName("choices")
    val choices: ArrayList<Choices>? = null
): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    constructor(me: Parcel) : this(
        maxChoice = me.readInt(),
        minChoice = me.readInt(),
        productId = me.readString(),
        name = me.readString(),
        description = me.readString(),
        id = me.readString(),
        type = me.readString(),
        choiceRequired = me.readInt() != 0,
        choices = me.let {
            // A 0 flag means choices was null, which stays distinct from an empty list (flag 1,
            // size 0).
            if (it.readInt() == 0) null
            else {
                // Element count followed by the elements, as written by writeToParcel
                val size = it.readInt()
                // Presizing the list to the stored count avoids regrowth while the elements are
                // added.
                ArrayList<Choices>(size).apply {
                    for (index in 0 until size) add(Choices.CREATOR.createFromParcel(it))
                }
            }
        }
    )

    /**
     * A string representation of the model of type [ProductOptions]
     */
    override fun toString(): String {
        return "ProductOptions(maxChoice=$maxChoice, minChoice=$minChoice, productId=$productId, " +
            "name=$name, description=$description, id=$id, type=$type, choiceRequired=$choiceRequired, choices=$choices)"
    }

    /**
     * Describes the marshaled data representation of this Parcel.
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * The writeToParcel ensures that all the state of the object is saved correctly
     * before the object is "destroyed".
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(maxChoice)
            it.writeInt(minChoice)
            it.writeString(productId)
            it.writeString(name)
            it.writeString(description)
            it.writeString(id)
            it.writeString(type)
            // Booleans travel as ints; the constructor maps any nonzero value back to true.
            it.writeInt(if (choiceRequired) 1 else 0)
            if (choices == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(choices.size)
                // Each choice appends itself to the same parcel with the caller's flags, and the
                // constructor reads them back through Choices.CREATOR.
                choices.forEach { choice -> choice.writeToParcel(dest, flags)  }
            }
        }
    }

    /**
     * Initialize model from calling its CREATOR
     */
    companion object CREATOR : Parcelable.Creator<ProductOptions> {
        override fun createFromParcel(parcel: Parcel): ProductOptions {
            return ProductOptions(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<ProductOptions?> {
            return arrayOfNulls(size)
        }
    }
}
