/*
 * Round-trips the volume rows through SetVolumesParamsOperation's CAIP64 packet. readBack
 * re-parses the packet's parameters, loads the single VolumesConfigParam into a fresh
 * VolumeConfigsService and returns eight levels in a fixed order. The test runs once with a device
 * type expected to send background reduction and speaker level from one slider, and once with a
 * type expected to mix intercom audio. The global device type is restored after each test.
 */
package com.weldetro.smartset.operations.settings

import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateConfigParameters
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.VolumesConfigParam
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.VolumeConfigsService
import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeIntercomModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel
import com.weldetro.start.AndroidProcessRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidProcessRunner::class)
class SetVolumesParamsOperationTest {

    private val typeBefore = Device.deviceConfigsService.deviceType

    @After
    fun restore() {
        Device.deviceConfigsService.deviceType = typeBefore
        stopKoin()
    }

    /** The levels the settings screen reads back after the unit stores what the operation sent. */
    private fun readBack(intercomRow: VolumeIntercomModel): List<Int> {
        val sent = SetVolumesParamsOperation(listOf(
            VolumeModel(12, 15, VolumeLevelsItemType.PHONE),
            VolumeModel(15, 15, VolumeLevelsItemType.MUSIC),
            VolumeModel(0, 15, VolumeLevelsItemType.FM_RADIO),
            intercomRow,
        )).getPacketToSendCAIP64().byteArrayToSend()
        val record = UpdateConfigParameters(listOf(0x40.toByte()) + sent.drop(1)).parametersList
            .filterIsInstance<VolumesConfigParam>().single()
        return VolumeConfigsService().apply { updateVolumeConfigs(record) }.run {
            // Phone fills both ag1 and ag2, and music fills both a2dp1 and a2dp2, as the expected
            // lists show.
            listOf(ag1, ag2, a2dp1, a2dp2, fm, intercom, backgroundVolume, mixSensitivity)
        }
    }

    @Test
    fun levelsReadBackAsSetWithAndWithoutIntercomAudioMixing() {
        // Without mixing the background slider (0-2) sets both the reduction and the speaker level.
        Device.deviceConfigsService.deviceType = DeviceType.unknown
        // Traced: phone 12 gives 12, 12; music 15 gives 15, 15; FM gives 0; intercom gives 7;
        // background 2 gives both backgroundVolume and mixSensitivity 2.
        assertEquals(listOf(12, 12, 15, 15, 0, 7, 2, 2), readBack(VolumeIntercomModel(level = 7, type = VolumeLevelsItemType.INTERCOM,
            bgLevel = 2, maxSensitivityLevel = 2, maxVolumeLevel = 15)))
        // With mixing: reduction 100 % (wire 0) and the speaker's 75 % (wire 2, shared with "partial").
        Device.deviceConfigsService.deviceType = DeviceType.packtalkCustom
        // Here backgroundVolume takes bgLevel 9, and mixSensitivity takes
        // activeSpeakerMixingVolume 1 of 4.
        assertEquals(listOf(12, 12, 15, 15, 0, 7, 9, 1), readBack(VolumeIntercomModel(level = 7, type = VolumeLevelsItemType.INTERCOM,
            activeSpeakerMixingVolume = 1, maxActiveSpeakerMixingLevel = 4, bgLevel = 9, maxSensitivityLevel = 9, maxVolumeLevel = 15)))
    }
}
