/*
 * Carries a device's serial and firmware strings across a Parcel. writeToParcel writes the two
 * nullable strings in a fixed order, and the CREATOR field's Creator reads them back in that same
 * order. Null values survive the round trip.
 */
package com.weldetro.crash_detect.presentation.models.device

import android.os.Parcel
import android.os.Parcelable

class ParcelDeviceInfo (
    val deviceSerial: String? = null,
    val deviceFw: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceSerial)
        dest.writeString(deviceFw)
    }

    class Creator : Parcelable.Creator<ParcelDeviceInfo> {
        override fun createFromParcel(source: Parcel): ParcelDeviceInfo {
            // The arguments are positional, so swapping these reads would put the firmware string
            // into deviceSerial.
            return ParcelDeviceInfo(
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<ParcelDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelDeviceInfo> = ParcelDeviceInfo.Creator()
    }
}
