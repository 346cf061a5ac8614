/*
 * Holds one intercom group's settings type and normally-opened flag, and writes both into a Parcel
 * so the model can pass between Android components.
 */
package com.weldetro.smartset.mvp.settings.intercom.group_settings.models

import android.os.Parcel
import android.os.Parcelable

data class IntercomGroupSettingsModel(
    val type: IntercomSettingsType,
    var normallyOpened: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the enum by name, then the flag as 1 or 0. createFromParcel must read them back in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeInt(if (normallyOpened) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<IntercomGroupSettingsModel> {
        override fun createFromParcel(parcel: Parcel) = IntercomGroupSettingsModel(
            type = IntercomSettingsType.valueOf(parcel.readString()!!),
            normallyOpened = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<IntercomGroupSettingsModel>(size)
    }
}
