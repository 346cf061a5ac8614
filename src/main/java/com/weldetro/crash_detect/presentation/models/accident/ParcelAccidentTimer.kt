/*
 * Carries an accident timer's state through a Parcel: a nullable accident id, a tick value and a
 * finished flag. They are written as a string, a long and an int, and read back in that order.
 */
package com.weldetro.crash_detect.presentation.models.accident

import android.os.Parcel
import android.os.Parcelable

data class ParcelAccidentTimer(
    val accidentId: String?,
    val tick: Long,
    val isFinished: Boolean
) : Parcelable {
    /**
     * A null accidentId read from the parcel stays null rather than becoming an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accidentId)
        parcel.writeLong(tick)
        // Stored as 1 or 0. The reader treats any nonzero int as true.
        parcel.writeInt(if (isFinished) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelAccidentTimer> {
        override fun createFromParcel(parcel: Parcel): ParcelAccidentTimer {
            return ParcelAccidentTimer(parcel)
        }

        override fun newArray(size: Int): Array<ParcelAccidentTimer?> {
            return arrayOfNulls(size)
        }
    }

}
