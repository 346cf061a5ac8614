/*
 * Carries a file's name, path and size through a Parcel as two strings followed by a long, which
 * the Parcel constructor reads back in that same order.
 */
package com.weldetro.crash_detect.presentation.models.accident

import android.os.Parcel
import android.os.Parcelable

data class ParcelAccidentFile(
    val name: String,
    val path: String,
    val size: Long
) : Parcelable {
    /**
     * A null name or path read from the parcel becomes an empty string, so these fields never hold
     * null.
     */
    constructor (parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        dest.writeLong(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelAccidentFile> {
        override fun createFromParcel(parcel: Parcel): ParcelAccidentFile {
            return ParcelAccidentFile(parcel)
        }

        override fun newArray(size: Int): Array<ParcelAccidentFile?> {
            return arrayOfNulls(size)
        }
    }

}
