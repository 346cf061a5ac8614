/*
 * Parcelable holder of an action's icon resource and its title, action and class-name strings,
 * flattened by hand in a fixed field order.
 */
package com.weldetro.crash_detect.presentation.models

import android.os.Parcel
import android.os.Parcelable

data class ParcelGenericAction(
    val icon: Int,
    val title: String,
    val action: String,
    val actionClass: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order here must match createFromParcel: the int first, then the three strings.
        dest.writeInt(icon)
        dest.writeString(title)
        dest.writeString(action)
        dest.writeString(actionClass)
    }

    class Creator : Parcelable.Creator<ParcelGenericAction> {
        override fun createFromParcel(parcel: Parcel): ParcelGenericAction {
            // Each !! throws if a string comes back null, which the non-null properties rule out
            // on the writing side.
            return ParcelGenericAction(parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ParcelGenericAction?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelGenericAction> = Creator()
    }
}
