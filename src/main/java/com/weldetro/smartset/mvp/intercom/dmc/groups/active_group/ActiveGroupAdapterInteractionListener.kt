/*
 * Callbacks from an active-group list for choosing a unicast member, choosing and starting at
 * once, or starting unicast.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

interface ActiveGroupAdapterInteractionListener {
    fun onStartUnicastClick()
    fun setUnicastMember(unicastMember: IntercomGroupMember)
    fun setUnicastMemberAndStart(unicastMember: IntercomGroupMember)
}
