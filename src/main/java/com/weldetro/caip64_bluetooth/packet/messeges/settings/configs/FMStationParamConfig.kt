/*
 * Holds up to six FM station frequencies for the single-station settings record, either parsed
 * from received bytes or supplied by the caller for sending. Parsing happens in the init block,
 * which runs for both constructors: it reads a three-entry station index from byte 1 and decodes
 * byte pairs from index 2 onward. dataToSend builds the outgoing bytes as the config type id, a
 * zero byte, and then two bytes per station.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.bitfieldsToByte
import com.weldetro.caip64_bluetooth.extensions.getBitBoolMap
import com.weldetro.caip64_bluetooth.extensions.toFMStationInt
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType
import com.weldetro.caip64_bluetooth.utils.FMStationParser

class FMStationParamConfig: ConfigsParam {

    override val TAG: String
        get() = "FMStationParamConfig"

    private val bitfield_offset = 1
    private val station_start_offset = 2 //number 2,3 , 4,5, 6,7, 8,9, 10,11, 12,13
    private val station_end_offset = 13
    private val station_to_update_offset = (2 downTo 0)

    var stationToUpdate = 0
    var stationList = arrayListOf<Double>()

    init {
        if (this.payloadData.isNotEmpty()) {
            // Entries 2, 1 and 0 of byte 1's bit map are combined by bitfieldsToByte.
            this.stationToUpdate =
                payloadData[bitfield_offset].getBitBoolMap().bitfieldsToByte(station_to_update_offset).toInt()

            val stationPayload = this.payloadData.subList(station_start_offset, this.payloadData.size)

            // Stepping by 2 up to size - 1 ignores a trailing odd byte, and an empty tail gives an
            // empty range; for example, a 14-byte payload leaves 12 bytes and yields 6 stations at
            // i = 0, 2, ..., 10.
            for (i in 0 until stationPayload.size - 1 step 2) {
                stationList.add(
                    FMStationParser.twoDecToHexAndThenToDouble(
                        (stationPayload[i + 1]).toShort(),
                        (stationPayload[i]).toShort()
                    )
                )
                // Stops parsing at six stations, which matches recordSize 14 = 2 leading bytes + 6
                // pairs.
                if (stationList.size == 6) break
            }
        }

        Log.d(TAG, "stationList $stationList")
    }

    constructor(data: List<Byte>) : super(data)

    constructor(
        stations: ArrayList<Double>
    ) {
        // The init block has already run by this point; this line replaces its list with the
        // caller's own list object rather than a copy.
        stationList = stations

        Log.d(TAG, "stationList $stationList")
    }

//  เขียนค่า สถานีวิทยุแถว แบบ ArrayList<Double>

    override fun dataToSend(): List<Byte> {
        // Writes every station in stationList; stationToUpdate is not written, and byte 1 is
        // always 0.
        val data = mutableListOf<Byte>()
        data.add(this.configType.id)
        data.add(0)

        stationList.forEach {
            val FMStationInt = it.toFMStationInt()
            // For example, a toFMStationInt result of 0x1234 is written as 0x12 and then 0x34.
            data.add((FMStationInt shr 8).toByte()) // high byte
            data.add((FMStationInt and 0xFF).toByte()) // low byte
        }


        return data
    }

    override val configType: ConfigType get() = ConfigType.CAIP_CFG_PARAM_FM_SINGLE_STATION

    override val recordSize: Int get() = 14




}
