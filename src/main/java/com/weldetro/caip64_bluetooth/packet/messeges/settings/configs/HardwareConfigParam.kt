/*
 * Holds the hardware configuration record, a transmit power profile plus a left/right speaker
 * setting, packed into one bitfield byte. It is built either from the two values to send or from
 * received bytes, which arrive through the inherited payloadData. The data constructor decodes
 * byte 1, and dataToSend writes the type id followed by a bitfield made by makeBitfieldConfig.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.bitfieldsToByte
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.extensions.toInt
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.LRSpeakers
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.TXTransmissionPower
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class HardwareConfigParam : ConfigsParam {

    private val hardware_config1 = 1
    /**
     * Bits 3 down to 0 of the config byte hold the power profile.
     */
    private val tx_power_bits = 3 downTo 0
    private val lr_speaker_bits = 4

    var txPowerProfile: TXTransmissionPower
    var lrSpeakers: LRSpeakers

    override val TAG: String
        get() = "HardwareConfigParam"

    constructor(
        txPowerProfile: TXTransmissionPower,
        lrSpeakers: LRSpeakers
    ) : super() {
        this.txPowerProfile = txPowerProfile
        this.lrSpeakers = lrSpeakers
    }

    constructor(
        txPowerProfile: TXTransmissionPower,
        lrSpeakers: Boolean
    ) : super() {
        this.txPowerProfile =txPowerProfile
        this.lrSpeakers = LRSpeakers.from(lrSpeakers.toInt())
    }

    /**
     * The defaults set first stay in place when payloadData has no byte at index 1, so a short
     * record yields FCC with crossed-over speakers.
     */
    constructor(data: List<Byte>) : super(data) {
        this.txPowerProfile = TXTransmissionPower.FCC
        this.lrSpeakers = LRSpeakers.CROSSED_OVER
        if (payloadData.size > hardware_config1){
            val map = payloadData[hardware_config1].getBitBoolMap()
            this.txPowerProfile = TXTransmissionPower.from(map.bitfieldsToByte(tx_power_bits).toInt())
            this.lrSpeakers = LRSpeakers.from(map[lr_speaker_bits].toInt())

            Log.d(TAG,"txPowerProfile - $txPowerProfile")
            Log.d(TAG,"lrSpeakers - $lrSpeakers")
        }
    }


    /**
     * The power index fills the low bits and the speaker index is shifted into bit 4; e.g. power
     * index 2 with speaker index 1 gives 2 or 16 = 18.
     */
    private fun makeBitfieldConfig():Int {
        return txPowerProfile.index or
                (lrSpeakers.index shl lr_speaker_bits)
    }

    /**
     * Two bytes, the type id plus one bitfield byte, as written by dataToSend.
     */
    override val recordSize: Int
        get() = 2

    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_HW_CONFIG

    override fun dataToSend(): MutableList<Byte> {
        val data = mutableListOf<Byte>()
        data.add(configType.id)
        data.add(makeBitfieldConfig().toByte())
        return data
    }
}
