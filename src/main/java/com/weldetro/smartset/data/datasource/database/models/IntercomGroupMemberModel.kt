/*
 * Describes an intercom group member: an address held as high, mid and low parts, plus a
 * changeable isOnRange flag.
 */
package com.weldetro.smartset.data.datasource.database.models

import com.weldetro.bluetooth.packet.messeges.services.Capabilities

data class IntercomGroupMemberModel(
    val memberId: Int,
    val capabilities: Capabilities?,
    val name: String,
    val mBDAddressHigh: Int,
    val mBDAddressMid: Int,
    val mBDAddressLow: Int,
    var isOnRange: Boolean
)
