/*
 * Builds a four-byte record that stores one FM frequency in a numbered station slot. dataToSend
 * scales the frequency to hundredths and splits its hex text into the first two digits and the
 * rest. It sends the slot index in the top three bits of the second byte, followed by the two
 * parsed parts.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType
import com.weldetro.caip64_bluetooth.utils.FMStationParser

class SetSingleFmStationConfig(val indexValue: Int, val station: Double) : ConfigsParam() {

    override val TAG: String
        get() = "SetSingleFmStationConfig"

    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_FM_SINGLE_STATION

    override fun dataToSend(): List<Byte> {
        //Client needs to send the FM value CAIP_CFG_PARAM_FM_SINGLE_STATION.<ss-selected-station><FM-value>
        val intValue = Math.round(station * 100).toInt()
        var hexString: String
        if (intValue == 0) {
            hexString = "0x00"
        }else{
            hexString = Integer.toHexString(intValue)
        }

        // The split yields the high and low bytes only when the hex text has four digits, i.e.
        // values 4096 to 65535 (40.96 to 655.35).
        var firstHex = hexString.substring(0, 2)
        var secondHex = hexString.substring(2)
        var first = FMStationParser.hexToInt(firstHex, firstHex.length)
        var second = FMStationParser.hexToInt(secondHex, secondHex.length)

        var data = mutableListOf<Byte>()
        data.add(configType.id)
        // The slot index goes into bits 5–7; e.g. index 3 gives 0x60.
        data.add((indexValue shl 5).toByte())
        data.add(first.toByte())
        data.add(second.toByte())
        return data
    }

    override val recordSize: Int
        get() = 4
}
