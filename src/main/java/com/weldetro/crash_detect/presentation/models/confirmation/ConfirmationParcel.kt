/*
 * Lets a confirmation kind, whose only constant is RIDE_COMPLETION, be passed in a Parcel by
 * writing its constant name.
 */
package com.weldetro.crash_detect.presentation.models.confirmation

import android.os.Parcel
import android.os.Parcelable

enum class ConfirmationParcel : Parcelable {
    RIDE_COMPLETION
    ;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmationParcel> {
        override fun createFromParcel(parcel: Parcel): ConfirmationParcel {
            // Reading relies on the name written above; a null string or a name that is not a
            // constant throws instead of yielding a value.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConfirmationParcel?> {
            return arrayOfNulls(size)
        }
    }
}
