/*
 * An enum of connection states that is parcelled by constant name. writeToParcel stores the name
 * string, and the CREATOR field's Creator turns it back with valueOf. Renaming or removing a
 * constant therefore makes parcels that hold the old name unreadable.
 */
package com.weldetro.crash_detect.presentation.models.device

import android.os.Parcel
import android.os.Parcelable

enum class ParcelDeviceConnectionState: Parcelable {
    CONNECTING,
    DISCONNECTED,
    CONNECTED,
    TURN_OFF,
    NOT_CONNECTED,
    TIMEOUT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    class Creator : Parcelable.Creator<ParcelDeviceConnectionState> {
        override fun createFromParcel(source: Parcel): ParcelDeviceConnectionState {
            // A null read fails at the !! check, and an unmatched name makes valueOf throw instead
            // of picking a default.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<ParcelDeviceConnectionState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelDeviceConnectionState> =
            ParcelDeviceConnectionState.Creator()
    }
}
