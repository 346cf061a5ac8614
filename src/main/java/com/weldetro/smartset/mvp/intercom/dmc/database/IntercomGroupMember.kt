/*
 * One intercom group member, kept inside a group row through the member-list converter rather than
 * in its own table.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database

import com.weldetro.bluetooth.packet.messeges.services.Capabilities

data class IntercomGroupMember(
    val memberId: Int,
    val capabilities: Capabilities?,
    val name: String,
    val mBDAddressHigh: Int,
    val mBDAddressMid: Int,
    val mBDAddressLow: Int
)
