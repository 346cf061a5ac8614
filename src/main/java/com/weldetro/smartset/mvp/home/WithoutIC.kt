/*
 * A UIData preset with the default icons, FM on and intercom off. All values are constant, so it
 * parcels one marker int.
 */
package com.weldetro.smartset.mvp.home

import android.os.Parcel
import android.os.Parcelable

class WithoutIC : UIData(
        isFmEnable = true,
        isICEnable = false) {

    companion object CREATOR : Parcelable.Creator<WithoutIC> {
        override fun createFromParcel(parcel: Parcel): WithoutIC {
            // The marker is consumed and discarded, and a new instance restores the fixed flags.
            parcel.readInt()
            return WithoutIC()
        }

        override fun newArray(size: Int): Array<WithoutIC?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
