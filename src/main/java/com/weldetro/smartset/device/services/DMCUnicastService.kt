/*
 * Holds the private chat partner state, meaning whether unicast is active, the partner's member id
 * and the matched rider, and pushes it to its data holder when asked.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.services.OnDmcPrivateChatDataHolder
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember

class DMCUnicastService : IService {
    val dmcPrivateChatDataHolder = OnDmcPrivateChatDataHolder()
    var isUnicastStateActive = false
    var unicastMemberId: Byte = UNICAST_MEMBER_NOT_DEFINED
    var unicastRider: IntercomGroupMember? = null

    override fun updateLiveData() {
        dmcPrivateChatDataHolder.updateLiveData(this)
    }
}

/**
 * Sentinel meaning no unicast partner is configured.
 */
const val UNICAST_MEMBER_NOT_DEFINED: Byte = -1
