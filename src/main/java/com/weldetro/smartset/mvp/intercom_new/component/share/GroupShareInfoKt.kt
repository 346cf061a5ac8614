@file:JvmName("GroupShareInfoKt")

package com.weldetro.smartset.mvp.intercom_new.component.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.intercom_new.dialogs.QrCodeDialog
import com.pelrorel.voip.core.group.domain.GroupInfo

/**
 * Null when the group has no invitation link, so there is nothing to share.
 */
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
    // Only the link is encoded in the QR code; the group name is not passed.
    args.putString("ARG_QR_STRING", link)
    dialog.arguments = args
    dialog.show(fragmentManager, "QrCodeDialog")
}

fun GroupShareInfo.sendLink(context: Context) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    // The message resource takes the group name and then the link as its arguments.
    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.voIPInvitePageInviteMsg, name, link))
    intent.type = "text/plain"
    // Starts ACTION_SEND with no chooser; throws ActivityNotFoundException if no app accepts
    // text/plain.
    context.startActivity(intent)
}
