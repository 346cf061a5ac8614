/*
 * Lazer is a WithoutFM, so FM is off and IC is on, with the outdoor quick access icon and the
 * lazer intercom icon.
 */
package com.weldetro.smartset.mvp.home.uidata

import android.os.Parcel
import android.os.Parcelable
import com.weldetro.smartset.R

class Lazer : WithoutFM(R.drawable.ic_outdoor_quickaccess, R.drawable.ic_intercom_lazer) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Replaces WithoutFM's two icon ints with one marker, which Creator reads back and
        // ignores.
        dest.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Lazer> = Creator()
    }

    class Creator : Parcelable.Creator<Lazer> {
        override fun createFromParcel(source: Parcel): Lazer = Lazer().apply {
            source.readInt()
        }

        override fun newArray(size: Int): Array<Lazer?> = arrayOfNulls(size)
    }
}
