/*
 * A UIData with the default riding and intercom icons, FM enabled and IC disabled.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable

class WithoutIC : UIData(isFmEnable = true, isICEnable = false) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes just a marker int. createFromParcel reads and ignores it, restoring the flags
        // from the constructor.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithoutIC> = Creator()
    }

    class Creator : Parcelable.Creator<WithoutIC> {
        override fun createFromParcel(source: Parcel): WithoutIC = WithoutIC().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<WithoutIC?> = arrayOfNulls(size)
    }
}
