/*
 * Holds a device's flags, timestamp and raw payload bytes, and encodes them as a TLV entry whose
 * type and mapper both depend on isNewFormat.
 */
package com.weldetro.crash_detect.domain.models.device

import com.weldetro.crash_detect.domain.mapper.toNewTlv
import com.weldetro.crash_detect.domain.mapper.toTlv
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType

data class DeviceState(
    val state: Int,
    val hasIMU: Boolean = true,
    val isDeviceConnected: Boolean = false,
    val isBatteryHigh: Boolean = false,
    val isDevicePaired: Boolean = true,
    val isNewFormat: Boolean = false,
    val timestamp: Int = 0,
    val size: Byte = 0,
    val data: List<Byte> = mutableListOf(),
    val modified: Boolean = false,
    val deltaCounter: Int = 0,
    val isBatteryState: Boolean = false,
) : TlvEncodable{
    override val type: TlvType
        get() = if(isNewFormat) TlvType.CARDO_DEVICE else TlvType.CARDO_DEVICE_DEPRECATED
    override fun encode(): TlvEntry {
        // Chooses toNewTlv exactly when type reports CARDO_DEVICE, keeping type and payload format
        // consistent.
        return if(isNewFormat) toNewTlv() else toTlv()
    }
}
