/*
 * Packs a member's id and optional avatar string into a Parcel so it can be passed in a fragment's
 * arguments Bundle.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.view.trigger_member

import android.os.Parcel
import android.os.Parcelable

data class MemberArg(
    val id: String,
    val avatar: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberArg> {
        override fun createFromParcel(parcel: Parcel): MemberArg {
            // Reads must follow writeToParcel's order, id then avatar; a null id throws here.
            return MemberArg(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<MemberArg?> {
            return arrayOfNulls(size)
        }
    }

}
