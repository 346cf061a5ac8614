/*
 * Reports which rider was tapped in the unicast member list.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

interface SetUnicastMemberClickListener {
    fun setUnicastMember(unicastMember: IntercomGroupMember)
}
