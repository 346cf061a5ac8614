/*
 * Base Parcelable model of which icons and features a device UI offers, with open icon properties
 * that subclasses override. writeToParcel and Creator must agree on order: quick access icon,
 * intercom icon, FM flag, then IC flag.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

open class UIData(
    open val quickAccessIcon: Int = R.drawable.ic_riding,
    open val intercomIcon: Int = R.drawable.ic_intercom,
    val isFmEnable: Boolean = true,
    val isICEnable: Boolean = true
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quickAccessIcon)
        dest.writeInt(intercomIcon)
        // Flags go out as 1 or 0 and are read back as != 0. For example, UIData() writes
        // ic_riding, ic_intercom, 1, 1.
        dest.writeInt(if (isFmEnable) 1 else 0)
        dest.writeInt(if (isICEnable) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIData> = Creator()
    }

    class Creator : Parcelable.Creator<UIData> {
        override fun createFromParcel(source: Parcel): UIData = UIData(
            quickAccessIcon = source.readInt(),
            intercomIcon = source.readInt(),
            isFmEnable = source.readInt() != 0,
            isICEnable = source.readInt() != 0
        )

        override fun newArray(size: Int): Array<UIData?> = arrayOfNulls(size)
    }
}
