/*
 * Decodes a member record into MemberInfo: a four-byte feature word, a six-byte address, one
 * length byte and a UTF-8 name. The first two fields go to the injected mappers, and the offsets
 * chain so that each field ends where the next begins.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcSupportedFeatureState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.MemberInfo

internal class MemberInfoMapper(
    private val dmcSupportedFeatureProvider: DmcObjectMapper<DmcSupportedFeatureState> = DmcSupportedFeatureMapper(),
    private val bluetoothAddressMapper: DmcObjectMapper<String> = BluetoothAddressMapper(),
) : DmcObjectMapper<MemberInfo> {
    private val capabilities_offset = 0

    private val member_id_offset = 4

    private val name_length_offset = 10

    private val name_offset = 11

    override fun mapFromByteArray(byteArray: ByteArray): MemberInfo {
        val dmcSupportedFeatureState =
            dmcSupportedFeatureProvider.mapFromByteArray(
                byteArray.copyOfRange(
                    capabilities_offset,
                    member_id_offset
                )
            )
        val bluetoothAddress = bluetoothAddressMapper.mapFromByteArray(
            byteArray.copyOfRange(
                member_id_offset,
                name_length_offset
            )
        )
        val nameLength = byteArray[name_length_offset]
        // nameLength counts bytes, not characters. A length byte of 0x80 or more is negative, so
        // the range end falls before name_offset and copyOfRange throws; a record shorter than 11
        // plus the length also throws.
        val name = byteArray.copyOfRange(name_offset, nameLength + name_offset).toString(Charsets.UTF_8)

        return MemberInfo(
            dmcSupportedFeatureState = dmcSupportedFeatureState,
            bluetoothAddress = bluetoothAddress,
            nameLength = nameLength,
            name = name,
        )
    }
}
