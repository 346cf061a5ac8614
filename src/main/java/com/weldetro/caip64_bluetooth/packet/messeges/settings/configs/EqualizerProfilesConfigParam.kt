/*
 * Turns a five-byte equalizer profiles record into a list of EqualizerProfile values. The init
 * block joins two 16-bit big-endian words into a 32-entry bit list. addEqualizerProfilesFromBitmap
 * then maps each set position to a profile and drops positions that EqualizerProfile.from does not
 * recognise. A payload of four or fewer bytes leaves the list empty.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log

import com.weldetro.caip64_bluetooth.extensions.get16BitList
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.EqualizerProfile
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType

class EqualizerProfilesConfigParam(
    data: List<Byte>
): ConfigsParam(data) {

    override val TAG: String
        get() = "EqualizerProfilesConfigParam"

    private val eq_profiles1 = 1
    private val eq_profiles2 = 3

    val equalizerProfiles = ArrayList<EqualizerProfile>()

    init {
        if (payloadData.size > eq_profiles2 + 1) {

            // Bytes 3 and 4 supply the first 16 entries and bytes 1 and 2 the next 16, so list
            // position i is the number passed to from; for example, byte 3 = 0x01 and byte 4 =
            // 0x02 give the word 0x0102.
            val bitmap =
                (this.payloadData[eq_profiles2].toInt() shl 8 or (this.payloadData[eq_profiles2 + 1].toInt() and 0xFF)).get16BitList() +
                        (this.payloadData[eq_profiles1].toInt() shl 8 or (this.payloadData[eq_profiles1 + 1].toInt() and 0xFF)).get16BitList()

            addEqualizerProfilesFromBitmap(bitmap)

            Log.d(TAG, "equalizer Profiles - $equalizerProfiles")
        }
    }

    private fun addEqualizerProfilesFromBitmap(bits: List<Boolean>) {
        for (i in bits.indices) {
            // The position in the joined 32-entry list selects the profile, not the bit's position
            // within its own byte pair.
            if (bits[i]) EqualizerProfile.from(i)?.let { equalizerProfiles.add(it) }
        }
    }

    override val configType: ConfigType get() = ConfigType.CAIP_CFG_PARAM_EQ_PROFILES

    override val recordSize: Int get() = 5
}
