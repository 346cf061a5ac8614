/*
 * Describes which icons the home screen shows and whether FM and intercom are enabled. Subclasses
 * fix these values. The base layout parcels four ints in the same order for writing and reading.
 */
package com.weldetro.smartset.mvp.home

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

/**
 * The icon properties are open so subclasses such as WithoutFM can override them with their own
 * constructor values.
 */
open class UIData(open val quickAccessIcon: Int = R.drawable.ic_riding,
                  open val intercomIcon: Int = R.drawable.ic_intercom,
                  val isFmEnable: Boolean = true,
                  val isICEnable: Boolean = true) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UIData> {
        override fun createFromParcel(parcel: Parcel): UIData {
            // The IntArray initializer runs for indices 0 to 3 in order, so the reads follow
            // writeToParcel's order. Any nonzero flag counts as true; for example, ints ending 1,
            // 0 give FM on and intercom off.
            val intArray = IntArray(4) {
                parcel.readInt()
            }
            // This always builds a plain UIData, even when the ints came from a subclass.
            return UIData(
                    quickAccessIcon = intArray[0],
                    intercomIcon = intArray[1],
                    isFmEnable = intArray[2] != 0,
                    isICEnable = intArray[3] != 0
            )
        }

        override fun newArray(size: Int): Array<UIData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(quickAccessIcon)
        parcel.writeInt(intercomIcon)
        parcel.writeInt(if (isFmEnable) 1 else 0)
        parcel.writeInt(if (isICEnable) 1 else 0)
    }
}
