/*
 * Reads seven counters for phone, TFT and GPS pairing by button, FM scan by app, and music or FM
 * turned on by mistake. Each is one byte at a consecutive offset from 0x18 to 0x1e in a byte list.
 * Values are read once when the object is built and then logged in init; the fields are not
 * recomputed if data changes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class MiscRecords1(

    val data: List<Byte>

) {
    var phone1PairingByButton: Int = data[Offset.PHONE1_PAIRING_BY_BUTTON.index].toHexInt()
    var phone2ParingByButton: Int = data[Offset.PHONE2_PAIRING_BY_BUTTON.index].toHexInt()
    var tftPairingByButton: Int = data[Offset.TFT_PAIRING_BY_BUTTON.index].toHexInt()
    var gpsPairingByButton: Int = data[Offset.GPS_PAIRING_BY_BUTTON.index].toHexInt()
    var fmScanByApp: Int = data[Offset.FM_SCAN_BY_APP.index].toHexInt()
    var musicOnByMistake: Int = data[Offset.MUSIC_ON_BY_MISTAKE.index].toHexInt()
    var fmOnByMistake: Int = data[Offset.FM_ON_BY_MISTAKE.index].toHexInt()

    init {

        Log.d("MiscRecords1", "phone1PairingByButton $phone1PairingByButton")
        Log.d("MiscRecords1", "phone2ParingByButton $phone2ParingByButton")
        Log.d("MiscRecords1", "tftPairingByButton $tftPairingByButton")
        Log.d("MiscRecords1", "gpsPairingByButton $gpsPairingByButton")
        Log.d("MiscRecords1", "fmScanByApp $fmScanByApp")
        Log.d("MiscRecords1", "musicOnByMistake $musicOnByMistake")
        Log.d("MiscRecords1", "fmOnByMistake $fmOnByMistake")

    }

    /**
     * The highest offset, 0x1e = 30, means data needs at least 31 elements or construction throws
     * IndexOutOfBoundsException.
     */
    private enum class Offset(val index: Int) {
        PHONE1_PAIRING_BY_BUTTON(0x18),
        PHONE2_PAIRING_BY_BUTTON(0x19),
        TFT_PAIRING_BY_BUTTON(0x1a),
        GPS_PAIRING_BY_BUTTON(0x1b),
        FM_SCAN_BY_APP(0x1c),
        MUSIC_ON_BY_MISTAKE(0x1d),
        FM_ON_BY_MISTAKE(0x1e)
    }
}
