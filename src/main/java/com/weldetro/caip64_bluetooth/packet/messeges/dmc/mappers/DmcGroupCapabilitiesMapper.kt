/*
 * Decodes and encodes the four-byte group capabilities word: bits 0-2 hold the group state, bit 3
 * the public flag, bit 4 the private-chat flag and bits 8-12 the maximum group size. Decoding
 * joins the bytes least significant first, then cuts out each field with the masks and shifts
 * declared below; encoding writes the same layout back, leaving the top two bytes zero.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupCapabilities
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.GroupState

private const val GROUP_STATE_MASK = 0x0007
private const val IS_PUBLIC_BIT_POSITION = 3
private const val IS_PRIVATE_CHAT_ENABLE_BIT_POSITION = 4
private const val MAX_GROUP_SIZE_MASK = 0x1F00
private const val MAX_GROUP_SIZE_SHIFT = 8

internal class DmcGroupCapabilitiesMapper : DmcObjectMapper<DmcGroupCapabilities> {
    private val capabilities_offset_0 = 0x00
    private val capabilities_offset_1 = 0x01
    private val capabilities_offset_2 = 0x02
    private val capabilities_offset_3 = 0x03

    override fun mapFromByteArray(byteArray: ByteArray): DmcGroupCapabilities {
        // The infix functions and and shl share precedence and apply left to right, so each byte
        // is masked to 0..255 before it is shifted, which stops negative bytes from
        // sign-extending; bytes 1A 10 00 00 give 0x101A.
        val dmcGroupCapabilitiesBitfield: Int =
            (byteArray[capabilities_offset_0].toInt() and 0xFF) or
                    (byteArray[capabilities_offset_1].toInt() and 0xFF shl 8) or
                    (byteArray[capabilities_offset_2].toInt() and 0xFF shl 16) or
                    (byteArray[capabilities_offset_3].toInt() and 0xFF shl 24)


        val groupStateValue = dmcGroupCapabilitiesBitfield and GROUP_STATE_MASK
        // For 0x101A the state bits are 0x1A and 7, which is 2, matched against GroupState values;
        // a value with no match becomes INVALID instead of failing.
        val groupState =
            GroupState.entries.firstOrNull { it.value == groupStateValue } ?: GroupState.INVALID
        val isGroupPublic = isFeatureEnabled(dmcGroupCapabilitiesBitfield, IS_PUBLIC_BIT_POSITION)
        val isPrivateChatEnabled =
            isFeatureEnabled(dmcGroupCapabilitiesBitfield, IS_PRIVATE_CHAT_ENABLE_BIT_POSITION)
        // 0x101A masked with 0x1F00 and shifted right by 8 gives 16, so the decoded size is always
        // in 0..31.
        val maxGroupSize =
            ((dmcGroupCapabilitiesBitfield and MAX_GROUP_SIZE_MASK) shr MAX_GROUP_SIZE_SHIFT).toByte()

        return DmcGroupCapabilities(
            groupState = groupState,
            isPublic = isGroupPublic,
            isPrivateChatEnabled = isPrivateChatEnabled,
            maxGroupSize = maxGroupSize
        )
    }

    override fun mapToByteArray(objectClass: DmcGroupCapabilities): ByteArray {
        val groupState = objectClass.groupState.value and GROUP_STATE_MASK
        // The binary literals equal 8 and 16, setting bits 3 and 4, the same positions the decoder
        // tests.
        val isPublic = if (objectClass.isPublic) 0b000001000 else 0x00
        val isPrivateChatEnabled = if (objectClass.isPrivateChatEnabled) 0b000010000 else 0x00

        // maxGroupSize is written whole into byte 1, while decoding keeps only its low five bits.
        return byteArrayOf(
            (groupState or isPublic or isPrivateChatEnabled).toByte(),
            objectClass.maxGroupSize,
            0x00,
            0x00,
        )
    }

    private fun isFeatureEnabled(dmcSupportedFeatureBitfield: Int, bitPosition: Int): Boolean {
        return (dmcSupportedFeatureBitfield and (1 shl bitPosition)) != 0
    }
}
