/*
 * Extends UIData directly, so both FM and IC stay enabled, with the vehicle quick access icon and
 * the ORV intercom icon.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class PackTalkORV : UIData(R.drawable.ic_vehicle_quickaccess, R.drawable.ic_intercome_orv) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Icons and flags are fixed by the class, so a single marker int is enough for
        // createFromParcel to rebuild it.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackTalkORV> = Creator()
    }

    class Creator : Parcelable.Creator<PackTalkORV> {
        override fun createFromParcel(source: Parcel): PackTalkORV = PackTalkORV().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<PackTalkORV?> = arrayOfNulls(size)
    }
}
