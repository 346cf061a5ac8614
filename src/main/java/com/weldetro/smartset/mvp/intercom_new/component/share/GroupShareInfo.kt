/*
 * Wraps a group's invitation link and name as a Parcelable value. Extension functions build it
 * from GroupInfo and share it either as a QR code dialog or through a plain-text send intent.
 * getShareInfo yields null when the group has no invitation link, so a share object only exists
 * together with a link.
 */
package com.weldetro.smartset.mvp.intercom_new.component.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.intercom_new.dialogs.QrCodeDialog

data class GroupShareInfo(
    val link: String,
    val name: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo> =
            object : Parcelable.Creator<com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo> {
                // Reads the strings back in the order writeToParcel wrote them, link then name.
                // The !! throws if either one was written as null.
                override fun createFromParcel(parcel: Parcel) =
                    com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
        dest.writeString(name)
    }
}

fun GroupInfo.getShareInfo(): GroupShareInfo? {
    return invitationLink?.let { link ->
        GroupShareInfo(
            link = link,
            name = name
        )
    }
}

fun GroupShareInfo.showQrCode(fragmentManager: FragmentManager) {
    val dialog: DialogFragment = QrCodeDialog()
    val args = Bundle()
    // QrCodeDialog receives only the link, under the ARG_QR_STRING key; the group name is not
    // passed.
    args.putString("ARG_QR_STRING", link)
    dialog.arguments = args
    dialog.show(fragmentManager, "QrCodeDialog")
}

fun GroupShareInfo.sendLink(context: Context) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    // The message resource is formatted with the group name as its first argument and the link as
    // its second.
    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.voIPInvitePageInviteMsg, name, link))
    intent.type = "text/plain"
    context.startActivity(intent)
}
