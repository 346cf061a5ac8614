/*
 * Callbacks for a picked unicast member and for its confirmed setting.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

interface SetUnicastMemberListener {
    fun onSetUnicastMember(unicastMember: IntercomGroupMember)
    fun onUnicastMemberSuccessufullySetted()
}
