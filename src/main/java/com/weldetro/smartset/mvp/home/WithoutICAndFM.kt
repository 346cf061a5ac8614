/*
 * A UIData preset with the default icons and both FM and intercom off. With nothing variable, it
 * parcels one marker int.
 */
package com.weldetro.smartset.mvp.home

import android.os.Parcel
import android.os.Parcelable

class WithoutICAndFM : UIData(
        isFmEnable = false,
        isICEnable = false) {

    companion object CREATOR : Parcelable.Creator<WithoutICAndFM> {
        override fun createFromParcel(parcel: Parcel): WithoutICAndFM {
            // Reading the marker keeps the parcel position aligned. The new instance supplies both
            // disabled flags itself.
            parcel.readInt()
            return WithoutICAndFM()
        }

        override fun newArray(size: Int): Array<WithoutICAndFM?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
