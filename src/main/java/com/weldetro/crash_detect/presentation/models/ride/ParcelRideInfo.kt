/*
 * Parcelable holder for ride distance, duration and step count. Creator reads the two longs and
 * then the int in exactly the order writeToParcel writes them, since a parcel carries no field
 * names.
 */
package com.weldetro.crash_detect.presentation.models.ride

import android.os.Parcel
import android.os.Parcelable

data class ParcelRideInfo(
    val distance: Long,
    val duration: Long,
    val stepsTaken: Int,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(distance)
        writeLong(duration)
        writeInt(stepsTaken)
    }

    class Creator : Parcelable.Creator<ParcelRideInfo> {
        /**
         * Swapping the two readLong calls would silently exchange distance and duration.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ParcelRideInfo(
                distance = readLong(),
                duration = readLong(),
                stepsTaken = readInt()
            )
        }
        override fun newArray(size: Int): Array<ParcelRideInfo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how the Android framework locates
         * the creator when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelRideInfo> = Creator()
    }

    override fun describeContents() = 0
}
