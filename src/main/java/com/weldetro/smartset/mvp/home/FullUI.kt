/*
 * A UIData variant with no fields of its own. It writes a single int marker to the parcel.
 */
package com.weldetro.smartset.mvp.home

import android.os.Parcel
import android.os.Parcelable

class FullUI() : UIData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<FullUI> {
        override fun createFromParcel(parcel: Parcel): FullUI {
            // Reads the marker so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return FullUI()
        }

        override fun newArray(size: Int): Array<FullUI?> {
            return arrayOfNulls(size)
        }
    }
}
