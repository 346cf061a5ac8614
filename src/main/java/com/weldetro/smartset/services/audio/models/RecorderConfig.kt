/*
 * Holds a recorder's sample rate, engine choice and input preset in mutable fields, and makes them
 * Parcelable. The parcel holds the sample rate as an int, followed by the two enum constant names,
 * and is read back in that order.
 */
package com.weldetro.smartset.services.audio.models

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.services.audio.enums.InputPreset
import com.weldetro.smartset.services.audio.enums.OboeEngine

data class RecorderConfig(
    var sampleRate: Int = 16000,
    var oboeEngine: OboeEngine = OboeEngine.Unspecified,
    var inputPreset: InputPreset = InputPreset.Generic
    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sampleRate)
        dest.writeString(oboeEngine.name)
        dest.writeString(inputPreset.name)
    }

    companion object CREATOR : Parcelable.Creator<RecorderConfig> {
        /**
         * valueOf throws if a stored name matches no constant, and the !! throws on a null string,
         * so renaming an enum entry breaks parcels written under the old name.
         */
        override fun createFromParcel(parcel: Parcel) = RecorderConfig(
            parcel.readInt(),
            OboeEngine.valueOf(parcel.readString()!!),
            InputPreset.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<RecorderConfig?> {
            return arrayOfNulls(size)
        }
    }

}
