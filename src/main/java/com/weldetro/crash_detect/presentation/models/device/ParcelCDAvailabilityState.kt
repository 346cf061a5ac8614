/*
 * An enum of availability states that is passed through a Parcel by the constant's name.
 * writeToParcel writes the name as a string. The Creator behind CREATOR reads it back with
 * valueOf, so renaming a constant breaks reading parcels written with the old name.
 */
package com.weldetro.crash_detect.presentation.models.device

import android.os.Parcel
import android.os.Parcelable

enum class ParcelCDAvailabilityState: Parcelable {
    NOT_AVAILABLE,
    AVAILABLE,
    START,
    STOP,
    STOP_AND_DISABLE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    class Creator : Parcelable.Creator<ParcelCDAvailabilityState> {
        override fun createFromParcel(source: Parcel): ParcelCDAvailabilityState {
            // A null string fails at the !! check, and a name with no matching constant makes
            // valueOf throw.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<ParcelCDAvailabilityState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelCDAvailabilityState> =
            ParcelCDAvailabilityState.Creator()
    }
}
