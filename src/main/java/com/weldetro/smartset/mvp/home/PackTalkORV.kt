/*
 * A UIData preset that keeps FM and intercom enabled and uses the vehicle quick-access and ORV
 * intercom icons. Because every value is fixed, parceling writes only one marker int.
 */
package com.weldetro.smartset.mvp.home

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class PackTalkORV : UIData(R.drawable.ic_vehicle_quickaccess, R.drawable.ic_intercome_orv) {

    companion object CREATOR : Parcelable.Creator<PackTalkORV> {
        override fun createFromParcel(parcel: Parcel): PackTalkORV {
            // The marker is read only to move the parcel position past it. The new instance
            // already carries its fixed icons and flags.
            parcel.readInt()
            return PackTalkORV()
        }

        override fun newArray(size: Int): Array<PackTalkORV?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
