/*
 * A WithoutFM variant sharing Ruroc's intercom icon but with the outdoor quick access icon, FM
 * disabled and IC enabled.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class RurocRg2 : WithoutFM(R.drawable.ic_outdoor_quickaccess, R.drawable.ic_intercom_ruroc) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a single marker int, which the Creator consumes before returning a fresh RurocRg2
        // with its constructor icons.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RurocRg2> = Creator()
    }

    class Creator : Parcelable.Creator<RurocRg2> {
        override fun createFromParcel(source: Parcel): RurocRg2 = RurocRg2().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<RurocRg2?> = arrayOfNulls(size)
    }
}
