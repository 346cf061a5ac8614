/*
 * Serializes a DmcGroupInfoData into the DMC group-info payload. The call id, the group
 * capabilities and the creator's Bluetooth address are each encoded by their own mapper. Four
 * single bytes follow: the 3x channel, the 2x channel, the note id and the group size. This is the
 * same field order that DmcGroupInfoReceived reads back, and its fixed offsets assume the three
 * mappers produce 4, 4 and 6 bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.CallId
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupCapabilities
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupInfoData
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.BluetoothAddressMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.CallIdMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcGroupCapabilitiesMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper

class DmcGroupInfo(
    private val dmcGroupInfoData: DmcGroupInfoData,
    private val dmcGroupCapabilitiesProvider: DmcObjectMapper<DmcGroupCapabilities> = DmcGroupCapabilitiesMapper(),
    private val callIdMapper: DmcObjectMapper<CallId> = CallIdMapper(),
    private val bluetoothAddressMapper: DmcObjectMapper<String> = BluetoothAddressMapper(),
    private val logger: CaipLogger = CaipLogger.Logcat(),
) : BluetoothPacket() {

    val TAG = "DmcGroupInfo"

    override val opcode: Byte get() = Opcode.CAIP_DMC_GROUP_INFO.rawValue

    override fun getPayloadData(): List<Byte> {
        val data = mutableListOf<Byte>()
        // Each mapper result is appended only when it is non-null, so a null mapping shifts every
        // later field toward the start instead of leaving a gap, and the receiver's fixed offsets
        // would then misread them.
        callIdMapper.mapToByteArray(dmcGroupInfoData.callId)?.let {
            data.addAll(it.toList())
        }
        dmcGroupCapabilitiesProvider.mapToByteArray(dmcGroupInfoData.dmcGroupCapabilities)?.let {
            data.addAll(it.toList())
        }
        bluetoothAddressMapper.mapToByteArray(dmcGroupInfoData.creatorBluetoothAddress)?.let {
            it.forEach { byte ->
                data.add(byte)
            }
        }
        // These four fields are appended as raw bytes with no mapper, one byte each, in this order
        // right after the address.
        dmcGroupInfoData.run {
            data.add(dmc3xChannel)
            data.add(dmc2xChannel)
            data.add(noteId)
            data.add(groupSize)
        }
        // The data object is logged every time the payload is built, not once per packet.
        logger.log(TAG, dmcGroupInfoData.toString())
        return data
    }
}
