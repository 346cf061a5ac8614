/*
 * Declares one callback interface through which an implementer receives service updates, settings
 * responses and a version reply, each as one ready-made object or value. Since it is a single
 * interface, an implementer must define all nineteen methods, even for messages it ignores.
 * HashSet here is java.util.HashSet, the same class Kotlin's HashSet aliases on the JVM.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.CurrentDMCGroupInfo
import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupMember
import com.weldetro.caip64_bluetooth.packet.messeges.services.SubscribeToServicesResponse
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBatteryService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateConnectivityService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateDisconnectService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupEventService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupHeaderService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupTopologyService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateMobileBridgeService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateUnicastService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateEmergencyNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateFriendlyName
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSerialNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSpeedDial

import java.util.HashSet

interface CommunicationListener {

    fun updateGroupHeaderService(groupHeaderService: UpdateGroupHeaderService)
    fun updateStateService(stateService: UpdateStateService)
    fun updateDisconnectService(disconnectService: UpdateDisconnectService)
    fun updateBatteryService(batteryService: UpdateBatteryService)
    fun updateConnectivityService(connectivityService: UpdateConnectivityService)
    fun updateUnicastService(unicastService: UpdateUnicastService)
    fun updateGroupTopologyService(groupTopologyService: UpdateGroupTopologyService)
    fun updateBridgeService(mobileBridgeService: UpdateMobileBridgeService)
    /**
     * Two overloads share this name: this one takes only a member id as a Byte, and the next takes
     * a full GroupMember, so the argument type picks which one runs.
     */
    fun updateGroupMemberService(id: Byte)
    fun updateGroupMemberService(groupMember: GroupMember)
    fun subscribedServices(subscribedServicesResponse: SubscribeToServicesResponse)
    fun updateGroupEventService(groupEventService: UpdateGroupEventService)
    /**
     * The version arrives as a nullable Int, so implementers must handle null.
     */
    fun getVersionNumberResponse(version: Int?)
    fun updateSerialNumber(serialNumberUpdate: UpdateSerialNumber)
    /**
     * Being a set, it holds each ConfigsParam at most once by its equals.
     */
    fun paramsConfigResponse(paramsListConfig: HashSet<ConfigsParam>)
    fun updateFriendlyName(friendlyNameUpdate: UpdateFriendlyName)
    fun updateSpeedDialNumber(speedDialUpdate: UpdateSpeedDial)
    fun updateEmergencyDialNumber(emergencyDialUpdate: UpdateEmergencyNumber)
    fun updateCurrentDMCGroupInfo(currentDMCGroupInfo: CurrentDMCGroupInfo)
}
