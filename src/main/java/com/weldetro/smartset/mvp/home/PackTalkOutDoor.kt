/*
 * A WithoutFM preset with FM off, intercom on, and the outdoor icons. Since nothing varies, it
 * parcels a single marker int instead of its parent's two icons.
 */
package com.weldetro.smartset.mvp.home

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class PackTalkOutDoor : WithoutFM(R.drawable.ic_outdoor_quickaccess, R.drawable.ic_intercome_outdoor) {

    companion object CREATOR : Parcelable.Creator<PackTalkOutDoor> {
        override fun createFromParcel(parcel: Parcel): PackTalkOutDoor {
            parcel.readInt()
            return PackTalkOutDoor()
        }

        override fun newArray(size: Int): Array<PackTalkOutDoor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * This replaces WithoutFM's two-int layout, so the data must be read back through this
     * CREATOR, which consumes exactly one int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
