/*
 * Maps the device's ASR and VOX settings, plus a capability flag, to one FreecomFourPlusVOX mode.
 */
package com.weldetro.smartset.utils

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

object VOXFreecomFourUtils {
    fun getVOXFC4PlusConfig(service: DeviceConfigsService): FreecomFourPlusVOX {
        // Comparing with == true makes null count as disabled.
        val isASREnable = service.isASRSpeechlessConfigEnable == true
        val isVoxEnable = service.voxActivityEnabled == true
        val isNaturalVoiceOperationSupported = service.deviceCapabilitiesService.isASRSpeechlesActiveSupport
        // NATURAL_VOICE_OPERATION needs both settings on and the capability supported. Without the
        // capability, both settings on falls back to VOX.
        return if (isASREnable && isVoxEnable) {
            if (isNaturalVoiceOperationSupported)
                FreecomFourPlusVOX.NATURAL_VOICE_OPERATION
            else
                FreecomFourPlusVOX.VOX
        }
        else if (!isASREnable && isVoxEnable) {
            FreecomFourPlusVOX.VOX
        }
        else if (!isASREnable && !isVoxEnable) {
            FreecomFourPlusVOX.OFF
        }
        else {
            // Reached when ASR is on but VOX is off, which also gives OFF.
            FreecomFourPlusVOX.OFF
        }
    }
}
