/*
 * A WithoutFM preset for ski use: FM is off, intercom is on, and it uses the ski riding and
 * intercom icons. Parceling reduces it to one marker int.
 */
package com.weldetro.smartset.mvp.home

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class PackTalkSki : WithoutFM(R.drawable.ic_riding_ski, R.drawable.ic_intercom_ski) {

    companion object CREATOR : Parcelable.Creator<PackTalkSki> {
        /**
         * It reads back the single int written below and ignores it, because the constructor
         * restores every value.
         */
        override fun createFromParcel(parcel: Parcel): PackTalkSki {
            parcel.readInt()
            return PackTalkSki()
        }

        override fun newArray(size: Int): Array<PackTalkSki?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
