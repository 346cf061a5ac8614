/*
 * Bundles seven audio-processing settings, each with a default, and makes them Parcelable so they
 * can be passed as a Parcel. writeToParcel writes the fields in declaration order, and CREATOR
 * reads them back by position in that same order, so the two must always change together.
 */
package com.weldetro.smartset.services.audio.models

import android.os.Parcel
import android.os.Parcelable

data class DrcConfig(
    val postGain: Double = 0.6,
    val threshold: Double = -40.0,
    val noiseFloor: Double = -70.0,
    val ratio: Double = 7.0,
    val attackTime: Double = 0.1,
    val releaseTime: Double = 1.0,
    val usePeak: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(postGain)
        dest.writeDouble(threshold)
        dest.writeDouble(noiseFloor)
        dest.writeDouble(ratio)
        dest.writeDouble(attackTime)
        dest.writeDouble(releaseTime)
        // usePeak is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (usePeak) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DrcConfig> {
        override fun createFromParcel(parcel: Parcel) = DrcConfig(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DrcConfig?> {
            return arrayOfNulls(size)
        }
    }

}
