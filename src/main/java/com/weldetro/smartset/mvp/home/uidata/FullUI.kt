/*
 * Represents a UIData with every default: riding and intercom icons, and FM and IC both enabled.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable

class FullUI : UIData() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a marker int is written. createFromParcel discards it and rebuilds the defaults
        // from the constructor.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullUI> = Creator()
    }

    class Creator : Parcelable.Creator<FullUI> {
        override fun createFromParcel(source: Parcel): FullUI = FullUI().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<FullUI?> = arrayOfNulls(size)
    }
}
