/*
 * Holds two distance goals in kilometres and an end date as a Parcelable, written as two ints
 * followed by a string; ParcelConfig writes it inline inside its own parcel.
 */
package com.weldetro.crash_detect.presentation.models.crash

import android.os.Parcel
import android.os.Parcelable

data class ParcelPilotConfig(
    val distanceFirstGoalKm: Int,
    val distanceSecondGoalKm: Int,
    val endDate: String) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelPilotConfig> = object : Parcelable.Creator<ParcelPilotConfig> {
            override fun createFromParcel(parcel: Parcel): ParcelPilotConfig {
                return ParcelPilotConfig(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ParcelPilotConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(distanceFirstGoalKm)
        dest.writeInt(distanceSecondGoalKm)
        dest.writeString(endDate)
    }
}
