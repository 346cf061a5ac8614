/*
 * A UIData with the default icons and both FM and IC disabled.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable

class WithoutICAndFM : UIData(isFmEnable = false, isICEnable = false) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a marker goes into the parcel. The Creator skips it and builds a new instance whose
        // flags come from the class.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithoutICAndFM> = Creator()
    }

    class Creator : Parcelable.Creator<WithoutICAndFM> {
        override fun createFromParcel(source: Parcel): WithoutICAndFM = WithoutICAndFM().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<WithoutICAndFM?> = arrayOfNulls(size)
    }
}
