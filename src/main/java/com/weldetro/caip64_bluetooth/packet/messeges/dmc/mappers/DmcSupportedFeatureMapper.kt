/*
 * Decodes the four-byte supported-feature word into DmcSupportedFeatureState; it has no encoder,
 * so mapToByteArray returns null. The bytes are joined least significant first, then single-bit
 * flags are tested with isFeatureEnabled, and the two multi-bit fields, role and maximum group
 * size, are cut out with a mask and a shift.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcRole
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcSupportedFeatureState

private const val PRIVATE_DMC_GROUP_BIT_POSITION = 0

/**
 * Role sits in bits 1-2, giving raw values 0..3.
 */
private const val DMC_ROLE_MASK = 0x0006
private const val DMC_ROLE_SHIFT = 1

private const val PRIVATE_DMC_CHAT_BIT_POSITION = 3
private const val PRIVATE_DMC_CHAT_PLUS_BIT_POSITION = 4
private const val PRIVATE_DMC_PRIVATE_GROUP_SUPPORT_POSITION = 5
private const val PRIVATE_DMC_PUBLIC_GROUP_SUPPORT_POSITION = 6
private const val PRIVATE_DMC_AUTO_MANAGED_DEVICE_ID_DISABLED_POSITION = 7
/**
 * Maximum group size sits in bits 8-12, the low five bits of byte 1.
 */
private const val MAX_GROUP_SIZE_MASK = 0x1F00
private const val MAX_GROUP_SIZE_SHIFT = 8

internal class DmcSupportedFeatureMapper : DmcObjectMapper<DmcSupportedFeatureState> {
    private val capabilities_offset_0 = 0x00
    private val capabilities_offset_1 = 0x01
    private val capabilities_offset_2 = 0x02
    private val capabilities_offset_3 = 0x03

    override fun mapFromByteArray(byteArray: ByteArray): DmcSupportedFeatureState {
        // Masking each byte with 0xFF before shifting stops sign extension of negative bytes;
        // bytes 5B 08 00 00 give 0x085B.
        val dmcSupportFeatureBitfield: Int =
            (byteArray[capabilities_offset_0].toInt() and 0xFF) or
                    (byteArray[capabilities_offset_1].toInt() and 0xFF shl 8) or
                    (byteArray[capabilities_offset_2].toInt() and 0xFF shl 16) or
                    (byteArray[capabilities_offset_3].toInt() and 0xFF shl 24)


        val isPrivateDmcGroupSupported =
            isFeatureEnabled(dmcSupportFeatureBitfield, PRIVATE_DMC_GROUP_BIT_POSITION)

        // For 0x085B, masking with 6 gives 2, and shifting right once gives role value 1; a value
        // with no matching DmcRole becomes NO_ROLE.
        val dmcRoleRaw = (dmcSupportFeatureBitfield and DMC_ROLE_MASK) shr DMC_ROLE_SHIFT
        val dmcRole =
            DmcRole.entries.firstOrNull { it.roleValue == dmcRoleRaw } ?: DmcRole.NO_ROLE

        val isPrivateDmcChatSupported =
            isFeatureEnabled(dmcSupportFeatureBitfield, PRIVATE_DMC_CHAT_BIT_POSITION)

        val isPrivateDmcChatPlusSupported =
            isFeatureEnabled(dmcSupportFeatureBitfield, PRIVATE_DMC_CHAT_PLUS_BIT_POSITION)

        val isPrivateGroupSupportPosition =
            isFeatureEnabled(dmcSupportFeatureBitfield, PRIVATE_DMC_PRIVATE_GROUP_SUPPORT_POSITION)

        val isPublicGroupSupportPosition =
            isFeatureEnabled(dmcSupportFeatureBitfield, PRIVATE_DMC_PUBLIC_GROUP_SUPPORT_POSITION)

        // Bit 7 marks the feature as disabled, so the result field takes its negation: 0x5B has
        // bit 7 clear, giving auto-managed true.
        val isAutoManagedDeviceIdDisabledPosition =
            isFeatureEnabled(
                dmcSupportFeatureBitfield,
                PRIVATE_DMC_AUTO_MANAGED_DEVICE_ID_DISABLED_POSITION
            )

        // For 0x085B this gives 8, and the result always falls in 0..31.
        val maxGroupSize =
            ((dmcSupportFeatureBitfield and MAX_GROUP_SIZE_MASK) shr MAX_GROUP_SIZE_SHIFT).toByte()
        return DmcSupportedFeatureState(
            isBusyChannelDetectorEnabled = isPrivateDmcGroupSupported,
            dmcRole = dmcRole,
            isSupportPrivateChat = isPrivateDmcChatSupported,
            isSupportPrivateChatPlus = isPrivateDmcChatPlusSupported,
            isSupportPrivateGroup = isPrivateGroupSupportPosition,
            isSupportPublicGroup = isPublicGroupSupportPosition,
            isAutoManagedDeviceIdEnabled = !isAutoManagedDeviceIdDisabledPosition,
            maxGroupSize = maxGroupSize
        )
    }

    /**
     * Tests one bit; in 0x5B positions 0, 1, 3, 4 and 6 are set, so public-group support is true
     * and private-group support is false.
     */
    private fun isFeatureEnabled(dmcSupportedFeatureBitfield: Int, bitPosition: Int): Boolean {
        return (dmcSupportedFeatureBitfield and (1 shl bitPosition)) != 0
    }
}
