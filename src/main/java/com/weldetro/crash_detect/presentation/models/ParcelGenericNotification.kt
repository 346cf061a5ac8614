/*
 * Carries a notification's title, message, channel id, colour, icon, optional action class name
 * and optional list of ParcelGenericAction through a Parcel. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. Adding or reordering
 * a field therefore means changing both together. CREATOR only delegates to the Parcel
 * constructor.
 */
package com.weldetro.crash_detect.presentation.models

import android.os.Parcel
import android.os.Parcelable

data class ParcelGenericNotification(
    val title: String,
    val message: String,
    val channelId: String,
    val color: Int,
    val icon: Int,
    val actionClass: String? = null,
    val actions: List<ParcelGenericAction>? = null
): Parcelable{
    /**
     * A null title, message or channelId read back from the parcel becomes an empty string, while
     * actionClass keeps its null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // This is reached only when the presence flag was nonzero. The next int is the element
            // count, and each element is read by ParcelGenericAction's CREATOR, which must consume
            // exactly what its writeToParcel wrote.
            val size = parcel.readInt()
            val list = mutableListOf<ParcelGenericAction>()
            for (i in 0 until size) {
                list.add(ParcelGenericAction.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(channelId)
        parcel.writeInt(color)
        parcel.writeInt(icon)
        parcel.writeString(actionClass)
        // 0 marks a null list, and 1 marks a list followed by its size. An empty list writes 1
        // then 0 and reads back as an empty list, not null.
        if (actions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            actions.forEach { it.writeToParcel(parcel,flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelGenericNotification> {
        override fun createFromParcel(parcel: Parcel): ParcelGenericNotification {
            return ParcelGenericNotification(parcel)
        }

        override fun newArray(size: Int): Array<ParcelGenericNotification?> {
            return arrayOfNulls(size)
        }
    }

}
