/*
 * Decodes a received DMC group-info message into DmcGroupInfoData by slicing the constructor's
 * data list at fixed offsets and passing each slice to a mapper. The call id comes from bytes 1 to
 * 4, the mask id from bytes 1 to 2, the capabilities from bytes 5 to 8, and the creator's
 * Bluetooth address from bytes 9 to 14. Single bytes follow for the 3x channel (15), the 2x
 * channel (16), the note id (17) and the group size (18). The result is built and logged once, in
 * init.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.CallId
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupCapabilities
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupInfoData
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.BluetoothAddressMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.CallIdMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcGroupCapabilitiesMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.MaskIdMapper
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class DmcGroupInfoReceived(
    data: List<Byte>,
    bluetoothAddressMapper: DmcObjectMapper<String> = BluetoothAddressMapper(),
    dmcGroupCapabilitiesProvider: DmcObjectMapper<DmcGroupCapabilities> = DmcGroupCapabilitiesMapper(),
    callIdMapper: DmcObjectMapper<CallId> = CallIdMapper(),
    maskIdMapper: DmcObjectMapper<Int> = MaskIdMapper(),
    logger: CaipLogger = CaipLogger.Logcat()
) : ReceivedMessage(data) {

    override val TAG: String = "DmcGroupInfoReceived"

    /**
     * Each offset is a start index, and a field ends where the next one starts; the address length
     * of 6 is written directly in init.
     */
    private val call_id_offset = 1
    private val mask_id_offset = 3
    private val capabilities_offset = 5
    private val member_id_offset = 9
    private val dmc3x_offset = 15
    private val dmc2x_offset = 16
    private val note_id_offset = 17
    private val group_size_offset = 18

    /**
     * Assigned exactly once in init; a message shorter than 19 bytes makes init throw before this
     * is set, because group_size_offset is 18.
     */
    val dmcGroupInfoData: DmcGroupInfoData

    init {
        // The call id slice ends at capabilities_offset, not mask_id_offset, so it spans bytes 1
        // to 4 and overlaps the two mask id bytes read next.
        val callId = callIdMapper.mapFromByteArray(
            data.subList(call_id_offset, capabilities_offset).toByteArray()
        )
        // The mask id is taken from the first two bytes of the call id
        val maskId = maskIdMapper.mapFromByteArray(
            data
                .subList(call_id_offset, mask_id_offset).toByteArray()
        )

        // Index 1 of the two-byte slice is logged as msb and index 0 as lsb, i.e. the mask id
        // bytes are read as little-endian.
        Log.d("DMCGroupInfo","Active group mask id split  msb ${data.subList(call_id_offset, mask_id_offset).toByteArray()[1]} lsb ${data.subList(call_id_offset, mask_id_offset).toByteArray()[0]}")
        Log.d("DMCGroupInfo","Active group call id bytes ${ data.subList(call_id_offset, capabilities_offset).toByteArray()}")


        // copyOfRange(5, 9) copies bytes 5 to 8 after converting the whole list to an array,
        // unlike the subList slices used for the other fields.
        val capabilities = dmcGroupCapabilitiesProvider.mapFromByteArray(data.toByteArray().copyOfRange(
            capabilities_offset, member_id_offset
        ))
        // The address slice is bytes 9 to 14, ending just before dmc3x_offset.
        val bluetoothAddress = bluetoothAddressMapper.mapFromByteArray(data.subList(member_id_offset, member_id_offset + 6).toByteArray())
        // Single-byte fields are kept as signed Bytes with no masking, so 0xFF is stored as -1.
        val dmc2xChannel = data[dmc2x_offset]
        val dmc3xChannel = data[dmc3x_offset]
        val noteId = data[note_id_offset]
        val groupSize = data[group_size_offset]

        dmcGroupInfoData = DmcGroupInfoData(
            callId = callId,
            dmcGroupCapabilities = capabilities,
            creatorBluetoothAddress = bluetoothAddress,
            dmc3xChannel = dmc3xChannel,
            dmc2xChannel = dmc2xChannel,
            noteId = noteId,
            groupSize = groupSize,
            maskId = maskId
        )
        logger.log(TAG, dmcGroupInfoData.toString())
    }

    override val opcode: Opcode get() = Opcode.CAIP_DMC_GROUP_INFO
}
