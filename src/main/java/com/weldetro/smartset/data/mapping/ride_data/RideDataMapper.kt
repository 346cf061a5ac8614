/*
 * Converts ride data records read from the device into database models. The records come in
 * ride_data_0, ride_data_1 and ride_data_2 structures. Most functions copy a single record field
 * by field. A few merge record groups: the receiver supplies most fields, and an extra argument
 * fills the rest. The ride_data_1 arguments are required. The ride_data_2 arguments are nullable,
 * so fields taken from them become null when that structure is absent. No counter is changed or
 * converted on the way.
 */
package com.weldetro.smartset.data.mapping.ride_data

import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0.FMRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0.ICRecords0
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0.MusicRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.DMCRecords1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.ICBridgeRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.ICRecords1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.MicrophoneRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.MiscRecords1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.MobileBridgeRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.MusicSharingRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.PhoneDialRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1.VoiceAssistRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.DMCRecords2
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.ICRecords2
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.MiscRecords2
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.TimeRecords
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2.VolumeRecords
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
import com.weldetro.smartset.data.datasource.database.models.ride_data.TimeRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.VoiceAssistRecordsModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.VolumeRecordsModel

/**
 * Takes nine counters from DMCRecords1 and the last three from dmcRecords2. When dmcRecords2 is
 * null, unMuteByApp, dmcMaxNumberConRiders and dmcCountOutOfRangeNotification are stored as null
 * while the other nine fields are still filled. That means those three model fields have to accept
 * null.
 */
internal fun DMCRecords1.toDMCRecordsData(dmcRecords2: DMCRecords2?): DMCRecordsModel = DMCRecordsModel(
    groupingByButton = this.groupingByButton,
    groupingByApp = this.groupingByApp,
    muteGroupByButton = this.muteGroupByButton,
    muteGroupByAsr = this.muteGroupByAsr,
    unMuteGroupByButton = this.unMuteGroupByButton,
    unMuteGroupByAsr = this.unMuteGroupByAsr,
    muteByButton = this.muteByButton,
    muteByApp = this.muteByApp,
    unMuteByButton = this.unMuteByButton,
    unMuteByApp = dmcRecords2?.unMuteByApp,
    dmcMaxNumberConRiders = dmcRecords2?.dmcMaxNumberConRiders,
    dmcCountOutOfRangeNotification = dmcRecords2?.dmcCountOutOfRangeNotification,
)

/**
 * Copies the two IC bridge counters, byButton and byApp, unchanged. No other record group is read.
 */
internal fun ICBridgeRecords.toICBridgeRecordsData(): ICBridgeRecordsModel =
    ICBridgeRecordsModel(
        byButton = this.byButton,
        byApp = this.byApp,
    )

/**
 * Reads every counter from FMRecords (ride_data_0) except fmScanByApp, which comes from
 * miscRecords1 (ride_data_1). Because miscRecords1 is non-null, FM data can be mapped only when
 * the ride_data_1 misc record is present.
 */
internal fun FMRecords.toFMRecordsData(miscRecords1: MiscRecords1): FMRecordsModel =
    FMRecordsModel(
        onByButton = this.onByButton,
        onByASR = this.onByASR,
        onByApp = this.onByApp,
        offByButton = this.offByButton,
        offByASR = this.offByASR,
        offByApp = this.offByApp,
        changeStationByButton = this.changeStationByButton,
        changeStationByASR = this.changeStationByASR,
        changeStationByApp = this.changeStationByApp,
        scanByButton = this.scanByButton,
        autotuneByApp = this.autotuneByApp,
        toggleFmToA2dp = this.toggleFmToA2dp,
        toggleA2dpToFM = this.toggleA2dpToFM,
        fmScanByApp = miscRecords1.fmScanByApp
    )

/**
 * Merges three IC record groups. Eighteen fields come from ICRecords0, callSenaRiderBByApp comes
 * from the required icRecords1, and callRiderAOrBByAsr comes from icCallToRiderAOrBByASR in the
 * optional icRecords2. Only that last field is null when icRecords2 is null.
 */
internal fun ICRecords0.toICRecordsData(icRecords1: ICRecords1, icRecords2: ICRecords2?): ICRecordsModel =
    ICRecordsModel(
        riderAPairingByButton = this.riderAPairingByButton,
        riderAPairingByApp = this.riderAPairingByApp,
        riderBPairingByButton = this.riderBPairingByButton,
        riderBPairingByApp = this.riderBPairingByApp,
        callRiderAByButton = this.callRiderAByButton,
        callRiderAByApp = this.callRiderAByApp,
        callRiderBByButton = this.callRiderBByButton,
        callRiderBByApp = this.callRiderBByApp,
        conferenceByButton = this.conferenceByButton,
        conferenceByASR = this.conferenceByASR,
        conferenceByApp = this.conferenceByApp,
        callSenaRiderAPairedByButton = this.callSenaRiderAPairedByButton,
        callSenaRiderAPairedByApp = this.callSenaRiderAPairedByApp,
        callSenaRiderBPairedByButton = this.callSenaRiderBPairedByButton,
        callSenaRiderBPairedByApp = this.callSenaRiderBPairedByApp,
        callSenaRiderAByButton = this.callSenaRiderAByButton,
        callSenaRiderAByApp = this.callSenaRiderAByApp,
        callSenaRiderBByButton = this.callSenaRiderBByButton,
        callSenaRiderBByApp = icRecords1.callSenaRiderBByApp,
        callRiderAOrBByAsr = icRecords2?.icCallToRiderAOrBByASR,
    )

/**
 * devicePowerOffReason is the only value from miscRecords2 and is null without it.
 */
internal fun MiscRecords1.toMiscRecordData(miscRecords2: MiscRecords2?): MiscRecordsModel =
    MiscRecordsModel(
        phone1PairingByButton = this.phone1PairingByButton,
        phone2ParingByButton = this.phone2ParingByButton,
        tftPairingByButton = this.tftPairingByButton,
        gpsPairingByButton = this.gpsPairingByButton,
        musicOnByMistake = this.musicOnByMistake,
        fmOnByMistake = this.fmOnByMistake,
        devicePowerOffReason = miscRecords2?.devicePowerOffReason
    )

/**
 * Copies the byButton and byApp mobile bridge counters. It has the same shape as the IC bridge
 * mapping but a separate target model.
 */
internal fun MobileBridgeRecords.toMobileBridgeData(): MobileBridgeRecordsModel =
    MobileBridgeRecordsModel(
        byButton = this.byButton,
        byApp = this.byApp,
    )

/**
 * Copies nine counters, covering on, off and track change, each split by button, ASR and app.
 * Unlike the FM mapping, nothing here comes from another record group.
 */
internal fun MusicRecords.toMusicRecordsData(): MusicRecordsModel =
    MusicRecordsModel(
        onByButton = this.onByButton,
        onByASR = this.onByASR,
        onByApp = this.onByApp,
        offByButton = this.offByButton,
        offByASR = this.offByASR,
        offByApp = this.offByApp,
        changeTrackByButton = this.changeTrackByButton,
        changeTrackByASR = this.changeTrackByASR,
        changeTrackByApp = this.changeTrackByApp,
    )

/**
 * Copies the three music sharing counters, by button, ASR and app, unchanged.
 */
internal fun MusicSharingRecords.toMusicSharingRecordsData(): MusicSharingRecordsModel =
    MusicSharingRecordsModel(
        byButton = this.byButton,
        byASR = this.byASR,
        byApp = this.byApp,
    )

/**
 * Copies nine phone counters. Speed dial and redial have button, ASR and app sources. Ignore call
 * has only a button count, and answer has button and ASR but no app count.
 */
internal fun PhoneDialRecords.toPhoneDialRecordsData(): PhoneDialRecordsModel =
    PhoneDialRecordsModel(
        speedDialByButton = this.speedDialByButton,
        speedDialByASR = this.speedDialByASR,
        speedDialByApp = this.speedDialByApp,
        redialByButton = this.redialByButton,
        redialByASR = this.redialByASR,
        redialByApp = this.redialByApp,
        ignoreCallByButton = this.ignoreCallByButton,
        answerByButton = this.answerByButton,
        answerByASR = this.answerByASR,
    )

/**
 * Copies the three voice assistant counters, keeping the byAsr casing of the source field in the
 * model.
 */
internal fun VoiceAssistRecords.toVoiceAssistRecordsData(): VoiceAssistRecordsModel =
    VoiceAssistRecordsModel(
        byButton = this.byButton,
        byAsr = this.byAsr,
        byApp = this.byApp,
    )

/**
 * Copies poweredOnTime and standByTime as they are, with no unit conversion, so the model keeps
 * the device record's units.
 */
internal fun TimeRecords.toTimeRecordsData(): TimeRecordsModel =
    TimeRecordsModel(
        poweredOnTime = this.poweredOnTime,
        standByTime = this.standByTime,
    )

/**
 * Copies the volume up and down counters, split by wheel and ASR, plus maxVolume and minVolume,
 * six fields in all. There is no app source for volume.
 */
internal fun VolumeRecords.toVolumeRecordsData(): VolumeRecordsModel =
    VolumeRecordsModel(
        volumeUpByWheel = this.volumeUpByWheel,
        volumeUpByAsr = this.volumeUpByAsr,
        volumeDownByWheel = this.volumeDownByWheel,
        volumeDownByAsr = this.volumeDownByAsr,
        maxVolume = this.maxVolume,
        minVolume = this.minVolume,
    )

/**
 * Copies the microphone mute and unmute counters by button and ASR. These are kept apart from the
 * DMC group mute counters handled in toDMCRecordsData.
 */
internal fun MicrophoneRecords.toMicrophoneRecordsData(): MicrophoneRecordsModel =
    MicrophoneRecordsModel(
        muteByButton = this.muteByButton,
        muteByAsr = this.muteByAsr,
        unMuteByButton = this.unMuteByButton,
        unMuteByAsr = this.unMuteByAsr,
    )
