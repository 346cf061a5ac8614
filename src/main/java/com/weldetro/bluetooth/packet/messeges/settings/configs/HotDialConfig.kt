/*
 * Holds a hot-dial phone number that is decoded from a payload through toPhoneNumber or set
 * directly. getPayloadData encodes it back to bytes using convertStringToDecimalArray.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs

import android.text.TextUtils
import android.util.Log
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType
import com.weldetro.bluetooth.utils.toPhoneNumber

class HotDialConfig : HeadsetConfigs {
    var phoneNumber : String? = null
        private set

    constructor(data: List<Byte>) : super(data) {
        if (mPayloadData != null && mPayloadData.size != 0) {
            // The decoded string keeps only the characters that toPhoneNumber allows, so padding
            // bytes are dropped.
            phoneNumber = mPayloadData.toByteArray().toPhoneNumber()
            Log.d("HeadsetConfigs", "HotDialConfig $phoneNumber")
        }
    }

    constructor() {}

    constructor(mPhoneNumber: String?) {
        phoneNumber = mPhoneNumber
    }

    fun setConfig(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    /**
     * A null or empty number yields an empty list.
     */
    override fun getPayloadData(): List<Byte>? = convertStringToDecimalArray(phoneNumber)

    override fun getSettingsType(): SettingsType = SettingsType.hotDial
    companion object {
        @JvmStatic
        fun convertStringToDecimalArray(value: String?): List<Byte> {
            if (TextUtils.isEmpty(value)) {
                return ArrayList()
            }

            // Rounds an odd length up to the next even number, so "123" gives 4 and "1234" stays
            // 4.
            val maxLength = if (value!!.length and 1 == 0) value.length else value.length + 1

            val payloadArray: MutableList<Byte> = ArrayList()

            for (i in value.indices) {
                // Each character code becomes one byte, and toByte keeps only the low eight bits
                // of codes above 255.
                payloadArray.add(value[i].code.toByte())
            }

            if (maxLength != value.length) {
                // Appends a single 0x00 at the end for odd lengths, so "123" encodes as 0x31 0x32
                // 0x33 0x00.
                payloadArray.add(value.length, 0x00.toByte())
            }

            return payloadArray
        }
    }
}
