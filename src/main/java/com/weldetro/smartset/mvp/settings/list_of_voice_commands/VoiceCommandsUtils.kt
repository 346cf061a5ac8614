/*
 * Builds the ordered rows of the voice-command settings list for five command sets. Each set is
 * one flat list of VoiceCommandModel in which section header rows and command rows alternate. Each
 * builder starts with a header row that also carries the formatted intro text, then appends
 * further headers, each followed by its commands. Command text is loaded from resources resolved
 * in the caller's locale through getStringByLocale, while descriptions stay as resource ids and
 * the intro uses the app's own strings. Switchable rows carry the current on/off state from
 * configs.asrCommands and an operation object, and FM rows carry the device's FM support in isFM.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.operations.settings.SetASRRadioONAvailabilityOperation
import com.weldetro.smartset.operations.settings.SetASRRedialAvailabilityOperation
import com.weldetro.smartset.operations.settings.VoiceCommandSwitcherOperation
import com.weldetro.smartset.utils.DeviceSupportUtils
import java.util.Locale

/**
 * Holds no state of its own; every builder creates a new list, new rows and new operation objects
 * on each call, so two calls never share rows.
 */
object VoiceCommandsUtils {

    /**
     * Sections come in this order: phone, music, FM radio, intercom, voice assistant, volume and
     * system. configs may be null; then both ASR switches show as enabled, and the microphone rows
     * depend on whether muteMicroCommandsFamily contains a null type.
     */
    fun getListOfVoiceCommandsNewAsr(context: Context, locale: Locale, configs: DeviceConfigsService?): List<VoiceCommandModel> {
        // FM support is read from the global Device.deviceConfigsService, not from the configs
        // argument, so it is taken even when configs is null.
        val fmSupport = Device.deviceConfigsService.deviceCapabilitiesService.isFMSupport

        val result = mutableListOf<VoiceCommandModel>()
        // The first row is both the phone section header and the intro. Its description fills the
        // activation phrase into the advanced description template with String.format, using the
        // app's default locale and strings rather than the locale parameter, so the intro follows
        // the app language while command rows follow locale.
        result.add(
            VoiceCommandModel(
                description = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.voiceCommandsCommonAdvancedDescription),
                    context.getString(R.string.voiceCommandsCommonAdvancedActivation)),
                title = R.string.voiceCommandsNewPhoneOperationsTitle,
                subtitle = 0,
                isDescription = true,
                isTitle = true,
                hasDivider = false))

        // Each call goes through the add extension below: the command text is resolved in locale,
        // the description stays a resource id, and the row gets no switcher and isFM = true.
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsAnswer, R.string.voiceCommandsNewPhoneOperationsAnswerDescription)
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsIgnore, R.string.voiceCommandsNewPhoneOperationsIgnoreDescription)
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsEndCall, R.string.voiceCommandsNewPhoneOperationsEndCallDescription)
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsSpeedDial, R.string.voiceCommandsNewPhoneOperationsSpeedDialDescription)
        // Redial is one of two switchable commands here. isASREnabled is passed as a nullable
        // Boolean, and the extension turns null into true, so a null configs or asrCommands shows
        // the switch as on. Example: isRedialOnEnabled = false gives a row whose switch is off.
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsRedialNumber, R.string.voiceCommandsNewPhoneOperationsRedialNumberDescription,
            hasSwitcher = DeviceSupportUtils.isSupportAsrSwitcher(), isASREnabled = configs?.asrCommands?.isRedialOnEnabled,
            operation = SetASRRedialAvailabilityOperation())

        // Headers after the first pass description = null and isDescription = false; only the
        // first header shows intro text.
        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewMusicOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsAdvancedMusicOn, R.string.voiceCommandsNewMusicOperationsMusicOnDescription)
        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsAdvancedMusicOff, R.string.voiceCommandsNewMusicOperationsMusicOffDescription)
        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsAdvancedNextTrack, R.string.voiceCommandsNewMusicOperationsNextTrackDescription)
        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsAdvancedPreviousTrack, R.string.voiceCommandsNewMusicOperationsPreviousTrackDescription)
        // Among the five sets, only this one and the DeltaV set include a share-music row.
        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsShareMusic, R.string.voiceCommandsNewMusicOperationsShareMusicDescription)

        // The FM header gets isFM = fmSupport like the four radio rows below, so the whole section
        // carries the same flag. The other headers do not pass isFM and keep the model's default.
        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewFmRadioOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false,
                isFM = fmSupport))

        // Radio on combines a switcher bound to isRadioOnEnabled with isAvailable = fmSupport,
        // which the extension stores as isFM. The two flags are set independently, so hasSwitcher
        // depends only on isSupportAsrSwitcher, whatever fmSupport is.
        result.add(context, locale, R.string.voiceCommandsNewFmRadioOperationsAdvancedRadioOn,
            R.string.voiceCommandsNewFmRadioOperationsRadioOnDescription,
            hasSwitcher = DeviceSupportUtils.isSupportAsrSwitcher(), isASREnabled = configs?.asrCommands?.isRadioOnEnabled,
            operation = SetASRRadioONAvailabilityOperation(), isAvailable = fmSupport)
        // Radio off, next station and previous station have no switcher; they carry only the FM
        // flag.
        result.add(context, locale, R.string.voiceCommandsNewFmRadioOperationsAdvancedRadioOff, R.string.voiceCommandsNewFmRadioOperationsRadioOffDescription,
            isAvailable = fmSupport)
        result.add(context, locale, R.string.voiceCommandsNewFmRadioOperationsAdvancedNextStation, R.string.voiceCommandsNewFmRadioOperationsNextStationDescription,
            isAvailable = fmSupport)
        result.add(context, locale, R.string.voiceCommandsNewFmRadioOperationsAdvancedPreviousStation, R.string.voiceCommandsNewFmRadioOperationsPreviousStationDescription,
            isAvailable = fmSupport)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewIntercomOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        // This intercom section has both call and end commands; the Asr and rudimentary sets list
        // only the call command.
        result.add(context, locale, R.string.voiceCommandsNewIntercomOperationsAdvancedCallIntercom, R.string.voiceCommandsNewIntercomOperationsCallIntercomDescription)
        result.add(context, locale, R.string.voiceCommandsNewIntercomOperationsEndIntercom, R.string.voiceCommandsNewIntercomOperationsEndIntercomDescription)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewVoiceAssistantOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        result.add(context, locale, R.string.voiceCommandsNewVoiceAssistantOperationsAssistantOkGoogle, R.string.voiceCommandsNewVoiceAssistantOperationsAssistantDescription)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewVolumeOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        // The four audio volume rows are always added; the microphone rows follow only when the
        // device type qualifies.
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsVolumeUp, R.string.voiceCommandsNewVolumeOperationsVolumeUpDescription)
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsVolumeDown, R.string.voiceCommandsNewVolumeOperationsVolumeDownDescription)
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsMuteAudio, R.string.voiceCommandsNewVolumeOperationsMuteAudioDescription)
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsUnmuteAudio, R.string.voiceCommandsNewVolumeOperationsUnmuteAudioDescription)

        // muteMicroCommandsFamily is matched against configs?.deviceType, so with configs null the
        // lookup is made with null. The outdoor builder adds the same two rows without this check.
        if (DeviceSupportUtils.muteMicroCommandsFamily.contains(configs?.deviceType)) {
            result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsMuteMicrophone, R.string.voiceCommandsNewVolumeOperationsMuteMicrophoneDescription)
            result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsUnmuteMicrophone, R.string.voiceCommandsNewVolumeOperationsUnmuteMicrophoneDescription)
        }

        // The system section holds only the battery status row, which ends the list.
        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewSystemOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))
        result.add(context, locale, R.string.voiceCommandsNewSystemOperationsAdvancedBatteryStatus, R.string.voiceCommandsNewSystemOperationsBatteryStatusDescription)

        // The mutable list is returned as is under the List type. getListOfVoiceCommandsAsr and
        // getListOfVoiceCommands return a toList() copy instead.
        return result
    }

    /**
     * Sections come in this order: basic, intercom, phone, music and FM radio. Rows are built with
     * the VoiceCommandModel constructor directly rather than through the add extension, so any
     * field not passed keeps the model's default. No row in this list is given an isFM value, so
     * nothing here depends on fmSupport.
     */
    fun getListOfVoiceCommandsAsr(context: Context, locale: Locale, configs: DeviceConfigsService?): List<VoiceCommandModel> {

        val result = mutableListOf<VoiceCommandModel>()
        // The intro uses the same advanced description and activation phrase as the new set, but
        // is titled with the basic operations title.
        result.add(
            VoiceCommandModel(
                description = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.voiceCommandsCommonAdvancedDescription), context.getString(R.string.voiceCommandsCommonAdvancedActivation)),
                title = R.string.voiceCommandsBasicOperationsTitle,
                subtitle = 0,
                isDescription = true,
                isTitle = true,
                hasDivider = false))

        // Each command row resolves its text in locale through getStringByLocale and keeps its
        // description as a resource id.
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsBasicOperationsAdvancedBatteryStatus, locale),
            additionalDescription = R.string.voiceCommandsBasicOperationsBatteryStatusDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsBasicOperationsVolumeUp, locale),
            additionalDescription = R.string.voiceCommandsBasicOperationsVolumeUpDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsBasicOperationsVolumeDown, locale),
            additionalDescription = R.string.voiceCommandsBasicOperationsVolumeDownDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsBasicOperationsMuteAudio, locale),
            additionalDescription = R.string.voiceCommandsBasicOperationsMuteAudioDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsBasicOperationsUnmuteAudio, locale),
            additionalDescription = R.string.voiceCommandsBasicOperationsUnmuteAudioDescription))
        // This last basic row sets hasDivider = false explicitly, right before the intercom
        // header. The other command rows in this list leave hasDivider at its default.
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsBasicOperationsAssistantOkGoogle, locale),
            additionalDescription = R.string.voiceCommandsBasicOperationsAssistantDescription,
            hasDivider = false))

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsIntercomOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        // This set has a single intercom row, for calling only.
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsIntercomOperationsAdvancedCallIntercom, locale),
            additionalDescription = R.string.voiceCommandsIntercomOperationsCallIntercomDescription))

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsPhoneOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        // The switch state is computed inline as isRedialOnEnabled != false. This gives the same
        // mapping as the extension: a null configs or null state becomes true, and only an
        // explicit false turns the switch off.
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsPhoneOperationsRedialNumber, locale),
            additionalDescription = R.string.voiceCommandsPhoneOperationsRedialNumberDescription,
            hasSwitcher = DeviceSupportUtils.isSupportAsrSwitcher(), isASREnabled = configs?.asrCommands?.isRedialOnEnabled != false,
            operation = SetASRRedialAvailabilityOperation()))
        // The phone rows in this set are redial, speed dial, answer and ignore, in that order;
        // there is no end-call row.
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsPhoneOperationsSpeedDial, locale),
            additionalDescription = R.string.voiceCommandsPhoneOperationsSpeedDialDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsPhoneOperationsAnswer, locale),
            additionalDescription = R.string.voiceCommandsPhoneOperationsAnswerDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsPhoneOperationsIgnore, locale),
            additionalDescription = R.string.voiceCommandsPhoneOperationsIgnoreDescription))

        // Only title and isTitle are set. Description, subtitle, isDescription and hasDivider come
        // from VoiceCommandModel's defaults, unlike the headers above that pass them explicitly.
        result.add(
            VoiceCommandModel(
                title = R.string.voiceCommandsMusicOperationsTitle,
                isTitle = true))

        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsMusicOperationsAdvancedMusicOn, locale),
            additionalDescription = R.string.voiceCommandsMusicOperationsMusicOnDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsMusicOperationsAdvancedMusicOff, locale),
            additionalDescription = R.string.voiceCommandsMusicOperationsMusicOffDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsMusicOperationsAdvancedNextTrack, locale),
            additionalDescription = R.string.voiceCommandsMusicOperationsNextTrackDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsMusicOperationsAdvancedPreviousTrack, locale),
            additionalDescription = R.string.voiceCommandsMusicOperationsPreviousTrackDescription))

        result.add(
            VoiceCommandModel(
                title = R.string.voiceCommandsFmRadioOperationsTitle,
                isTitle = true))

        // Radio on uses the same inline switcher pattern as redial, with isRadioOnEnabled != false
        // mapping null to true.
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsFmRadioOperationsAdvancedRadioOn, locale),
            additionalDescription = R.string.voiceCommandsFmRadioOperationsRadioOnDescription,
            hasSwitcher = DeviceSupportUtils.isSupportAsrSwitcher(), isASREnabled = configs?.asrCommands?.isRadioOnEnabled != false,
            operation = SetASRRadioONAvailabilityOperation()))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsFmRadioOperationsAdvancedRadioOff, locale),
            additionalDescription = R.string.voiceCommandsFmRadioOperationsRadioOffDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsFmRadioOperationsAdvancedNextStation, locale),
            additionalDescription = R.string.voiceCommandsFmRadioOperationsNextStationDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsFmRadioOperationsAdvancedPreviousStation, locale),
            additionalDescription = R.string.voiceCommandsFmRadioOperationsPreviousStationDescription))

        // Returns a copy made by toList(), separate from the working list.
        return result.toList()
    }

    /**
     * The rudimentary set has a command-list row and battery status, intercom call, music and FM
     * radio; it has no phone section. Unlike the Asr set, the FM header and FM rows carry
     * fmSupport in isFM. configs is read only for the radio-on switch state.
     */
    fun getListOfVoiceCommands(context: Context, locale: Locale, configs: DeviceConfigsService?): List<VoiceCommandModel> {
        val result = mutableListOf<VoiceCommandModel>()
        val fmSupport = Device.deviceConfigsService.deviceCapabilitiesService.isFMSupport
        // The intro fills the rudimentary description template with the same activation phrase
        // that the advanced sets use.
        result.add(
            VoiceCommandModel(
                description = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.voiceCommandsCommonRudimentaryDescription), context.getString(R.string.voiceCommandsCommonAdvancedActivation)),
                title = R.string.voiceCommandsBasicOperationsTitle,
                subtitle = 0,
                isDescription = true,
                isTitle = true,
                hasDivider = false))

        // The command-list row appears only in this set.
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsBasicOperationsCommandList, locale),
            additionalDescription = R.string.voiceCommandsBasicOperationsCommandListDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsBasicOperationsRudimentaryBatteryStatus, locale),
            additionalDescription = R.string.voiceCommandsBasicOperationsBatteryStatusDescription))

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsIntercomOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsIntercomOperationsRudimentaryCallIntercom, locale),
            additionalDescription = R.string.voiceCommandsIntercomOperationsCallIntercomDescription))

        // As in the Asr set, this header sets only title and isTitle and takes every other field
        // from the model's defaults.
        result.add(
            VoiceCommandModel(
                title = R.string.voiceCommandsMusicOperationsTitle,
                isTitle = true))

        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsMusicOperationsRudimentaryMusicOn, locale),
            additionalDescription = R.string.voiceCommandsMusicOperationsMusicOnDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsMusicOperationsRudimentaryMusicOff, locale),
            additionalDescription = R.string.voiceCommandsMusicOperationsMusicOffDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsMusicOperationsRudimentaryNextTrack, locale),
            additionalDescription = R.string.voiceCommandsMusicOperationsNextTrackDescription))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsMusicOperationsRudimentaryPreviousTrack, locale),
            additionalDescription = R.string.voiceCommandsMusicOperationsPreviousTrackDescription))

        // The FM header and all four FM rows use the single fmSupport value read at the top, so
        // they agree within one call.
        result.add(
            VoiceCommandModel(
                title = R.string.voiceCommandsFmRadioOperationsTitle,
                isTitle = true,
                isFM = fmSupport))

        // Only an explicit false for isRadioOnEnabled shows this switch as off; a null configs or
        // null state shows it as on.
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsFmRadioOperationsRudimentaryRadioOn, locale),
            additionalDescription = R.string.voiceCommandsFmRadioOperationsRadioOnDescription,
            hasSwitcher = DeviceSupportUtils.isSupportAsrSwitcher(), isASREnabled = configs?.asrCommands?.isRadioOnEnabled != false,
            isFM = fmSupport,
            operation = SetASRRadioONAvailabilityOperation()))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsFmRadioOperationsRudimentaryRadioOff, locale),
            additionalDescription = R.string.voiceCommandsFmRadioOperationsRadioOffDescription,
            isFM = fmSupport))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsFmRadioOperationsRudimentaryNextStation, locale),
            additionalDescription = R.string.voiceCommandsFmRadioOperationsNextStationDescription,
            isFM = fmSupport))
        result.add(VoiceCommandModel(
            command = getStringByLocale(context, R.string.voiceCommandsFmRadioOperationsRudimentaryPreviousStation, locale),
            additionalDescription = R.string.voiceCommandsFmRadioOperationsPreviousStationDescription,
            isFM = fmSupport))

        // Returns a toList() copy, as getListOfVoiceCommandsAsr does.
        return result.toList()
    }

    /**
     * The outdoor set follows the new layout but has no FM or intercom section and no share-music
     * row. Its microphone rows are added unconditionally, and an instructor-only section sits
     * between music and voice assistant. configs is read for the redial state and the device type.
     */
    fun getListOfVoiceCommandsOutdoor(context: Context, locale: Locale, configs: DeviceConfigsService?): List<VoiceCommandModel> {

        val result = mutableListOf<VoiceCommandModel>()
        result.add(
            VoiceCommandModel(
                description = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.voiceCommandsCommonAdvancedDescription), context.getString(R.string.voiceCommandsCommonAdvancedActivation)),
                title = R.string.voiceCommandsNewPhoneOperationsTitle,
                subtitle = 0,
                isDescription = true,
                isTitle = true,
                hasDivider = false))

        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsAnswer, R.string.voiceCommandsNewPhoneOperationsAnswerDescription)
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsIgnore, R.string.voiceCommandsNewPhoneOperationsIgnoreDescription)
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsEndCall, R.string.voiceCommandsNewPhoneOperationsEndCallDescription)
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsSpeedDial, R.string.voiceCommandsNewPhoneOperationsSpeedDialDescription)
        // The redial switch works as in the new set: through the extension, a null state becomes
        // true.
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsRedialNumber, R.string.voiceCommandsNewPhoneOperationsRedialNumberDescription,
            hasSwitcher = DeviceSupportUtils.isSupportAsrSwitcher(), isASREnabled = configs?.asrCommands?.isRedialOnEnabled,
            operation = SetASRRedialAvailabilityOperation())

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewMusicOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsAdvancedMusicOn, R.string.voiceCommandsNewMusicOperationsMusicOnDescription)
        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsAdvancedMusicOff, R.string.voiceCommandsNewMusicOperationsMusicOffDescription)
        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsAdvancedNextTrack, R.string.voiceCommandsNewMusicOperationsNextTrackDescription)
        result.add(context, locale, R.string.voiceCommandsNewMusicOperationsAdvancedPreviousTrack, R.string.voiceCommandsNewMusicOperationsPreviousTrackDescription)

        // The instructor section is added only for packtalkOutdoorInstructor. A null configs makes
        // this comparison false, so the section is skipped.
        if (configs?.deviceType == DeviceType.packtalkOutdoorInstructor) {
            result.add(
                VoiceCommandModel(
                    description = null,
                    title = R.string.voiceCommandsOutdoorIntercomOperationsInstrTitle,
                    subtitle = 0,
                    isDescription = false,
                    isTitle = true,
                    hasDivider = false))

            // The group mute and unmute rows are plain rows with no switcher.
            result.add(context, locale, R.string.voiceCommandsOutdoorIntercomOperationsInstrMuteGroup, R.string.voiceCommandsOutdoorIntercomOperationsInstrMuteGroupDescription)
            result.add(context, locale, R.string.voiceCommandsOutdoorIntercomOperationsInstrUnmuteGroup, R.string.voiceCommandsOutdoorIntercomOperationsInstrUnmuteGroupDescription)
        }
        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewVoiceAssistantOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        result.add(context, locale, R.string.voiceCommandsNewVoiceAssistantOperationsAssistantOkGoogle, R.string.voiceCommandsNewVoiceAssistantOperationsAssistantDescription)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewVolumeOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsVolumeUp, R.string.voiceCommandsNewVolumeOperationsVolumeUpDescription)
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsVolumeDown, R.string.voiceCommandsNewVolumeOperationsVolumeDownDescription)
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsMuteAudio, R.string.voiceCommandsNewVolumeOperationsMuteAudioDescription)
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsUnmuteAudio, R.string.voiceCommandsNewVolumeOperationsUnmuteAudioDescription)
        // The microphone rows are added for every device in this set, without the
        // muteMicroCommandsFamily check that the new set uses.
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsMuteMicrophone, R.string.voiceCommandsNewVolumeOperationsMuteMicrophoneDescription)
        result.add(context, locale, R.string.voiceCommandsNewVolumeOperationsUnmuteMicrophone, R.string.voiceCommandsNewVolumeOperationsUnmuteMicrophoneDescription)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewSystemOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))
        // The battery status row ends the list, as in the new set.
        result.add(context, locale, R.string.voiceCommandsNewSystemOperationsAdvancedBatteryStatus, R.string.voiceCommandsNewSystemOperationsBatteryStatusDescription)

        // Like the new set, this returns the working list without copying it.
        return result
    }

    /**
     * The DeltaV set takes no configs, so it has no switchers and no device-type checks. It
     * contains phone (answer, ignore, end call), music with share, assistant, volume without
     * microphone rows, and system. Several rows pair a Polaris command string with the description
     * id from the new set.
     */
    fun getListOfVoiceCommandsDeltaV(context: Context, locale: Locale): List<VoiceCommandModel> {

        val result = mutableListOf<VoiceCommandModel>()
        // The intro fills the shared advanced description template with the Polaris activation
        // phrase instead of the common one.
        result.add(
            VoiceCommandModel(
                description = String.format(
                        Locale.getDefault(),
                        context.getString(R.string.voiceCommandsCommonAdvancedDescription), context.getString(R.string.voiceCommandsPolarisCommonAdvancedActivation)),
                title = R.string.voiceCommandsNewPhoneOperationsTitle,
                subtitle = 0,
                isDescription = true,
                isTitle = true,
                hasDivider = false))

        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsAnswer, R.string.voiceCommandsNewPhoneOperationsAnswerDescription)
        result.add(context, locale, R.string.voiceCommandsNewPhoneOperationsIgnore, R.string.voiceCommandsNewPhoneOperationsIgnoreDescription)
        // End call takes its command text from the Polaris strings but its description from the
        // new set.
        result.add(context, locale, R.string.voiceCommandsPolarisPhoneOperationsEndCall, R.string.voiceCommandsNewPhoneOperationsEndCallDescription)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewMusicOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        // Music rows use Polaris command text with the new set's descriptions; only share music
        // below has a Polaris description of its own.
        result.add(context, locale, R.string.voiceCommandsPolarisMusicOperationsAdvancedMusicOn, R.string.voiceCommandsNewMusicOperationsMusicOnDescription)
        result.add(context, locale, R.string.voiceCommandsPolarisMusicOperationsAdvancedMusicOff, R.string.voiceCommandsNewMusicOperationsMusicOffDescription)
        result.add(context, locale, R.string.voiceCommandsPolarisMusicOperationsAdvancedNextTrack, R.string.voiceCommandsNewMusicOperationsNextTrackDescription)
        result.add(context, locale, R.string.voiceCommandsPolarisMusicOperationsAdvancedPreviousTrack, R.string.voiceCommandsNewMusicOperationsPreviousTrackDescription)
        result.add(context, locale, R.string.voiceCommandsPolarisMusicOperationsShareMusic, R.string.voiceCommandsPolarisMusicOperationsShareMusicDescription)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewVoiceAssistantOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        result.add(context, locale, R.string.voiceCommandsNewVoiceAssistantOperationsAssistantOkGoogle, R.string.voiceCommandsNewVoiceAssistantOperationsAssistantDescription)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewVolumeOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))

        // Volume rows again pair Polaris command text with the new set's descriptions.
        result.add(context, locale, R.string.voiceCommandsPolarisVolumeOperationsVolumeUp, R.string.voiceCommandsNewVolumeOperationsVolumeUpDescription)
        result.add(context, locale, R.string.voiceCommandsPolarisVolumeOperationsVolumeDown, R.string.voiceCommandsNewVolumeOperationsVolumeDownDescription)
        result.add(context, locale, R.string.voiceCommandsPolarisVolumeOperationsMuteAudio, R.string.voiceCommandsNewVolumeOperationsMuteAudioDescription)
        result.add(context, locale, R.string.voiceCommandsPolarisVolumeOperationsUnmuteAudio, R.string.voiceCommandsNewVolumeOperationsUnmuteAudioDescription)

        result.add(
            VoiceCommandModel(
                description = null,
                title = R.string.voiceCommandsNewSystemOperationsTitle,
                subtitle = 0,
                isDescription = false,
                isTitle = true,
                hasDivider = false))
        // Battery status uses Polaris command text and ends the list.
        result.add(context, locale, R.string.voiceCommandsPolarisSystemOperationsAdvancedBatteryStatus, R.string.voiceCommandsNewSystemOperationsBatteryStatusDescription)

        // Returned without a toList() copy.
        return result
    }

    // Localized command text with the activation phrase swapped for the one in the app's current locale.
    private fun getStringByLocaleAsr(context: Context, @StringRes stringLocale: Int, locale: Locale): String {
        // The configuration copy carries locale, so the template below is read in that language
        // rather than the app's.
        val asrConfig = getConfigurationByLocale(context, locale)
        val stringTemplate = context.createConfigurationContext(asrConfig).resources.getString(stringLocale)
        // The activation phrase is read from the app's current configuration, not from locale.
        val activation = context.getString(R.string.voiceCommandsCommonAdvancedActivation)
        // index is where the first occurrence of the activation phrase starts in the template, and
        // srtAfter is the position just past it. Example: a 4-character phrase starting at 3 gives
        // index 3 and srtAfter 7.
        val index = stringTemplate.indexOf(activation)
        val srtAfter = index + activation.length

        // The result joins three pieces: the template text before index, the activation phrase,
        // and the template text from srtAfter to the end.
        return StringBuffer()
            .append(stringTemplate.substring(0, index))
            .append(context.getString(R.string.voiceCommandsCommonAdvancedActivation))
            .append(stringTemplate.substring(srtAfter, stringTemplate.length))
            .toString()
    }

    /**
     * Resolves stringLocale in locale without changing the app's locale: it creates a context for
     * a copied configuration and reads the string from that context's resources. A new context is
     * created on every call, which means once per command row.
     */
    private fun getStringByLocale(context: Context, @StringRes stringLocale: Int, locale: Locale): String {
        val asrConfig = getConfigurationByLocale(context, locale)
        return context.createConfigurationContext(asrConfig).resources.getString(stringLocale)
    }

    /**
     * Copies the current configuration so that setLocale, which changes the instance it is called
     * on, leaves the context's own configuration untouched.
     */
    private fun getConfigurationByLocale(context: Context, locale: Locale): Configuration {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return configuration
    }

    /**
     * This add overload, with Context, locale and string-id parameters, is what the new, outdoor
     * and DeltaV builders call. title is a string id resolved into command text in locale,
     * description is kept as an id, and isAvailable is stored as isFM. With the defaults, a call
     * yields a plain row: no switcher, switch state false, no operation, and isFM true.
     */
    fun MutableList<VoiceCommandModel>.add(context: Context, locale: Locale, title: Int, description: Int, hasSwitcher: Boolean = false,
                                           isASREnabled: Boolean? = false, operation: VoiceCommandSwitcherOperation? = null,
                                           isAvailable: Boolean = true) {
        // isASREnabled ?: true maps null to true, while the default false stays false. Example:
        // rows without a switcher get false, and redial with a null configs gets true.
        val voiceCommandModel = VoiceCommandModel(
            command = getStringByLocale(context, title, locale),
            additionalDescription = description,
            hasSwitcher = hasSwitcher, isASREnabled = isASREnabled ?: true,
            operation = operation, isFM = isAvailable)

        // this.add here calls the list's own add(element), not this overload, because a member
        // function wins over an extension with a matching signature.
        this.add(voiceCommandModel)
    }

}
