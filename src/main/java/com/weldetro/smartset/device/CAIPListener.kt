/*
 * Declares the incoming-message callbacks a protocol listener can handle, each with an empty
 * default body so an implementation overrides only the messages it cares about. Device keeps one
 * implementation in caipListener, chosen by CAIP type, and a callback left unimplemented ignores
 * its message. Several names are overloaded by parameter type, so which body runs is decided at
 * compile time by the static type of the argument. A method with the same name but a different
 * parameter type in an implementation, such as the EventBus handlers in CAIP9MessageListeners, is
 * a separate overload rather than an override of these.
 */
package com.weldetro.smartset.device

import com.weldetro.bluetooth.BlePairingRequest
import com.weldetro.bluetooth.BlePairingRestartPhoneRequest
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.AcknowledgeReceived
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAccidentStateAckReceived
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAccidentStateReceived
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAvailabilityAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionConfigParamAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionEnableAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionResetAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionSosAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionStartAck
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.AmITalkingStateReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcGroupInfoReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcGroupMemberListReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcPrivateChatPlusStateReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcSetPrivateChatPlusReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcSupportedFeaturesReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcUpdateMemberInfoReceived
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcUpdateRemoteMemberState
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomActionReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomSelectedTypeReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicControlAckReceived
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicControlReceived
import com.weldetro.caip64_bluetooth.packet.messeges.services.CurrentDMCGroupInfo
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBatteryService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateDMCICBridgeService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateDisconnectService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupEventService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupTopologyService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateMobileBridgeService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateMusicSharingService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateUnicastService
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.DataCollectionState
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage0
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage2
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICChannelStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICOverallStateService
import com.weldetro.caip64_bluetooth.packet.messeges.services.intercom.UpdateICRidersInfoService
import com.weldetro.caip64_bluetooth.packet.messeges.services.ppf.PaidFeaturesTimerMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.ConfigsParamsHolder
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoConfigTable
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoConnectionService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.RidingDataService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateDeviceActivation
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateFriendlyName
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSerialNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.UpdateSpeedDial
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipControl
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipMusicControl
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipStateReceived

/**
 * Handlers for the messages a protocol's listener receives; each does nothing unless the
 * listener overrides it.
 */
internal interface CAIPListener {
    /**
     * Takes the friendly-name message; the parameter is nullable, so an override must handle a
     * missing message.
     */
    fun onDeviceNameService(name: UpdateFriendlyName?) {}
    /**
     * Timer message for paid features; may be null.
     */
    fun onPaidFeaturesTimerService(timer: PaidFeaturesTimerMessage?) {}
    /**
     * The three VoIP callbacks are separate and receive music control, call control and state
     * messages respectively.
     */
    fun onVoipMusicControlService(voipMusicControl: VoipMusicControl?) {}
    fun onVoipControlService(voipControl: VoipControl?) {}
    fun onVoipStateService(voipState: VoipStateReceived?) {}
    /**
     * The selected intercom type and the intercom action arrive through two distinct callbacks.
     */
    fun onIntercomSelectedTypeReceived(intercomSelected: IntercomSelectedTypeReceived?) {}
    fun onIntercomSelectedActionReceived(intercomActionReceived: IntercomActionReceived?) {}
    /**
     * Microphone control request; its acknowledgement goes to onMicAckControlService.
     */
    fun onMicControlService(micControl: MicControlReceived?) {}
    /**
     * onMicAckControlService is overloaded. This variant takes the mic control acknowledgement,
     * and the next one takes the am-I-talking state, so override the variant that matches the
     * message type.
     */
    fun onMicAckControlService(micControl: MicControlAckReceived?) {}
    fun onMicAckControlService(amITalkingStateReceived: AmITalkingStateReceived?) {}
    /**
     * Non-null parameter: a configs holder is always supplied when this is called.
     */
    fun onParamsConfigsUpdate(configs: ConfigsParamsHolder) {}
    /**
     * onOTAUpdateState and onOTAStateUpdate both take an OTAState but are separate methods, so
     * overriding one leaves the other empty.
     */
    fun onOTAUpdateState(state: OTAState?) {}
    /**
     * Non-null activation message.
     */
    fun onDeviceActivationUpdate(deviceActivation: UpdateDeviceActivation) {}
    /**
     * Group event and the intercom channel, overall and riders-info updates each have their own
     * callback.
     */
    fun onGroupEventUpdate(service: UpdateGroupEventService?) {}
    fun onIntercomStateUpdate(state: UpdateICChannelStateService?) {}
    fun onIntercomOverallStateUpdate(state: UpdateICOverallStateService?) {}
    fun onICRidersInfoUpdate(service: UpdateICRidersInfoService?) {}
    /**
     * Serial number message; may be null.
     */
    fun onSerialNumberUpdate(service: UpdateSerialNumber?) {}
    fun onMusicSharingUpdate(service: UpdateMusicSharingService?) {}
    /**
     * Current DMC group info, unicast, DMC-intercom bridge and mobile bridge changes are delivered
     * separately.
     */
    fun onDMCGroupInfoChange(service: CurrentDMCGroupInfo?) {}
    fun onUnicastServiceChange(service: UpdateUnicastService?) {}
    fun onDMCICBridgeStateChange(service: UpdateDMCICBridgeService?) {}
    fun onMobileBridgeStateChange(service: UpdateMobileBridgeService?) {}
    /**
     * The DMC callbacks below are matched by parameter type rather than by name.
     */
    fun onDmcGroupMemberListUpdate(service: DmcGroupMemberListReceived?) {}
    fun onDmcGroupPrivateChatPlusStateUpdate(service: DmcPrivateChatPlusStateReceived?) {}
    fun onDmcUpdateMemberInfoUpdate(service: DmcUpdateMemberInfoReceived?) {}
    /**
     * onDmcDmcUpdateRemoteMemberStateUpdate takes DmcUpdateRemoteMemberState, while
     * onDmcUpdateRemoteMemberStateUpdate takes DmcSetPrivateChatPlusReceived.
     */
    fun onDmcDmcUpdateRemoteMemberStateUpdate(service: DmcUpdateRemoteMemberState?) {}
    fun onDmcUpdateRemoteMemberStateUpdate(service: DmcSetPrivateChatPlusReceived?) {}
    /**
     * onDmcGroupInfoUpdate is overloaded: this variant takes group info, and the next one takes
     * the supported-features message.
     */
    fun onDmcGroupInfoUpdate(service: DmcGroupInfoReceived?) {}
    fun onDmcGroupInfoUpdate(service: DmcSupportedFeaturesReceived?) {}
    /**
     * Generic acknowledgement; may be null.
     */
    fun onAcknowledgeReceived(service: AcknowledgeReceived?) {}
    fun onDisconnectServiceUpdate(service: UpdateDisconnectService?) {}
    fun onSpeedDialServiceUpdate(service: UpdateSpeedDial?) {}
    fun onOTAStateUpdate(state: OTAState?) {}
    /**
     * Both BLE pairing callbacks take non-null requests.
     */
    fun onBleRequested(bleRequest: BlePairingRequest) {}
    fun onBleRestartPhone(blePairingRestartPhoneRequest: BlePairingRestartPhoneRequest) {}
    /**
     * Battery, state and topology services each have a nullable message.
     */
    fun onBatteryServiceUpdate(service: UpdateBatteryService?) {}
    fun onStateServiceUpdate(service: UpdateStateService?) {}
    fun onUpdateTopologyServiceUpdate(service: UpdateGroupTopologyService?) {}
    /**
     * Riding data and the three ride data packages arrive through four separate callbacks, one per
     * message type.
     */
    fun onRidingDataServiceUpdate(service: RidingDataService?) {}
    fun onRideDataPackage0Update(ride: RidePackage0?) {}
    fun onRideDataPackage1Update(ride: RidePackage1?) {}
    fun onRideDataPackage2Update(ride: RidePackage2?) {}
    /**
     * Data collection availability; may be null.
     */
    fun onDataCollectionAvailabilityUpdate(dataCollectionState: DataCollectionState?) {}
    /**
     * Crash detection state is nullable, but every crash detection acknowledgement below is
     * non-null.
     */
    fun onCrashDetectionState(state: CrashDetectionState?) {}
    /**
     * onCrashDetectionAccidentStateAck is overloaded: this variant takes the ack message and the
     * next takes the accident state message itself.
     */
    fun onCrashDetectionAccidentStateAck(stateAck: CrashDetectionAccidentStateAckReceived) {}
    fun onCrashDetectionAccidentStateAck(stateAck: CrashDetectionAccidentStateReceived) {}
    fun onCrashDetectionEnableAck(stateAck: CrashDetectionEnableAck) {}
    fun onCrashDetectionStartAck(stateAck: CrashDetectionStartAck) {}
    fun onCrashDetectionSOSAck(sosAck: CrashDetectionSosAck) {}
    /**
     * Called with the availability acknowledgement.
     */
    fun onCrashDetectionNotAvailable(notAvailableAck: CrashDetectionAvailabilityAck) {}
    fun onCrashDetectionResetAck(stateAck: CrashDetectionResetAck) {}
    fun onCrashDetectionConfigAck(stateAck: CrashDetectionConfigParamAck) {}
    /**
     * The two Shimano callbacks take a non-null config table and connection service respectively.
     */
    fun onShimanoConfigUpdate(configTable: ShimanoConfigTable) {}
    fun onShimanoConnectionUpdate(shimanoConnectionService: ShimanoConnectionService) {}
}
