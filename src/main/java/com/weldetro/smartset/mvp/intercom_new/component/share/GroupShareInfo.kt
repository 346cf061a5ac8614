package com.weldetro.smartset.mvp.intercom_new.component.share

import android.os.Parcel
import android.os.Parcelable

data class GroupShareInfo(
    val link: String,
    val name: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo> =
            object : Parcelable.Creator<com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo> {
                // Fields are read in the order writeToParcel writes them: link, then name. Both
                // are non-null when written, so the non-null assertions hold.
                override fun createFromParcel(parcel: Parcel) =
                    com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo>(size)
            }
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
        dest.writeString(name)
    }
}
