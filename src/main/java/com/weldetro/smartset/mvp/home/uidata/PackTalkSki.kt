/*
 * A WithoutFM variant, so FM is off and IC is on, showing the ski riding quick access icon and the
 * ski intercom icon.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class PackTalkSki : WithoutFM(R.drawable.ic_riding_ski, R.drawable.ic_intercom_ski) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel holds only a marker and nothing from it reaches the rebuilt object, so any
        // state added to this class would also have to be written here.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackTalkSki> = Creator()
    }

    class Creator : Parcelable.Creator<PackTalkSki> {
        override fun createFromParcel(source: Parcel): PackTalkSki = PackTalkSki().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<PackTalkSki?> = arrayOfNulls(size)
    }
}
