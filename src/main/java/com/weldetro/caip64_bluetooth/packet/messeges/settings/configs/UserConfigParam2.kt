/*
 * Decodes seven on/off flags from bits 0 to 6 of payload byte 1 for the second user-config
 * parameter, and encodes them back. One constructor parses received data. The other builds a value
 * for sending that carries only the DMC AGC flag. dataToSend emits the type id, the packed flag
 * byte and two zero bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.extensions.toInt
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class UserConfigParam2 : ConfigsParam{

    override val TAG: String
        get() = "UserConfigParam2"
    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_USER_CONFIG_2
    override val recordSize: Int = 4

    private val user_config0 = 1
    private val dmc_agc_offset = 0
    private val advanced_mmi_offset = 1
    private val redial_number_offset = 2
    private val radio_on_asr_offset = 3
    private val auto_on_off_offset = 4
    private val private_dmc_opened_offset = 5
    private val public_dmc_opened_offset = 6

    private val user_config1 = 2
    private val user_config2 = 3

    var isDMCAGCEnabled = false
    var isAdvancedMMIEnabled = false
    var isRedialASREnabled = false
    var isRadioONASREnabled = false
    var isAutoOnOffEnabled = false
    var isPrivateDmcOpened = false
    var isPublicDmcOpened = false


    /**
     * Only payload byte 1 is decoded, and bit 7 of it is not read; with three bytes or fewer,
     * every flag stays false.
     */
    constructor(data: List<Byte>) : super(data) {
        if (data.size > 3) {
            val bitArray = payloadData[user_config0].getBitBoolMap()
            isDMCAGCEnabled = bitArray[dmc_agc_offset]
            isAdvancedMMIEnabled = bitArray[advanced_mmi_offset]
            isRedialASREnabled = bitArray[redial_number_offset]
            isRadioONASREnabled = bitArray[radio_on_asr_offset]
            isAutoOnOffEnabled = bitArray[auto_on_off_offset]
            isPrivateDmcOpened = bitArray[private_dmc_opened_offset]
            isPublicDmcOpened = bitArray[public_dmc_opened_offset]

            Log.d(TAG, "isDMCAGCEnabled - $isDMCAGCEnabled")
            Log.d(TAG, "isAdvancedMMIEnabled - $isAdvancedMMIEnabled")
            Log.d(TAG, "isRedialASREnabled - $isRedialASREnabled")
            Log.d(TAG, "isRadioONASREnabled - $isRadioONASREnabled")
            Log.d(TAG, "isAutoOnOffEnabled - $isAutoOnOffEnabled")
            Log.d(TAG, "isPrivateDmcOpened - $isPrivateDmcOpened")
            Log.d(TAG, "isPublicDmcOpened - $isPublicDmcOpened")
        }
    }

    /**
     * Each flag goes to its own bit, so the result ranges from 0 to 127 and toByte never makes it
     * negative. Example: DMC AGC and auto on/off on give 1 | 16 = 17 (0x11).
     */
    private fun makeBitfieldConfig0(): Int {
        return (isDMCAGCEnabled.toInt() shl dmc_agc_offset) or
                (isAdvancedMMIEnabled.toInt() shl advanced_mmi_offset) or
                (isRedialASREnabled.toInt() shl redial_number_offset) or
                (isRadioONASREnabled.toInt() shl radio_on_asr_offset) or
                (isAutoOnOffEnabled.toInt() shl auto_on_off_offset) or
                (isPrivateDmcOpened.toInt() shl private_dmc_opened_offset) or
                (isPublicDmcOpened.toInt() shl public_dmc_opened_offset)
    }

    /**
     * Calls the no-argument superclass constructor and leaves every other flag false, so the byte
     * sent is 1 or 0 depending on isDMCAGCEnabled.
     */
    constructor(isDMCAGCEnabled: Boolean) :super() {
        this.isDMCAGCEnabled = isDMCAGCEnabled
    }

    /**
     * Bytes 2 and 3 are always sent as zero whatever was parsed. Example: a param built with true
     * yields [id, 1, 0, 0].
     */
    override fun dataToSend(): List<Byte> {
        val bytes: ArrayList<Byte> = arrayListOf()
        bytes.add(configType.id)
        bytes.add(makeBitfieldConfig0().toByte())
        bytes.add(0.toByte())
        bytes.add(0.toByte())
        return bytes
    }
}
