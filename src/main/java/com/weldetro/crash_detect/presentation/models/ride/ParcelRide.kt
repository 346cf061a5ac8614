/*
 * Parcelable holder for a ride's id and status. writeToParcel and Creator must handle the fields
 * in the same order, id then status.
 */
package com.weldetro.crash_detect.presentation.models.ride

import android.os.Parcel
import android.os.Parcelable

import com.weldetro.crash_detect.domain.models.ride.status.RideStatus

data class ParcelRide(
    val id: String,
    val status: RideStatus,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        // Status is stored by enum name, so renaming a RideStatus constant makes older parcels
        // fail valueOf.
        writeString(status.name)
    }

    class Creator : Parcelable.Creator<ParcelRide> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ParcelRide(
                id = readString()!!,
                status = RideStatus.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ParcelRide?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelRide> = Creator()
    }

    override fun describeContents() = 0
}
