/*
 * Reads thirteen FM-related values from fixed positions 11 through 23 of a byte list when the
 * object is built, then writes each one to the debug log. The private Offset enum holds the
 * positions, and init converts the byte at each position with toHexInt into a public Int property.
 * Nothing is parsed again after construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_0

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

/**
 * The list must hold at least 24 elements because index 23 is the highest one read. With 23
 * elements, the read for toggleA2dpToFM throws IndexOutOfBoundsException and construction fails.
 */
class FMRecords(val data: List<Byte>) {
    /**
     * These properties are var, so a caller can overwrite them, and doing so leaves data
     * unchanged.
     */
    var onByButton: Int
    var onByASR: Int
    var onByApp: Int
    var offByButton: Int
    var offByASR: Int
    var offByApp: Int
    var changeStationByButton: Int
    var changeStationByASR: Int
    var changeStationByApp: Int
    var scanByButton: Int
    var autotuneByApp: Int
    var toggleFmToA2dp: Int
    var toggleA2dpToFM: Int

    /**
     * Positions are contiguous and ascending, with one per property. Changing an index moves only
     * that property's source byte, but the minimum list size always follows the highest index.
     */
    private enum class Offset(val index: Int) {
        ON_BY_BUTTON(11),
        ON_BY_ASR(12),
        ON_BY_APP(13),
        OFF_BY_BUTTON(14),
        OFF_BY_ASR(15),
        OFF_BY_APP(16),
        CHANGE_STATION_BY_BUTTON(17),
        CHANGE_STATION_BY_ASR(18),
        CHANGE_STATION_BY_APP(19),
        SCAN_BY_BUTTON(20),
        AUTOTUNE_BY_APP(21),
        TOGGLE_FM_TO_A2DP(22),
        TOGGLE_A2DP_TO_FM(23)
    }

    init {
        onByButton = data[Offset.ON_BY_BUTTON.index].toHexInt()
        onByASR = data[Offset.ON_BY_ASR.index].toHexInt()
        onByApp = data[Offset.ON_BY_APP.index].toHexInt()
        offByButton = data[Offset.OFF_BY_BUTTON.index].toHexInt()
        offByASR = data[Offset.OFF_BY_ASR.index].toHexInt()
        offByApp = data[Offset.OFF_BY_APP.index].toHexInt()
        changeStationByButton = data[Offset.CHANGE_STATION_BY_BUTTON.index].toHexInt()
        changeStationByASR = data[Offset.CHANGE_STATION_BY_ASR.index].toHexInt()
        changeStationByApp = data[Offset.CHANGE_STATION_BY_APP.index].toHexInt()
        scanByButton = data[Offset.SCAN_BY_BUTTON.index].toHexInt()
        autotuneByApp = data[Offset.AUTOTUNE_BY_APP.index].toHexInt()
        toggleFmToA2dp = data[Offset.TOGGLE_FM_TO_A2DP.index].toHexInt()
        toggleA2dpToFM = data[Offset.TOGGLE_A2DP_TO_FM.index].toHexInt()

        // Logging runs only after every read has succeeded, so a list that is too short logs
        // nothing.
        Log.d("FMRecords", "onByButton $onByButton")
        Log.d("FMRecords", "onByASR $onByASR")
        Log.d("FMRecords", "onByApp $onByApp")

        Log.d("FMRecords", "offByButton $offByButton")
        Log.d("FMRecords", "offByASR $offByASR")
        Log.d("FMRecords", "offByApp $offByApp")

        Log.d("FMRecords", "changeStationByButton $changeStationByButton")
        Log.d("FMRecords", "changeStationByASR $changeStationByASR")
        Log.d("FMRecords", "changeStationByApp $changeStationByApp")

        Log.d("FMRecords", "scanByButton $scanByButton")
        Log.d("FMRecords", "autotuneByApp $autotuneByApp")

        Log.d("FMRecords", "toggleFmToA2dp $toggleFmToA2dp")
        Log.d("FMRecords", "toggleA2dpToFM $toggleA2dpToFM")
    }
}
