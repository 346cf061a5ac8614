/*
 * Watches the device configs holder and works out an ASR threshold when a supported device reports
 * a new language, then queues a SetASRThresholdParamOperation with that value one second later.
 * handleASROperation acts only on a supported version status, a non-null service and a changed
 * language. getValueToSet records the language and picks a value by caipType, and findClosestValue
 * moves an unsupported CAIP64 value onto caip64SupportedValues. subscribeToServices must run
 * first, because it stores the Context that the preference lookups receive and registers the
 * observer.
 */
package com.weldetro.smartset.device.services

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.mvp.settings.audio_settings.ASRSensValue
import com.weldetro.smartset.operations.settings.SetASRThresholdParamOperation
import com.weldetro.smartset.utils.ASRThresholdPreferencesUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ASRVoiceRecognitionHelper {
    private var context: Context? = null
    private var currentLanguage: Language? = null

    /**
     * CAIP9 languages in this list start from defaultHighValue and those in the list below start
     * from defaultLowValue. Any CAIP9 language in neither list gets no value.
     */
    private val highVoiceRecognitionLanguagues = arrayListOf(
        Language.ENGLISH_UK,
        Language.ENGLISH_US,
        Language.FRENCH,
        Language.DEUTSCH,
        Language.JAPANESE,
        Language.CHINNESE,
        Language.RUSSIAN
    )

    private val lowVoiceRecognitionLanguagues = arrayListOf(Language.ITALIAN, Language.SPANISH)

    /**
     * These sensitivities are accepted on CAIP64 as reported, and findClosestValue picks from them
     * when the device reports any other value.
     */
    private val caip64SupportedValues = arrayListOf(
        ASRSensValue.LOW.asrSensitivity,
        ASRSensValue.LOW_MEDIUM_CAIP64.asrSensitivity,
        ASRSensValue.MEDIUM.asrSensitivity,
        ASRSensValue.MEDIUM_HIGH.asrSensitivity,
        ASRSensValue.HIGH.asrSensitivity
    )

    private val defaultLowValue = 250
    private val defaultValueForSpanishLanguage = 210
    private val defaultHighValue = 50

    private val headsetConfigsObserver =
        Observer<DeviceConfigsService?> { service -> handleASROperation(service) }

    /**
     * Stores the context that getValueToSet later passes to the preference lookups, then registers
     * the shared observer.
     */
    fun subscribeToServices(context: Context) {
        this.context = context
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigsObserver)
    }

    private fun handleASROperation(it: DeviceConfigsService?) {
        if (checkIfVersionStatusSupported()) {
            // Runs only for a non-null service whose language differs from the one last recorded.
            // While nothing has been recorded yet, the first language seen always qualifies.
            if ((currentLanguage == null || currentLanguage != it?.currentLanguage) && it != null) {
                val language = it.currentLanguage

                language?.let { lang ->
                    val valueToSet = getValueToSet(lang, it.asrThresholdService.endDetectValue)
                    valueToSet?.let { it -> runASROperation(it) }
                }
            }
        }
    }

    private fun runASROperation(value: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            Device.putOperationInQueue(SetASRThresholdParamOperation(value))
        }
    }

    private fun getValueToSet(deviceCurrentLanguage: Language, asrValue: Int): Int? {
        // The language is recorded even when null is returned, so that language is not tried again
        // until it changes.
        currentLanguage = deviceCurrentLanguage
        when (Device.caipType) {
            CAIPType.CAIP9 -> {
                if (highVoiceRecognitionLanguagues.contains(deviceCurrentLanguage))
                    return ASRThresholdPreferencesUtils.getASRValueToSet(
                        context,
                        deviceCurrentLanguage,
                        defaultHighValue
                    )
                if (lowVoiceRecognitionLanguagues.contains(deviceCurrentLanguage))
                    return ASRThresholdPreferencesUtils.getASRValueToSet(
                        context,
                        deviceCurrentLanguage,
                        defaultLowValue
                    )
            }
            CAIPType.CAIP64 -> {
                if (deviceCurrentLanguage == Language.SPANISH)
                    return ASRThresholdPreferencesUtils.getASRValueToSet(
                        context,
                        deviceCurrentLanguage,
                        defaultValueForSpanishLanguage
                    )
                // A reported value that is already in the supported list yields null, and no
                // operation is queued.
                if (!caip64SupportedValues.contains(asrValue))
                    return findClosestValue(asrValue)
            }
        }
        // Reached for any other caipType, a CAIP9 language in neither list, or a supported CAIP64
        // value.
        return null
    }

    /**
     * Returns the smallest supported value above value in sorted order, or LOW's sensitivity when
     * no supported value is above it. A value of 0 yields null, so nothing is sent.
     */
    private fun findClosestValue(value: Int): Int? {
        if (value == 0)
            return null

        var closest: Int? = null
        for (num in caip64SupportedValues.sorted()) {
            if (num > value) {
                closest = num
                break
            }
        }

        return closest ?: ASRSensValue.LOW.asrSensitivity
    }

    private fun checkIfVersionStatusSupported(): Boolean =
        Device.versionStatusService.versionStatus == VersionChecker.DeviceStatus.SUPPORTED

    companion object {
        val instance = ASRVoiceRecognitionHelper()
    }
}
