/*
 * Open UIData base that fixes FM off and IC on, while letting callers or subclasses choose both
 * icons.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

open class WithoutFM(
    override val quickAccessIcon: Int = R.drawable.ic_riding,
    override val intercomIcon: Int = R.drawable.ic_intercom
) : UIData(isFmEnable = false, isICEnable = true) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the icons are written because the flags are constant. Creator reads them in this
        // same order, since Kotlin evaluates the two readInt arguments left to right.
        dest.writeInt(quickAccessIcon)
        dest.writeInt(intercomIcon)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithoutFM> = Creator()
    }

    class Creator : Parcelable.Creator<WithoutFM> {
        override fun createFromParcel(source: Parcel): WithoutFM = WithoutFM(source.readInt(), source.readInt())
        override fun newArray(size: Int): Array<WithoutFM?> = arrayOfNulls(size)
    }
}
