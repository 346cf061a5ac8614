/*
 * Single-method callback through which an implementer receives CurrentDMCGroupInfo updates.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.CurrentDMCGroupInfo

interface CurrentGroupInfoUpdateListener {
    fun updateCurrentGroupInfo(groupInfo: CurrentDMCGroupInfo)
}
