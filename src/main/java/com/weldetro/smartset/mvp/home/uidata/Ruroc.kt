/*
 * Overrides only intercomIcon, so the quick access icon stays ic_riding and FM and IC both stay
 * enabled, unlike RurocRg2.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class Ruroc : UIData(intercomIcon = R.drawable.ic_intercom_ruroc) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one marker int. createFromParcel reads and drops it, keeping the constructor's
        // values.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ruroc> = Creator()
    }

    class Creator : Parcelable.Creator<Ruroc> {
        override fun createFromParcel(source: Parcel): Ruroc = Ruroc().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<Ruroc?> = arrayOfNulls(size)
    }
}
