/*
 * Carries the details of an intercom group to be joined across a Parcel, and picks a placeholder
 * drawable from the group's intercom type. writeToParcel and CREATOR must use the same field
 * order, and the type travels as its enum name.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.join_group.model

import android.os.Parcel
import android.os.Parcelable
import com.pelrorel.voip.core.group.domain.IntercomType
import com.weldetro.smartset.R

data class JoinGroupInfo(
    val id: String,
    val remoteId: String?,
    val title: String,
    val groupImage: String?,
    val membersCount: String,
    val type: IntercomType,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order, so the order here must match createFromParcel
     * exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(remoteId)
        writeString(title)
        writeString(groupImage)
        writeString(membersCount)
        writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JoinGroupInfo> {
            override fun createFromParcel(source: Parcel): JoinGroupInfo = source.run {
                // The !! reads mean id, title, membersCount and type must be non-null in the
                // parcel. IntercomType.valueOf throws if the stored name matches no enum constant.
                JoinGroupInfo(
                    readString()!!,
                    readString(),
                    readString()!!,
                    readString(),
                    readString()!!,
                    IntercomType.valueOf(readString()!!),
                )
            }

            override fun newArray(size: Int): Array<JoinGroupInfo?> = arrayOfNulls(size)
        }
    }
}

/**
 * The when has no else branch, so it must list every IntercomType case for this getter to compile.
 */
val JoinGroupInfo.placeholderImageDrawableRes: Int
    get() = when (type) {
        IntercomType.DMC -> R.drawable.ic_intercom_dmc
        IntercomType.VOIP -> R.drawable.ic_intercom_cellular_voip
        IntercomType.BLUETOOTH -> R.drawable.ic_intercom_bluetooth
    }
