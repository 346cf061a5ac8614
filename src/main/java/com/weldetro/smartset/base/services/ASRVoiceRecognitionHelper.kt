/*
 * Pushes a voice-recognition (ASR) threshold to the connected headset whenever its configured
 * language changes. subscribeToServices stores the context and registers an observer on the
 * device-configs live data. Each emission is ignored until the device version status is SUPPORTED,
 * and then its language is compared with the last one handled. Languages in either of two lists
 * get a value from ASRThresholdPreferencesUtils, which is passed a default that depends on the
 * list. That value is queued as a SetASRThresholdParamOperation after a one-second delay, and one
 * shared instance lives in the companion object.
 */
package com.weldetro.smartset.base.services

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.settings.SetASRThresholdParamOperation
import com.weldetro.smartset.utils.ASRThresholdPreferencesUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ASRVoiceRecognitionHelper {
    private var context: Context? = null
    private var currentLanguage: Language? = null
    private var highVoiceRecognitionLanguagues: ArrayList<Language> =
        ArrayList<Language>(listOf(
                Language.ENGLISH_UK,
                Language.ENGLISH_US,
                Language.FRENCH,
                Language.DEUTSCH,
                Language.JAPANESE,
                Language.CHINNESE,
                Language.RUSSIAN
        ))
    private var lowVoiceRecognitionLanguagues: ArrayList<Language> =
        ArrayList<Language>(listOf(
                Language.ITALIAN,
                Language.SPANISH
        ))
    private val defaultLowValue = 250
    private val defaultHighValue = 50

    /**
     * The stored context is what the observer later hands to the preference lookup, so emissions
     * seen before this call can't arrive.
     */
    fun subscribeToServices(context: Context) {
        this.context = context
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigsObserver)
    }

    private val headsetConfigsObserver: Observer<DeviceConfigsService> = Observer {

        if (Device.versionStatusService.versionStatus != VersionChecker.DeviceStatus.SUPPORTED) {
            return@Observer
        }

        val currentLanguage = it?.currentLanguage

        // The cached language changes only when a value was found, so a language in neither list
        // leaves it unchanged and is checked again on every emission.
        if (this.currentLanguage == null || this.currentLanguage != currentLanguage) {
            var asrToSet: Int? = null
            if (highVoiceRecognitionLanguagues.contains(currentLanguage))
                // High-list languages pass 50 as the default argument and low-list ones pass 250;
                // any other language leaves asrToSet null and nothing is sent.
                asrToSet = ASRThresholdPreferencesUtils.getASRValueToSet(context, currentLanguage, defaultHighValue)
            else if (lowVoiceRecognitionLanguagues.contains(currentLanguage))
                asrToSet = ASRThresholdPreferencesUtils.getASRValueToSet(context, currentLanguage, defaultLowValue)
            asrToSet?.let { voiceValuesToSet ->
                currentLanguage?.let { this.currentLanguage = currentLanguage }

                // Give the headset a moment before sending the new threshold
                GlobalScope.launch {
                    delay(1000)
                    Device.putOperationInQueue(SetASRThresholdParamOperation(voiceValuesToSet))
                }
            }
        }
    }

    companion object {
        val instance = ASRVoiceRecognitionHelper()
    }
}
