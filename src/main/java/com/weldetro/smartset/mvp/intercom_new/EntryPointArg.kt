/*
 * Defines the arguments for opening the intercom screens as a sealed set of parcelable cases: a
 * group list, one group's view, and joining a call. Each case writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in that same order. The group type travels as its
 * enum name, so the writer and reader of each case must stay in step.
 */
package com.weldetro.smartset.mvp.intercom_new

import android.os.Parcel
import android.os.Parcelable

import com.pelrorel.voip.core.group.domain.IntercomType

sealed class EntryPointArg : Parcelable {
    /**
     * Every case exposes the group type and id, so callers can read them without checking which
     * case they hold.
     */
    abstract val intercomGroupType: IntercomType
    abstract val groupId: String?

    data class GroupList(
        override val intercomGroupType: IntercomType = IntercomType.DMC,
        override val groupId: String? = null
    ) : EntryPointArg() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(intercomGroupType.name)
            writeString(groupId)
        }

        companion object CREATOR : Parcelable.Creator<GroupList> {
            /**
             * The group id may be null here, and writeString and readString carry that null
             * through. valueOf throws if the stored name matches no IntercomType constant.
             */
            override fun createFromParcel(parcel: Parcel): GroupList =
                GroupList(IntercomType.valueOf(parcel.readString()!!), parcel.readString())

            override fun newArray(size: Int): Array<GroupList?> = arrayOfNulls(size)
        }
    }

    data class ViewGroup(
        override val intercomGroupType: IntercomType,
        override val groupId: String,
        val showSetAsDefaultDialog: Boolean = false,
        val shouldRecreateActivity: Boolean = false
    ) : EntryPointArg() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(intercomGroupType.name)
            writeString(groupId)
            // Booleans are stored as ints, 1 or 0. The reader treats any nonzero value as true.
            writeInt(if (showSetAsDefaultDialog) 1 else 0)
            writeInt(if (shouldRecreateActivity) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ViewGroup> {
            override fun createFromParcel(parcel: Parcel) = ViewGroup(
                IntercomType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ViewGroup?> = arrayOfNulls(size)
        }
    }

    data class JoinTheCall(
        override val groupId: String,
        override val intercomGroupType: IntercomType
    ) : EntryPointArg() {
        override fun describeContents(): Int = 0

        /**
         * Unlike the other cases, the id is written before the type. createFromParcel reads them
         * in that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(groupId)
            writeString(intercomGroupType.name)
        }

        companion object CREATOR : Parcelable.Creator<JoinTheCall> {
            override fun createFromParcel(parcel: Parcel) =
                JoinTheCall(parcel.readString()!!, IntercomType.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<JoinTheCall?> = arrayOfNulls(size)
        }
    }
}
