/*
 * Decodes nine call-control counters from a ride-data byte list, one byte each at consecutive
 * offsets 12 through 20, converting every byte with toHexInt during construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_1

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.toHexInt

class PhoneDialRecords(val data: List<Byte>) {

    /**
     * Indices are absolute positions in data, so the list must hold at least 21 bytes or init
     * throws IndexOutOfBoundsException on the first short read.
     */
    private enum class Offset(val index: Int) {
        //Call Settings enum
        SPEED_DIAL_BY_BUTTON(12),
        SPEED_DIAL_BY_ASR(13),
        SPEED_DIAL_BY_APP(14),
        REDIAL_BY_BUTTON(15),
        REDIAL_BY_ASR(16),
        REDIAL_BY_APP(17),
        /**
         * Ignore has only a button source and answer has no app source, so offsets 18 to 20 do not
         * follow the three-way pattern of 12 to 17.
         */
        IGNORE_BY_BUTTON(18),
        ANSWER_BY_BUTTON(19),
        ANSWER_BY_ASR(20)
    }

    var speedDialByButton: Int

    var speedDialByASR: Int

    var speedDialByApp: Int

    var redialByButton: Int

    var redialByASR: Int

    var redialByApp: Int

    var ignoreCallByButton: Int

    var answerByButton: Int

    var answerByASR: Int

    /**
     * The fields are var but are only assigned here, and each read is independent, so the order of
     * these assignments carries no meaning.
     */
    init {
        speedDialByButton = data[Offset.SPEED_DIAL_BY_BUTTON.index].toHexInt()

        speedDialByASR = data[Offset.SPEED_DIAL_BY_ASR.index].toHexInt()

        speedDialByApp = data[Offset.SPEED_DIAL_BY_APP.index].toHexInt()

        redialByButton = data[Offset.REDIAL_BY_BUTTON.index].toHexInt()

        redialByASR = data[Offset.REDIAL_BY_ASR.index].toHexInt()

        redialByApp = data[Offset.REDIAL_BY_APP.index].toHexInt()

        ignoreCallByButton = data[Offset.IGNORE_BY_BUTTON.index].toHexInt()

        answerByButton = data[Offset.ANSWER_BY_BUTTON.index].toHexInt()

        answerByASR = data[Offset.ANSWER_BY_ASR.index].toHexInt()

        //DEBUG
        Log.d("PhoneDialRecords", "speedDialByButton $speedDialByButton")
        Log.d("PhoneDialRecords", "speedDialByASR $speedDialByASR")
        Log.d("PhoneDialRecords", "speedDialByApp $speedDialByApp")
        Log.d("PhoneDialRecords", "redialByButton $redialByButton")
        Log.d("PhoneDialRecords", "redialByASR $redialByASR")
        Log.d("PhoneDialRecords", "redialByApp $redialByApp")
        Log.d("PhoneDialRecords", "ignoreCallByButton $ignoreCallByButton")
        Log.d("PhoneDialRecords", "answerByButton $answerByButton")
        Log.d("PhoneDialRecords", "answerByASR $answerByASR")
        //END DEBUG
    }

}
