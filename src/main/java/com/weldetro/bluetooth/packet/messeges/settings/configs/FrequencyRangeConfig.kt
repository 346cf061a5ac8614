/*
 * Parses a frequency-range setting into a bottom and a top frequency, each stored as a left and a
 * right part. The constructor hands the raw data to the HeadsetConfigs base and then reads the
 * inherited mPayloadData. FMStationParser turns each two-byte pair into a double, and getLeftPart
 * and getRightPart split that double. The class reports itself as the frequency_range settings
 * type.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType
import com.weldetro.caip64_bluetooth.extensions.getLeftPart
import com.weldetro.caip64_bluetooth.extensions.getRightPart
import com.weldetro.caip64_bluetooth.utils.FMStationParser

class FrequencyRangeConfig : HeadsetConfigs {
    var isSupported = false
    var frequencyBottomRangeLeftPart = 0
    var frequencyBottomRangeRightPart = 0
    var frequencyTopRangeLeftPart = 0
    var frequencyTopRangeRightPart = 0
    /**
     * Payload byte offsets: the bottom range is read from bytes 0 and 1, and the top range from
     * bytes 2 and 3.
     */
    private var freq_bottom_offset = 0
    private val freq_top_offset = 2

    /**
     * The no-data constructor leaves isSupported false and every part at zero.
     */
    constructor()

    constructor(data: List<Byte>) : super(data) {
        // Any non-empty payload marks the config as supported, but the reads below need at least
        // four payload bytes.
        if (mPayloadData != null && mPayloadData.size != 0) {
            isSupported = true
            val bottomRange = FMStationParser.twoDecToHexAndThenToDouble(
                mPayloadData[freq_bottom_offset].toShort(),
                mPayloadData[freq_bottom_offset + 1].toShort()
            )
            val topRange = FMStationParser.twoDecToHexAndThenToDouble(
                mPayloadData[freq_top_offset].toShort(),
                mPayloadData[freq_top_offset + 1].toShort()
            )
            // All four parts are set only in this branch, so an empty payload keeps them at their
            // zero defaults.
            frequencyBottomRangeLeftPart = bottomRange.getLeftPart()
            frequencyBottomRangeRightPart = bottomRange.getRightPart()
            frequencyTopRangeLeftPart = topRange.getLeftPart()
            frequencyTopRangeRightPart = topRange.getRightPart()
            Log.d("HeadsetConfigs", "FrequencyRangeConfig bottom left- $frequencyBottomRangeLeftPart")
            Log.d("HeadsetConfigs", "FrequencyRangeConfig bottom right - $frequencyBottomRangeRightPart")
            Log.d("HeadsetConfigs", "FrequencyRangeConfig top left- $frequencyTopRangeLeftPart")
            Log.d("HeadsetConfigs", "FrequencyRangeConfig top right - $frequencyTopRangeRightPart")
        }
    }
    override fun getSettingsType(): SettingsType = SettingsType.frequency_range
}
