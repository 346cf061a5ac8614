/*
 * Turns each emitted group share info into click handlers on the share-link and show-QR buttons,
 * so both buttons act on the latest non-null value received.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.create.invite_friends

import com.weldetro.smartset.mvp.intercom_new.component.share.GroupShareInfo
import com.weldetro.smartset.mvp.intercom_new.component.share.sendLink
import com.weldetro.smartset.mvp.intercom_new.component.share.showQrCode
import kotlinx.coroutines.flow.FlowCollector

class GroupShareInfoCollector(
    private val fragment: InviteFriendsFragment,
) : FlowCollector<GroupShareInfo?> {

    override suspend fun emit(value: GroupShareInfo?) {
        // A null emission is skipped and leaves earlier listeners in place; a null binding makes
        // both assignments do nothing.
        value?.let { inviteLink ->
            fragment.binding?.buttonShareLink?.setOnClickListener {
                inviteLink.sendLink(context = fragment.requireContext())
            }
            fragment.binding?.buttonShowQr?.setOnClickListener {
                inviteLink.showQrCode(fragment.childFragmentManager)
            }
        }
    }
}
