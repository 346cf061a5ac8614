/*
 * Describes one intercom group member; isOnRange is its only var, so range can change in place.
 */
package com.weldetro.smartset.domain.models.intercom

import com.weldetro.bluetooth.packet.messeges.services.Capabilities

data class IntercomGroupMember(val memberId: Int, val capabilities: Capabilities?, val name: String, val mBDAddressHigh: Int, val mBDAddressMid: Int, val mBDAddressLow: Int, var isOnRange: Boolean)
