/*
 * Group kinds that are both kotlinx-serializable and Parcelable: a constant is parcelled as its
 * name and rebuilt by looking that name up.
 */
package com.pelrorel.voip.core.group.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class GroupTypeDTO : Parcelable {
    VOIP,
    BLUETOOTH,
    DMC;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTypeDTO> = Creator()
    }

    class Creator : Parcelable.Creator<GroupTypeDTO> {
        /**
         * Throws if the parcel holds null or any string that is not an exact constant name,
         * because valueOf matches only exact names.
         */
        override fun createFromParcel(parcel: Parcel): GroupTypeDTO = GroupTypeDTO.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<GroupTypeDTO?> = arrayOfNulls(size)
    }
}
