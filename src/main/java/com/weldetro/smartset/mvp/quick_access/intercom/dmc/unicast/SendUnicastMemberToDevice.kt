/*
 * Hands the picked unicast member on to be sent to the device.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast

import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

interface SendUnicastMemberToDevice {
    fun onSendUnicastMemberToDevice(unicastMember: IntercomGroupMember)
}
