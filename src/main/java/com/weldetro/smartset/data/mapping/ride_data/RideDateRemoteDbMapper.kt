/*
 * Turns locally stored ride records into the network models used for upload, and turns a
 * data-collection config response into its domain form. Data starts at toRidingSessionRemoteModel,
 * which wraps a session's identity and device details and sends each ride through
 * toRideDataRemoteModel. That function calls one record mapper per event category and gathers the
 * results into a single RideEventsRemoteModel. Every function is a stateless extension that builds
 * a new object from its receiver, so no call order is required between them. The config mapper
 * stands apart from the ride path.
 */
package com.weldetro.smartset.data.mapping.ride_data

import com.weldetro.smartset.data.datasource.database.models.ride_data.DMCRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.FMRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.ICBridgeRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.ICRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MicrophoneRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MiscRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MobileBridgeRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MusicRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.MusicSharingRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.PhoneDialRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.RideDataModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.RidingSessionModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.TimeRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.VoiceAssistRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.VolumeRecordsModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.DMCRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.DataCollectionConfigsResponse
import com.weldetro.smartset.data.datasource.network.models.ride_data.Device
import com.weldetro.smartset.data.datasource.network.models.ride_data.FMRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.ICBridgeRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.ICRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.MicrophoneRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.MiscRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.MobileBridgeRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.MusicRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.MusicSharingRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.PhoneDialRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.RideDataRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.RideEventsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.RidingSessionRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.TimeRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.VoiceAssistRecordsRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.VolumeRecordsRemoteModel
import com.weldetro.smartset.domain.models.data_collection.DataCollectionConfigs
import com.weldetro.smartset.extensions.getFormattedTime

/**
 * Like the other record mappers, this passes every field by position, so each value binds to
 * whichever remote constructor parameter sits in the same slot. Reordering either the arguments
 * here or the remote model's parameters silently moves values into the wrong fields whenever their
 * types agree, so both lists must stay in the same order. The last two values are maximum-rider
 * and out-of-range fields rather than by-button or by-app pairs.
 */
fun DMCRecordsModel.toDMCRecordsRemoteData(): DMCRecordsRemoteModel =
    DMCRecordsRemoteModel(
        groupingByButton,
        groupingByApp,
        muteGroupByButton,
        muteGroupByAsr,
        unMuteGroupByButton,
        unMuteGroupByAsr,
        muteByButton,
        muteByApp,
        unMuteByButton,
        unMuteByApp,
        dmcMaxNumberConRiders,
        dmcCountOutOfRangeNotification
    )

/**
 * Copies byButton and then byApp, the same shape as toMobileBridgeRemoteData but into the IC
 * bridge remote type. The trailing comma adds no argument.
 */
fun ICBridgeRecordsModel.toICBridgeRecordsRemoteData(): ICBridgeRecordsRemoteModel =
    ICBridgeRecordsRemoteModel(
        byButton,
        byApp,
    )

/**
 * Passes fourteen values by position. The toggle fields and fmScanByApp follow the on, off,
 * station and scan groups, so a field added to the local model has to go into the same slot in
 * FMRecordsRemoteModel's parameter list, not merely at the end here.
 */
fun FMRecordsModel.toFMRecordsRemoteData(): FMRecordsRemoteModel =
    FMRecordsRemoteModel(
        onByButton,
        onByASR,
        onByApp,
        offByButton,
        offByASR,
        offByApp,
        changeStationByButton,
        changeStationByASR,
        changeStationByApp,
        scanByButton,
        autotuneByApp,
        toggleFmToA2dp,
        toggleA2dpToFM,
        fmScanByApp
    )

/**
 * Passes twenty values. The pairing and call fields alternate ByButton and ByApp for each rider,
 * so swapping two neighbouring lines of the same type still compiles but sends each value under
 * the other key.
 */
fun ICRecordsModel.toICRecordsRemoteData(): ICRecordsRemoteModel =
    ICRecordsRemoteModel(
        riderAPairingByButton,
        riderAPairingByApp,
        riderBPairingByButton,
        riderBPairingByApp,
        callRiderAByButton,
        callRiderAByApp,
        callRiderBByButton,
        callRiderBByApp,
        conferenceByButton,
        conferenceByASR,
        conferenceByApp,
        callSenaRiderAPairedByButton,
        callSenaRiderAPairedByApp,
        callSenaRiderBPairedByButton,
        callSenaRiderBPairedByApp,
        callSenaRiderAByButton,
        callSenaRiderAByApp,
        callSenaRiderBByButton,
        callSenaRiderBByApp,
        callRiderAOrBByAsr,
    )

/**
 * devicePowerOffReason is carried over unchanged alongside the pairing and by-mistake fields. No
 * value is translated here.
 */
fun MiscRecordsModel.toMiscRecordRemoteData(): MiscRecordsRemoteModel =
    MiscRecordsRemoteModel(
        phone1PairingByButton,
        phone2ParingByButton,
        tftPairingByButton,
        gpsPairingByButton,
        musicOnByMistake,
        fmOnByMistake,
        devicePowerOffReason
    )

/**
 * Copies byButton then byApp into the mobile bridge remote type. The ordering rule from the DMC
 * mapper applies.
 */
fun MobileBridgeRecordsModel.toMobileBridgeRemoteData(): MobileBridgeRecordsRemoteModel =
    MobileBridgeRecordsRemoteModel(
        byButton,
        byApp,
    )

/**
 * Maps nine fields in three groups: on, off and change-track. Each group is split by button, ASR
 * and app, in that order.
 */
fun MusicRecordsModel.toMusicRecordsRemoteData(): MusicRecordsRemoteModel =
    MusicRecordsRemoteModel(
        onByButton,
        onByASR,
        onByApp,
        offByButton,
        offByASR,
        offByApp,
        changeTrackByButton,
        changeTrackByASR,
        changeTrackByApp,
    )

/**
 * Copies the three sharing sources in the order button, ASR, app.
 */
fun MusicSharingRecordsModel.toMusicSharingRecordsRemoteData(): MusicSharingRecordsRemoteModel =
    MusicSharingRecordsRemoteModel(
        byButton,
        byASR,
        byApp,
    )

/**
 * Speed dial and redial each come in button, ASR and app variants. These are followed by
 * ignoreCallByButton and two answer fields, with no app variant for ignore or answer.
 */
fun PhoneDialRecordsModel.toPhoneDialRecordsRemoteData(): PhoneDialRecordsRemoteModel =
    PhoneDialRecordsRemoteModel(
        speedDialByButton,
        speedDialByASR,
        speedDialByApp,
        redialByButton,
        redialByASR,
        redialByApp,
        ignoreCallByButton,
        answerByButton,
        answerByASR,
    )

/**
 * Copies the button, ASR and app sources in that order.
 */
fun VoiceAssistRecordsModel.toVoiceAssistRecordsRemoteData(): VoiceAssistRecordsRemoteModel =
    VoiceAssistRecordsRemoteModel(
        byButton,
        byAsr,
        byApp,
    )

/**
 * The up and down changes, each by wheel and by ASR, come first, then maxVolume and minVolume.
 * toRideDataRemoteModel reaches this mapper only through a safe call, so it runs only when the
 * ride has volume records.
 */
fun VolumeRecordsModel.toVolumeRecordsRemoteData(): VolumeRecordsRemoteModel =
    VolumeRecordsRemoteModel(
        volumeUpByWheel,
        volumeUpByAsr,
        volumeDownByWheel,
        volumeDownByAsr,
        maxVolume,
        minVolume,
    )

/**
 * Like the volume mapper, this runs only when the ride carries time records.
 */
fun TimeRecordsModel.toTimeRecordsRemoteData(): TimeRecordsRemoteModel =
    TimeRecordsRemoteModel(
        poweredOnTime,
        standByTime,
    )

/**
 * Runs only when the ride has microphone records. It keeps the mute then unmute order, each by
 * button then by ASR.
 */
fun MicrophoneRecordsModel.toMicrophoneRecordsRemoteData(): MicrophoneRecordsRemoteModel =
    MicrophoneRecordsRemoteModel(
        muteByButton,
        muteByAsr,
        unMuteByButton,
        unMuteByAsr,
    )

/**
 * Rides are passed in rather than read from the session, so the caller decides which rides belong
 * to it. map keeps their order, and an empty list yields a session with no rides. sessionDate goes
 * through getFormattedTime into the field named sessionData. deviceSerial and deviceFWVersion are
 * nested into one Device object.
 */
fun RidingSessionModel.toRidingSessionRemoteModel(
    rides: List<RideDataModel>
): RidingSessionRemoteModel =
    RidingSessionRemoteModel(
        sessionId = sessionId,
        sessionData = getFormattedTime(sessionDate),
        device = Device(
            serial = deviceSerial,
            fwVersion = deviceFWVersion,
        ),
        rides = rides.map { it.toRideDataRemoteModel() }
    )

/**
 * Only the microphone, time and volume sections are optional here. When the local model lacks one,
 * the matching remote field is sent as null rather than as a zero-filled record. Every other
 * section is always mapped.
 */
fun RideDataModel.toRideDataRemoteModel(): RideDataRemoteModel =
    RideDataRemoteModel(
        rideNumber = rideNumber,
        events = RideEventsRemoteModel(
            icRecordsModel = icRecordsModel.toICRecordsRemoteData(),
            fmRecordsModel = fmRecordsModel.toFMRecordsRemoteData(),
            musicRecordsModel = musicRecordsModel.toMusicRecordsRemoteData(),
            dmcRecordsModel = dmcRecordsModel.toDMCRecordsRemoteData(),
            icBridgeRecordsModel = icBridgeRecordsModel.toICBridgeRecordsRemoteData(),
            miscRecordsModel = miscRecordsModel.toMiscRecordRemoteData(),
            mobileBridgeRecordsModel = mobileBridgeRecordsModel.toMobileBridgeRemoteData(),
            musicSharingRecordsModel = musicSharingRecordsModel.toMusicSharingRecordsRemoteData(),
            phoneDialRecordsModel = phoneDialRecordsModel.toPhoneDialRecordsRemoteData(),
            voiceAssistRecordsModel = voiceAssistRecordsModel.toVoiceAssistRecordsRemoteData(),
            microphoneRecordsModel = microphoneRecordsModel?.toMicrophoneRecordsRemoteData(),
            timeRecordsModel = timeRecordsModel?.toTimeRecordsRemoteData(),
            volumeRecords = volumeRecords?.toVolumeRecordsRemoteData()
        )
    )

/**
 * Copies isAvailable and cacheSize by position into the domain config. No defaults or range checks
 * are applied.
 */
fun DataCollectionConfigsResponse.toConfigs(): DataCollectionConfigs =
    DataCollectionConfigs(isAvailable, cacheSize)
