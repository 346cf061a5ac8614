/*
 * Parcels a single yes/no answer about whether a cancelled accident was a real one, stored as an
 * Int.
 */
package com.weldetro.crash_detect.presentation.models.accident

import android.os.Parcel
import android.os.Parcelable

data class ParcelQuestions (
    val accidentCancelledIsRealAccident: Boolean
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(if (accidentCancelledIsRealAccident) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ParcelQuestions> {
        override fun createFromParcel(parcel: Parcel): ParcelQuestions = parcel.run {
            // Any non-zero value reads as true, matching the 1 written for true and the 0 for
            // false.
            val cancelledIsRealAccident = readInt() != 0

            ParcelQuestions(cancelledIsRealAccident)
        }

        override fun newArray(size: Int): Array<ParcelQuestions?> = arrayOfNulls(size)
    }
}
