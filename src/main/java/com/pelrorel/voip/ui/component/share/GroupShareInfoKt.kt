/*
 * Extensions that turn a group into a link-and-name pair, then either show the link in a QR code
 * dialog or send a text message holding both through an ACTION_SEND intent.
 */
@file:JvmName("GroupShareInfoKt")

package com.pelrorel.voip.ui.component.share

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.pelrorel.voip.R
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.ui.screen.QrCodeDialog

internal val GroupInfo.shareInfo
    get() = GroupShareInfo(invitationLink, name)

internal fun GroupShareInfo.showQrCode(fragmentManager: FragmentManager) {
    val dialog = QrCodeDialog()
    dialog.arguments = Bundle().apply {
        // The link is the only argument passed to the dialog, under this key.
        putString("ARG_QR_STRING", link)
    }
    dialog.show(fragmentManager, "QrCodeDialog")
}

internal fun GroupShareInfo.sendLink(context: Context) {
    // No chooser wraps this intent, and startActivity throws if no installed app handles
    // plain-text ACTION_SEND.
    context.startActivity(Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(
            Intent.EXTRA_TEXT,
            context.getString(R.string.voIPInvitePageInviteMsg, name, link)
        )
        type = "text/plain"
    })
}
