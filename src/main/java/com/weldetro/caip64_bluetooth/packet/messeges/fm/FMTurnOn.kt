/*
 * Control packet that turns FM on, optionally naming a station by index or by frequency. Each
 * constructor sets at most one of the two private fields, and getExtraFieldIfApplicable builds the
 * extra field from whichever one is set.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.fm

import com.weldetro.caip64_bluetooth.extensions.toFMStationInt
import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

class FMTurnOn : BluetoothPacketControl {

    /**
     * Null unless the Int constructor was used; when set it is sent as one byte.
     */
    private var stationIndex: Int? = null
    private var stationFrequency: Double? = null

    constructor() : super()
    constructor(fmStation: Int) : super() {
        stationIndex = fmStation
    }

    constructor(fmStation: Double) : super() {
        stationFrequency = fmStation
    }

    override fun getEvent(): Int = CAIPCommands.Event_Fm_On.rawFlag

    /**
     * Index is checked first, then frequency as two bytes high first, then the base default; for
     * example FMTurnOn(4) sends [4].
     */
    override fun getExtraFieldIfApplicable(): List<Byte>? {
        return stationIndex?.let {
            listOf(stationIndex!!.toByte())
        }
            ?: stationFrequency?.let {
                stationFrequency?.toFMStationInt()?.let { frequencyInt->
                    listOf((frequencyInt shr 8).toByte(), (frequencyInt and 0xFF).toByte())
                }
            }
            ?: super.getExtraFieldIfApplicable()
    }

}
