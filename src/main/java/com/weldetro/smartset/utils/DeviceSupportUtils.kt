/*
 * Answers feature-support and model questions for the connected headset by checking its device
 * type, its public HS firmware version, its CAIP protocol type and its activation state. Fixed
 * lists of device types, built once from DeviceTypeFamily groups plus single models, back the
 * membership checks. The query methods read Device.deviceConfigsService at each call, so their
 * answers follow whichever device is current. Several queries pair a membership test with a
 * minimum firmware constant declared at the bottom of the file, and some combine smaller checks
 * such as activation. A few helpers take a device type argument instead of reading the current
 * device.
 */
package com.weldetro.smartset.utils

import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import org.koin.core.component.KoinComponent

/**
 * The list properties are filled once when the object is initialised, before any outside call can
 * reach a method. This is why dataCollectionEdgeFamily can be declared below
 * isPacktalkEdgeDataCollection, which reads it.
 */
object DeviceSupportUtils : KoinComponent {

    // Not supported devices for voice control (ASR Voice commands)
    val notSupportedVoiceControl: List<DeviceType> = DeviceTypeFamily.packtalkSkiFamily +
            DeviceTypeFamily.terranoFamily + DeviceTypeFamily.freecomOneFamily +
            listOf(DeviceType.packtalkLouis)

    // Not supported devices for automatic volume
    val notSupportedAutomaticVolume: List<DeviceType> = DeviceTypeFamily.terranoFamily

    // Freecom Plus devices with a JBL activation problem
    val freecomJBLActivationProblemFamily: List<DeviceType> = listOf(
        DeviceType.freecom1Plus,
        DeviceType.freecom2Plus
    )

    // Supported devices for eco mode
    val ecoModeSupportDevices: List<DeviceType> = DeviceTypeFamily.packtalkEdgeFamily +
            DeviceTypeFamily.packtalkNeoFamily + listOf(
        DeviceType.packtalkCustom, DeviceType.packtalkORV, DeviceType.shockwaveMesh,
        DeviceType.packtalkHarleyDavidson, DeviceType.rurocRG2
    )

    /**
     * Holds the same entries as ecoModeSupportDevices except rurocRG2. Because callers use
     * contains(), how many times a type appears does not change any result.
     */
    val supportNewCapabilitiesEdge: List<DeviceType> = DeviceTypeFamily.packtalkEdgeFamily +
            DeviceTypeFamily.packtalkNeoFamily + listOf(
        DeviceType.packtalkCustom, DeviceType.shockwaveMesh, DeviceType.packtalkCustom,
        DeviceType.packtalkORV, DeviceType.packtalkHarleyDavidson
    )

    // Devices that don't support English UK
    val notSupportedEnglishUKDevices: List<DeviceType> = listOf(
        DeviceType.freecom2X,
        DeviceType.spirit,
        DeviceType.spiritHD
    )

    // Supported devices for ASR Switcher
    val supportASRSwitcher: List<DeviceType> = DeviceTypeFamily.packtalkEdgeFamily +
            DeviceTypeFamily.packtalkNeoFamily + DeviceTypeFamily.freecomXFamily +
            listOf(DeviceType.packtalkORV, DeviceType.ls2, DeviceType.shockwaveMesh, DeviceType.rurocRG2)

    // Supported devices for Microphone mute commands
    val muteMicroCommandsFamily: List<DeviceType> = DeviceTypeFamily.packtalkEdgeFamily +
            DeviceTypeFamily.packtalkNeoFamily + listOf(
        DeviceType.packtalkCustom, DeviceType.packtalkORV, DeviceType.shockwaveMesh,
        DeviceType.packtalkHarleyDavidson
    )

    // Devices support Phase 2 data collection
    val dataCollectionSupportPhase2: List<DeviceType> = DeviceTypeFamily.spiritFamily +
            listOf(
                DeviceType.freecom4X,
                DeviceType.freecom4XFCMoto,
                DeviceType.freecom2X,
                DeviceType.freecom4XHjcUCS,
                DeviceType.ls2,
                DeviceType.packtalkORV)

    // Devices that support Spirit profiles
    val spiritProfiles: List<DeviceType> = listOf(
        DeviceType.spirit,
        DeviceType.spirit509,
        DeviceType.spiritUCS,
        DeviceType.spiritHjcUCS
    )

    // That device don't support L/R speaker commands
    val notSupportLRSpeaker: List<DeviceType> = listOf(
        DeviceType.spiritGivi,
        DeviceType.spirit509,
        DeviceType.freecom4XFCMoto
    )

    // Devices that are treated as phase 1 while on a 1.x firmware
    val needForceUpdateMajorFirst: List<DeviceType> = DeviceTypeFamily.packtalkEdgeFamily +
            DeviceTypeFamily.freecomXFamily + DeviceTypeFamily.spiritFamily

    /**
     * Shares its name with the list property above; the unqualified name inside the body resolves
     * to the property, so this reads the list rather than calling itself.
     */
    fun notSupportLRSpeaker(): Boolean {
        return notSupportLRSpeaker.contains(Device.deviceConfigsService.deviceType)
    }

    fun isSupportSpiritProfiles(): Boolean {
        return spiritProfiles.contains(Device.deviceConfigsService.deviceType)
    }

    /**
     * Membership here is dataCollectionEdgeFamily, not DeviceTypeFamily.packtalkEdgeFamily, so
     * shockwaveMesh counts as well. isPacktalkEdge below may give a different answer for the same
     * device.
     */
    fun isPacktalkEdgeDataCollection(): Boolean {
        return dataCollectionEdgeFamily.contains(Device.deviceConfigsService.deviceType)
    }

    fun isSupportPhase2DataCollection(): Boolean {
        return dataCollectionSupportPhase2.contains(Device.deviceConfigsService.deviceType)
    }

    fun isPacktalkEdge(): Boolean {
        return DeviceTypeFamily.packtalkEdgeFamily.contains(Device.deviceConfigsService.deviceType)
    }

    fun isPacktalkHarley(): Boolean {
        return DeviceType.packtalkHarleyDavidson == Device.deviceConfigsService.deviceType
    }

    fun isPacktalkCustom(): Boolean {
        return DeviceType.packtalkCustom == Device.deviceConfigsService.deviceType
    }

    fun isPacktalkORV(): Boolean {
        return DeviceType.packtalkORV == Device.deviceConfigsService.deviceType
    }

    fun isDeltaV(): Boolean {
        return DeviceType.polarisDeltaV == Device.deviceConfigsService.deviceType
    }

    fun isPacktalkOutdoor(): Boolean {
        return DeviceTypeFamily.packtalkOutdoorFamily.contains(Device.deviceConfigsService.deviceType)
    }

    fun isPacktalkNeo(): Boolean {
        return DeviceTypeFamily.packtalkNeoFamily.contains(Device.deviceConfigsService.deviceType)
    }

    /**
     * Only the two Shoei UCS models match. The voice recording check further down accepts just the
     * Edge one of them.
     */
    fun isShoei(): Boolean {
        return DeviceType.packtalkEdgeShoeiUCS == Device.deviceConfigsService.deviceType ||
                DeviceType.freecom4XShoeiUCS == Device.deviceConfigsService.deviceType
    }

    fun isPacktalkSki(): Boolean {
        return DeviceType.packtalkSki == Device.deviceConfigsService.deviceType
    }

    fun isRuroc(): Boolean {
        return DeviceType.shockwaveMesh == Device.deviceConfigsService.deviceType
    }

    fun isLazer(): Boolean {
        return DeviceType.lazerVeloVox == Device.deviceConfigsService.deviceType
    }

    fun isRurocRg2(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.rurocRG2
    }

    /**
     * Three HJC UCS models match here, while isHjcSupportVoiceRec accepts only packtalkEdgeHjcUCS.
     */
    fun isHjcDevice(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.packtalkEdgeHjcUCS ||
                Device.deviceConfigsService.deviceType == DeviceType.freecom4XHjcUCS ||
                Device.deviceConfigsService.deviceType == DeviceType.spiritHjcUCS
    }

    fun isLS2Device(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.ls2
    }

    /**
     * The RSD variant counts as a Pro here, in isPacktalkProActivated, and in the Pro branch of
     * isPhase1Device.
     */
    fun isPacktalkPro(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.packtalkPro ||
                Device.deviceConfigsService.deviceType == DeviceType.packtalkProRSD
    }

    fun isPacktalkSchuberth(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.scEdge
    }

    fun isPacktalkNeoNoFpga(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.packtalkNeoNoFPGA
    }

    /**
     * The comparison with true makes a null activation value count as not activated, the same as
     * false.
     */
    fun isPacktalkCustomActivated(): Boolean {
        return isPacktalkCustom() && Device.deviceActivationService.isDeviceActivated().value == true
    }

    fun isPacktalkProActivated(): Boolean {
        return isPacktalkPro() && Device.deviceActivationService.isDeviceActivated().value == true
    }

    fun isDeviceActivated(): Boolean {
        return Device.deviceActivationService.isDeviceActivated().value == true
    }

    /**
     * True only for the five listed kinds of device that are not yet activated. Any other model
     * returns false whatever its activation state.
     */
    fun isNeedActivateDevice(): Boolean {
        return (isPacktalkCustom() || isPacktalkPro() || isPacktalkNeoNoFpga() || isShoei() ||
                isHjcDevice()) && !isDeviceActivated()
    }

    fun isHarleyDavidsonFamily(): Boolean {
        return DeviceTypeFamily.harleyDevidsonFamily.contains(Device.deviceConfigsService.deviceType)
    }

    /**
     * Decides whether the current device runs first-phase firmware, using a different version
     * cut-off for each kind of device.
     */
    fun isPhase1Device(): Boolean {

        // A CAIP9 connection returns false before device type or firmware is read, even for models
        // that would otherwise qualify.
        if (Device.caipType == CAIPType.CAIP9) {
            return false
        }

        val deviceType = Device.deviceConfigsService.deviceType
        val publicHS = Device.deviceConfigsService.publicHSVersion

        // The Harley-Davidson family is checked before the when. A Harley type therefore always
        // uses the 3.7 cut-off, even if it also belongs to a list tested below.
        return if (DeviceTypeFamily.harleyDevidsonFamily.contains(deviceType)) {
            publicHS.isLowerThan(3, 7)
        } else {
            // Branches are tried top to bottom and the first match wins. A type in
            // needForceUpdateMajorFirst with major version 1 gives true and with major 2 gives
            // false, whatever the minor number.
            when (deviceType) {
                DeviceType.packtalkPro, DeviceType.packtalkProRSD -> publicHS.isLowerThan(4, 7)
                in needForceUpdateMajorFirst -> publicHS.major == 1  // All devices that still in 1.X version
                DeviceType.packtalkCustom -> publicHS.isLowerThan(1, 0)
                // Uses equality rather than a bound, so only a version equal to FirmwareVersion(1,
                // 1) is first-phase. 1.0 and 1.2 both give false.
                DeviceType.polarisDeltaV -> publicHS == FirmwareVersion(1, 1)
                DeviceType.lazerVeloVox -> publicHS.isLowerThan(1, 87)
                else -> false
            }
        }
    }

    /**
     * Most models listed here qualify on type alone. Outdoor and Delta V models also need a
     * minimum firmware, and the Shoei and HJC helpers accept only their Edge variants.
     */
    fun isSupportVoiceRecording(): Boolean {
        return isPacktalkCustom() || isPacktalkORV() || isPacktalkNeo() || isPacktalkEdge() ||
                isPacktalkHarley() || isRuroc() || isRurocRg2() || isPacktalkOutdoorSupportVoiceRec() ||
                isDeltaVSupportVoiceRec() || isShoeiSupportVoiceRec() || isHjcSupportVoiceRec()
    }

    fun isSupportsDataCollection(): Boolean {
        // All five conditions are computed before the final OR. Each pairs a family test with its
        // own minimum firmware, so a device can belong to a family and still be rejected for older
        // firmware.
        val isEdgeSupportDataCollection = isPacktalkEdgeDataCollection() && Device.deviceConfigsService.publicHSVersion >= EDGE_MIN_SUPPORT_DATA_COLLECTION_VERSION
        val isOutdoorSupportDataCollection = isPacktalkOutdoor() && Device.deviceConfigsService.publicHSVersion >= OUTDOOR_MIN_SUPPORT_DATA_COLLECTION_VERSION
        val isNeoSupportDataCollection = isPacktalkNeo() && Device.deviceConfigsService.publicHSVersion >= NEO_MIN_SUPPORT_DATA_COLLECTION_VERSION
        val isPhase2SupportDataCollection = isSupportPhase2DataCollection() && Device.deviceConfigsService.publicHSVersion >= PHASE_2_MIN_SUPPORT_DATA_COLLECTION_VERSION
        val isProSupportDataCollection = isPacktalkPro() && Device.deviceConfigsService.publicHSVersion >= PRO_MIN_SUPPORT_DATA_COLLECTION_VERSION

        // Ruroc RG2, Schuberth, Shoei and HJC devices qualify on type alone, with no firmware
        // minimum.
        return isEdgeSupportDataCollection || isOutdoorSupportDataCollection || isNeoSupportDataCollection ||
                isPhase2SupportDataCollection || isProSupportDataCollection || isRurocRg2() ||
                isPacktalkSchuberth() || isShoei() || isHjcDevice()
    }

    val dataCollectionEdgeFamily: List<DeviceType> = listOf(
        DeviceType.packtalkEdge,
        DeviceType.packtalkEdgeNoFPGA,
        DeviceType.packtalkEdgeDucati,
        DeviceType.packtalkEdgeHonda,
        DeviceType.packtalkEdge509UCS,
        DeviceType.packtalkEdgeKTM,
        DeviceType.packtalkEdgeHjcUCS,
        DeviceType.packtalkEdgeSimpson,
        DeviceType.shockwaveMesh
    )

    // Devices that support intercom audio mixing volume by default
    val supportICAudioMixingVolumeByDefault: List<DeviceType> = DeviceTypeFamily.packtalkOutdoorFamily +
            listOf(
                DeviceType.packtalkCustom,
                DeviceType.ls2,
                DeviceType.polarisDeltaV,
                DeviceType.shockwaveMesh,
                DeviceType.rurocRG2
            )

    // Devices that support intercom audio mixing volume after an update
    val supportICAudioMixingVolumeAfterUpdate: List<DeviceType> = DeviceTypeFamily.freecomXFamily +
            DeviceTypeFamily.packtalkNeoFamily + DeviceTypeFamily.spiritFamily + DeviceTypeFamily.packtalkEdgeFamily +
            listOf(
                DeviceType.packtalkORV,
                DeviceType.packtalkHarleyDavidson,
                DeviceType.freecom4XHarleyDavidson,
                DeviceType.freecom2XHarleyDavidson
            )

    /**
     * Builds on the Edge and Neo families plus single models. None of the methods shown read this
     * list.
     */
    val newASRCommandsFamily: List<DeviceType> = DeviceTypeFamily.packtalkEdgeFamily +
            DeviceTypeFamily.packtalkNeoFamily + listOf(
        DeviceType.packtalkCustom,
        DeviceType.freecom4X,
        DeviceType.freecom4XFCMoto,
        DeviceType.packtalkORV,
        DeviceType.ls2,
        DeviceType.shockwaveMesh,
        DeviceType.packtalkHarleyDavidson
    )

    /**
     * Built by adding single DeviceType elements to a list with plus, which yields a new list each
     * time. None of the methods shown read it.
     */
    val asrSupportCAIP64Devices: List<DeviceType> = DeviceTypeFamily.packtalkEdgeFamily +
            DeviceTypeFamily.packtalkOutdoorFamily + DeviceTypeFamily.packtalkNeoFamily +
            DeviceType.freecom4X + DeviceType.freecom4XFCMoto + DeviceType.freecom4XHarleyDavidson +
            DeviceType.packtalkORV + DeviceType.ls2 + DeviceType.freecom4XShoeiUCS +
            DeviceType.freecom4XHjcUCS + DeviceType.polarisDeltaV + DeviceType.shockwaveMesh +
            DeviceType.packtalkHarleyDavidson + DeviceType.packtalkCustom + DeviceType.rurocRG2

    /**
     * Uses the firmware bound together with the family test, so an Outdoor device below
     * OUTDOOR_MIN_SUPPORT_VOICE_REC_VERSION is not counted.
     */
    private fun isPacktalkOutdoorSupportVoiceRec(): Boolean {
        return isPacktalkOutdoor() && Device.deviceConfigsService.publicHSVersion >= OUTDOOR_MIN_SUPPORT_VOICE_REC_VERSION
    }

    private fun isHjcSupportVoiceRec(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.packtalkEdgeHjcUCS
    }

    private fun isShoeiSupportVoiceRec(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.packtalkEdgeShoeiUCS
    }

    /**
     * A Delta V needs at least DELTA_V_MIN_SUPPORT_VOICE_REC_VERSION firmware. isPhase1Device
     * treats the same model as first-phase only when it is exactly on version 1.1.
     */
    private fun isDeltaVSupportVoiceRec(): Boolean {
        return isDeltaV() && Device.deviceConfigsService.publicHSVersion >= DELTA_V_MIN_SUPPORT_VOICE_REC_VERSION
    }

    /**
     * Depends only on the CAIP protocol type, not on device type or firmware.
     */
    fun isSupportPocketGuides(): Boolean {
        return Device.caipType == CAIPType.CAIP64
    }

    /**
     * Both conditions must hold: a supported type with firmware below ASR_SWITCHER_MIN_VERSION
     * still returns false.
     */
    fun isSupportAsrSwitcher(): Boolean {
        return supportASRSwitcher.contains(Device.deviceConfigsService.deviceType) && Device.deviceConfigsService.publicHSVersion >= ASR_SWITCHER_MIN_VERSION
    }

    /**
     * Runs the block at once for any device that is not a Packtalk Custom. A Custom runs it only
     * when activated; an unactivated Custom, including one with a null activation value, skips it
     * silently.
     */
    fun onActivatedCustomOrAny(block: () -> Unit) {
        if(!isPacktalkCustom()){
            block.invoke()
        } else if (isPacktalkCustomActivated()) {
            block.invoke()
        }
    }

    /**
     * Delegates to the capabilities service rather than to any list in this object.
     */
    fun supportsIntercom(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.hasIntercom()
    }

    /**
     * Matches the same single type as isLazer.
     */
    fun isVoipOnlyDevice(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.lazerVeloVox
    }

    /**
     * Matches the same single type as isPacktalkSchuberth.
     */
    fun isCustomLogoSupport(): Boolean {
        return Device.deviceConfigsService.deviceType == DeviceType.scEdge
    }

    /**
     * Tests the argument, not the current device. A new combined list is built on each call.
     */
    fun isShoeHjcFamily(deviceType: DeviceType): Boolean {
        return (DeviceTypeFamily.hjcFamily + DeviceTypeFamily.shoeiFamily).contains(deviceType)
    }

    /**
     * Also tests the argument rather than the current device, against a list built on each call.
     */
    fun isXPadDevicesHowToConnect(deviceType: DeviceType): Boolean {
        return listOf(
            DeviceType.ls2,
            DeviceType.shockwaveMesh,
            DeviceType.rurocRG2,
            DeviceType.spiritUCS,
            DeviceType.packtalkEdge509UCS
        ).contains(deviceType)
    }
}

/**
 * Private top-level constants are visible only in this file. Each is a Double compared with
 * publicHSVersion through >=, so the version type must offer a compareTo that accepts a Double.
 */
private const val OUTDOOR_MIN_SUPPORT_VOICE_REC_VERSION = 1.2

private const val OUTDOOR_MIN_SUPPORT_DATA_COLLECTION_VERSION = 1.3

private const val DELTA_V_MIN_SUPPORT_VOICE_REC_VERSION = 4.7

/**
 * Applies to the dataCollectionEdgeFamily branch of isSupportsDataCollection, which includes
 * shockwaveMesh.
 */
private const val EDGE_MIN_SUPPORT_DATA_COLLECTION_VERSION = 3.6

private const val MIN_SUPPORT_DMC_REMOTE_VERSION = 4.6

/**
 * Applies to every type in dataCollectionSupportPhase2, including the whole Spirit family.
 */
private const val PHASE_2_MIN_SUPPORT_DATA_COLLECTION_VERSION = 3.9

private const val NEO_MIN_SUPPORT_DATA_COLLECTION_VERSION = 3.8

private const val PRO_MIN_SUPPORT_DATA_COLLECTION_VERSION = 4.0

/**
 * Shared by every type in supportASRSwitcher, from the Edge, Neo and Freecom X families to the
 * single models.
 */
private const val ASR_SWITCHER_MIN_VERSION = 3.9
