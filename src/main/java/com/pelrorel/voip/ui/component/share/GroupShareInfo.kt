/*
 * Carries a group's invitation link and name across Android Parcel boundaries, writing and reading
 * the two strings in one fixed order.
 */
package com.pelrorel.voip.ui.component.share

import android.os.Parcel
import android.os.Parcelable

internal data class GroupShareInfo(
    val link: String,
    val name: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    internal companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupShareInfo> {

            // Reads must follow the write order, link then name; a null string read here throws at
            // the non-null assertion.
            override fun createFromParcel(source: Parcel) =
                GroupShareInfo(link = source.readString()!!, name = source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<GroupShareInfo>(size)
        }
    }
}
