/*
 * Defines ride and accident states, each with an integer code, and passes them between Android
 * components as Parcelables by writing and reading the constant's name rather than its code.
 */
package com.weldetro.crash_detect.presentation.models.crash

import android.os.Parcel
import android.os.Parcelable

enum class ParcelAccidentState(val value: Int) : Parcelable {
    IDLE(0),
    RIDE(1),
    SUSPECTED_ACCIDENT(2),
    ACCIDENT(3),
    PENDING_CALL(4),
    CALL(5),
    UNKNOWN(255);

    companion object {
        private val map = values().associateBy(ParcelAccidentState::value)

        /**
         * Looks up the code in a map built once from all constants; any unlisted code, such as 7,
         * returns null rather than UNKNOWN.
         */
        fun fromInt(type: Int) = map[type]

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelAccidentState> = object : Parcelable.Creator<ParcelAccidentState> {
            override fun createFromParcel(parcel: Parcel): ParcelAccidentState {
                // Reads back the name that writeToParcel wrote, so valueOf throws if the name
                // matches no constant.
                return ParcelAccidentState.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ParcelAccidentState?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
