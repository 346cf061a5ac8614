/*
 * Bundles the two buffer sizes, the sensor and pilot settings and a video id into one Parcelable.
 * The nested configs are written inline through their own writeToParcel and read back through
 * their CREATORs, with no marker between them, so writer and reader must handle fields in the same
 * order.
 */
package com.weldetro.crash_detect.presentation.models.crash

import android.os.Parcel
import android.os.Parcelable

data class ParcelConfig(
    val adjunctBufferSize: Int,
    val mainBufferSize: Int,
    val parcelSensorsConfig: ParcelSensorsConfig,
    val parcelPilotConfig: ParcelPilotConfig,
    val presentationVideoId: String): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelConfig> = object : Parcelable.Creator<ParcelConfig> {
            override fun createFromParcel(parcel: Parcel): ParcelConfig {
                // Argument order mirrors writeToParcel: adjunct size, main size, sensors, pilot,
                // then the video id; swapping the two ints would quietly swap the buffer sizes.
                return ParcelConfig(
                    parcel.readInt(),
                    parcel.readInt(),
                    ParcelSensorsConfig.CREATOR.createFromParcel(parcel),
                    ParcelPilotConfig.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<ParcelConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(adjunctBufferSize)
        dest.writeInt(mainBufferSize)
        parcelSensorsConfig.writeToParcel(dest, flags)
        parcelPilotConfig.writeToParcel(dest, flags)
        dest.writeString(presentationVideoId)
    }
}
