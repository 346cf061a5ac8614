/*
 * A WithoutFM variant with FM disabled and IC enabled, using the outdoor quick access icon and the
 * outdoor intercom icon.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class PackTalkOutDoor : WithoutFM(R.drawable.ic_outdoor_quickaccess, R.drawable.ic_intercome_outdoor) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one marker int instead of the parent's icons. The matching Creator reads it back,
        // discards it and relies on the constructor.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackTalkOutDoor> = Creator()
    }

    class Creator : Parcelable.Creator<PackTalkOutDoor> {
        override fun createFromParcel(source: Parcel): PackTalkOutDoor = PackTalkOutDoor().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<PackTalkOutDoor?> = arrayOfNulls(size)
    }
}
