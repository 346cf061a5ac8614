/*
 * A vehicle summary that travels between Android components as a Parcelable, with every field
 * optional. The parcel constructor reads values back in exactly the order writeToParcel writes
 * them. Adding or reordering a field therefore means changing both together.
 */
package com.weldetro.smartset.mvp.garage.adapters.items

import android.os.Parcel
import android.os.Parcelable

data class ProductItem(
    val id: String? = null,
    val imageId: String? = null,
    val imageUrl: String? = null,
    val type: String? = null,
    val brandId: String? = null,
    val brand: String? = null,
    val modelId: String? = null,
    val model: String? = null,
    val year: Int? = null,
    ) : Parcelable {
    /**
     * The year is read with readValue and cast with as? Int, so a null year written by writeValue
     * comes back as null rather than 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageId)
        parcel.writeString(imageUrl)
        parcel.writeString(type)
        parcel.writeString(brandId)
        parcel.writeString(brand)
        parcel.writeString(modelId)
        parcel.writeString(model)
        // writeValue is used instead of writeInt so that a null year can be stored.
        parcel.writeValue(year)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it under the field name that Parcelable unparceling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<ProductItem> {
        override fun createFromParcel(parcel: Parcel): ProductItem = ProductItem(parcel)

        override fun newArray(size: Int): Array<ProductItem?> = arrayOfNulls(size)
    }
}
