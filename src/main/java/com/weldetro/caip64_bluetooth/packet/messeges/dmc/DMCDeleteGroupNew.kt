/*
 * Builds the DMC group-delete packet, whose payload is the call id encoded by the injected mapper,
 * and logs that call id each time the payload is built.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.CallId
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.CallIdMapper
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers.DmcObjectMapper

/**
 * The defaults use CallIdMapper and the Logcat logger; other DmcObjectMapper or CaipLogger
 * implementations can be passed in.
 */
class DMCDeleteGroupNew(
    private val callId: CallId,
    private val callIdMapper: DmcObjectMapper<CallId> = CallIdMapper(),
    private val logger: CaipLogger = CaipLogger.Logcat(),
): BluetoothPacket(){

    private val TAG = "DMCDeleteGroupNew"

    override val opcode: Byte get() = Opcode.CAIP_DMC_GROUP_DELETE.rawValue

    override fun getPayloadData(): List<Byte> {
        val data = mutableListOf<Byte>()
        // If the mapper returns null, the payload stays empty instead of failing, while the opcode
        // is unchanged.
        callIdMapper.mapToByteArray(callId)?.let {
            data.addAll(it.toList())
        }
        logger.log(TAG, "remove group from device, callId - $callId")
        return data
    }
}
