/*
 * Tracks which equalizer profiles the connected headset offers and which one is active, and
 * publishes that state through equalizerProfilesDataHolder. Two routes feed it. The CAIP9 route
 * reads the active profile from headset state, builds the list from a profile count, and decides
 * JBL support from device family and version. The CAIP64 route takes a list of profile structures,
 * drops OFF entries, sorts the rest by index and takes its support flags from the device type. The
 * public query methods then combine these fields for callers.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.packet.messeges.Profile
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.EqualizerProfile
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.services.EqualizerProfilesDataHolder
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily

class EqualizerProfilesService : IService {

    /**
     * Compared with >= against publicHSVersion, so version 5.1 itself already counts as supporting
     * JBL activation.
     */
    private val PACKTALK_VERSION_MINIMUM_JBL_SUPPORT = 5.1

    private val FREECOM_VERSION_MINIMUM_JBL_SUPPORT = 3.1

    val equalizerProfilesDataHolder = EqualizerProfilesDataHolder()

    /**
     * Starts as OFF until updateEqualizerProfile maps a channel index through
     * AudioProfile.fromCAIP9.
     */
    var equalizerProfile: AudioProfile? = AudioProfile.OFF

    var isJBLProfilesActivated: Boolean = false

    var supportsJBLActivation: Boolean = true

    var supportsCardoAndJBLProfiles: Boolean = false

    /**
     * On the CAIP64 route this counts every incoming entry, including OFF ones that are left out
     * of equalizerProfileList.
     */
    var numberOfSupportedEqualizerProfiles: Int = 0

    var equalizerProfileList: ArrayList<AudioProfile>? = null

    fun updateEqualizerProfile(stateService: HeadsetStateHelper?){
        // If any link in this chain is null, nothing changes and no live-data update is sent.
        stateService?.equalizerProfile?.profile?.channelIndex?.let {
            equalizerProfile = AudioProfile.fromCAIP9(it)
            // Only JBL_OFF counts as not activated, so a mapped AudioProfile.OFF still sets the
            // flag to true.
            isJBLProfilesActivated = equalizerProfile != AudioProfile.JBL_OFF
            updateLiveData()
        }
    }

    fun updateNumberOfSupportedEqualizersProfile(configs: HeadsetConfigsHelper?){
        configs?.ppfConfig?.equalizersProfiles?.let {
            // The Int overload rebuilds and sorts the list but does not call updateLiveData
            // itself.
            updateNumberOfSupportedEqualizersProfile(it.size)
        }

    }

    fun checkIfDeviceSupportJBLActivation(deviceConfigsService: DeviceConfigsService){

        // The CAIP9 route always clears the combined Cardo and JBL flag.
        supportsCardoAndJBLProfiles = false

        supportsJBLActivation =  isFWSupportJBLActivationCAIP9(deviceConfigsService)

    }

    fun updateListOfSupportedProfiles(profiles: List<com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile?>) {

        // Both flags come from Device.deviceConfigsService's device type, not from the profiles
        // passed in.
        supportsJBLActivation =  isFWSupportJBLActivationCAIP64()
        supportsCardoAndJBLProfiles = isFWSupportAudioProfilesCAIP64()

        // A fresh list replaces the old one, so profiles from an earlier call are not kept.
        equalizerProfileList = ArrayList()
        numberOfSupportedEqualizerProfiles = profiles.size

        profiles.forEach {
            val audioProfile = AudioProfile.fromCAIP64(it?.index)
            if (!audioProfile.isOFFProfile()) equalizerProfileList?.add(audioProfile)
        }

        equalizerProfileList?.let {

            if (it.size > 1) {
                it.sortBy { audioProfile ->
                    audioProfile.index
                }
            }
        }

        // Must run after the list is filled, because the flag is derived from list membership.
        checkIfJBLProfilesActivated()
        updateLiveData()

    }

    fun updateNumberOfSupportedEqualizersProfile(number: Int){
            this.numberOfSupportedEqualizerProfiles = number
            // For example, a count of 2 yields JBL_STANDARD and JBL_VOCAL, and any count above 3
            // still yields only three profiles.
            equalizerProfileList = updateListOfSuportedProfiles()
            equalizerProfileList?.let {
                if (it.size > 1) {
                    it.sortBy { audioProfile ->
                        audioProfile.index
                    }
                }
            }
    }

    private fun checkIfJBLProfilesActivated() {
        // A null list gives false; otherwise the flag depends only on whether JBL_HIGH_VOLUME is
        // present.
        isJBLProfilesActivated = equalizerProfileList != null && equalizerProfileList!!.contains(AudioProfile.JBL_HIGH_VOLUME)
    }

    private fun updateListOfSuportedProfiles() : ArrayList<AudioProfile>{

        // A HashSet gives no fixed order, so callers sort the resulting list by index.
        val jblProfiles: HashSet<AudioProfile> = HashSet()

        if (numberOfSupportedEqualizerProfiles > 0) jblProfiles.add(AudioProfile.JBL_STANDARD)
        if (numberOfSupportedEqualizerProfiles > 1) jblProfiles.add(AudioProfile.JBL_VOCAL)
        if (numberOfSupportedEqualizerProfiles > 2) jblProfiles.add(AudioProfile.JBL_BASS_BOOST)

        return ArrayList(jblProfiles)

    }

    private fun isFWSupportJBLActivationCAIP9(deviceConfigsService: DeviceConfigsService): Boolean {

        return when {
            // The families are checked in order, and any device type in neither family is treated
            // as supporting JBL activation.
            DeviceTypeFamily.packtalkFamily.contains(deviceConfigsService.deviceType) -> {
                deviceConfigsService.publicHSVersion >= (PACKTALK_VERSION_MINIMUM_JBL_SUPPORT)
            }
            DeviceTypeFamily.freecomFamily.contains(deviceConfigsService.deviceType) -> {
                deviceConfigsService.publicHSVersion >= FREECOM_VERSION_MINIMUM_JBL_SUPPORT
            }
            else -> {
                true
            }
        }

    }

    private fun isFWSupportJBLActivationCAIP64(): Boolean {
        return when (Device.deviceConfigsService.deviceType) {
            // These four device types report no JBL activation, and every other type reports
            // support.
            DeviceType.polarisDeltaV, DeviceType.scEdge, DeviceType.shockwaveMesh, DeviceType.lazerVeloVox  -> false
            else -> true
        }

    }

    private fun isFWSupportAudioProfilesCAIP64(): Boolean {
        return when (Device.deviceConfigsService.deviceType) {
            DeviceType.shockwaveMesh  -> false
            else -> true
        }
    }


    // region : Public Functions

    fun hasActivatedOrSupportJBL() : Boolean {
        return isJBLProfilesActivated || supportsCardoAndJBLProfiles
    }

    fun hasOnlyOneEqualizerProfile() : Boolean {
        // True only for exactly one profile without combined Cardo and JBL support; a count of 0
        // gives false.
        return numberOfSupportedEqualizerProfiles == 1 && !supportsCardoAndJBLProfiles
    }

    fun hasRockFordProfiles() : Boolean {
        // A null list, or no profile of ROCKFORD type, returns false.
        equalizerProfileList?.let {
            it.find { audioProfile ->
                audioProfile.type == AudioProfile.ProfileType.ROCKFORD
            }?.let {
                return true
            }
        }
        return false
    }

    // endregion



    override fun updateLiveData() {
        // Hands the whole service to the holder, so observers read the fields set above.
        equalizerProfilesDataHolder.updateLiveData(this)
    }
}
