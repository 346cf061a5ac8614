/*
 * Parcelable form of a notification channel's id, name and importance, with the importance carried
 * as its enum constant name.
 */
package com.weldetro.crash_detect.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.crash_detect.domain.models.notification.NotificationImportance

data class ParcelGenericChannel(
    val id: String,
    val name: String,
    val importance: NotificationImportance
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelGenericChannel> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The constant's name is stored rather than its ordinal; for example, DEFAULT is written
        // as the string "DEFAULT".
        dest.writeString(importance.name)
    }

    class Creator : Parcelable.Creator<ParcelGenericChannel> {
        override fun createFromParcel(parcel: Parcel): ParcelGenericChannel {
            return ParcelGenericChannel(
                parcel.readString()!!,
                parcel.readString()!!,
                NotificationImportance.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ParcelGenericChannel?> {
            return arrayOfNulls(size)
        }
    }
}
