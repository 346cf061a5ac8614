/*
 * Carries four sensor frequencies as a Parcelable, flattened to four ints in declaration order
 * with no tag or length. This lets ParcelConfig write it inline in the middle of its own parcel
 * and read it back in place.
 */
package com.weldetro.crash_detect.presentation.models.crash

import android.os.Parcel
import android.os.Parcelable

data class ParcelSensorsConfig(
    val gyroFrequency: Int,
    val accFrequency: Int,
    val orientationFrequency: Int,
    val locationFrequency: Int
    ): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelSensorsConfig> = object : Parcelable.Creator<ParcelSensorsConfig> {
            override fun createFromParcel(parcel: Parcel): ParcelSensorsConfig {
                // Reads the ints in the order writeToParcel wrote them: gyro, accelerometer,
                // orientation, location; reordering only one side would mislabel the values
                // without any error.
                return ParcelSensorsConfig(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ParcelSensorsConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(gyroFrequency)
        dest.writeInt(accFrequency)
        dest.writeInt(orientationFrequency)
        dest.writeInt(locationFrequency)
    }
}
