/*
 * Parcels a snapshot of activity state: whether it was simulated, a timestamp, the activity type
 * and a confidence value. Writer and creator both use the order Int, Long, String, Int, and the
 * two must stay aligned.
 */
package com.weldetro.crash_detect.presentation.models.activity

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType

data class ParcelActivityState(
    val simulated: Boolean,
    val timestamp: Long,
    val type: ActivityType,
    val confidence: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Stored as 1 or 0 and read back as true for any non-zero value.
        writeInt(if (simulated) 1 else 0)

        writeLong(timestamp)
        writeString(type.name)
        writeInt(confidence)
    }

    companion object CREATOR : Parcelable.Creator<ParcelActivityState> {
        override fun createFromParcel(parcel: Parcel): ParcelActivityState {
            return parcel.run {
                val simulated = parcel.readInt() != 0
                val timestamp = parcel.readLong()
                // valueOf throws if the written name is not an ActivityType constant, for example
                // after a constant is renamed.
                val type = ActivityType.valueOf(parcel.readString()!!)
                val confidence = parcel.readInt()

                ParcelActivityState(simulated, timestamp, type, confidence)
            }
        }

        override fun newArray(size: Int): Array<ParcelActivityState?> = arrayOfNulls(size)
    }

}
