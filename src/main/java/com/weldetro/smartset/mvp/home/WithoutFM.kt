/*
 * A UIData variant with FM fixed off, intercom on, and caller-chosen icons. Because the flags come
 * from the constructor, only the two icons are parceled.
 */
package com.weldetro.smartset.mvp.home

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

open class WithoutFM(override val quickAccessIcon: Int = R.drawable.ic_riding,
                     override val intercomIcon: Int = R.drawable.ic_intercom) : UIData(
        isFmEnable = false,
        isICEnable = true) {

    companion object CREATOR : Parcelable.Creator<WithoutFM> {
        override fun createFromParcel(parcel: Parcel): WithoutFM {
            // The two icons are read in the same order writeToParcel writes them: quick-access
            // first, then intercom.
            val qIc = parcel.readInt()
            val iIc = parcel.readInt()
            return WithoutFM(qIc, iIc)
        }

        override fun newArray(size: Int): Array<WithoutFM?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(quickAccessIcon)
        parcel.writeInt(intercomIcon)
    }
}
