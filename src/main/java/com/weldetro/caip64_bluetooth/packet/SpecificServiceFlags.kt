/*
 * Same shape as AgnosticsServiceFlags but for positions 15 down to 7: eight entries have mask 0x00
 * and only CAIP_SRVC_MUSIC_SHARING has a nonzero mask, 0x80, equal to 1 shl its offset 7.
 */
package com.weldetro.caip64_bluetooth.packet

/**
 * Represents flags for specific services.
 *
 * @property rawFlag The raw byte value of the flag.
 */
enum class SpecificServiceFlags(
    val rawFlag: Byte,
    val offset: Byte
) {
    CAIP_SRVC_GROUP_HEADER(0x00.toByte(), 0x0F.toByte()),
    CAIP_SRVC_GROUP_NAME(0x00.toByte(), 0x0E.toByte()),
    CAIP_SRVC_DMC_TOPO(0x00.toByte(), 0x0D.toByte()),
    CAIP_SRVC_DMC_GROUP_EVENT(0x00.toByte(), 0x0C.toByte()),
    CAIP_SRVC_UNICAST(0x00.toByte(), 0x0B.toByte()),
    CAIP_SRVC_BRIDGE(0x00.toByte(), 0x0A.toByte()),
    CAIP_SRVC_DIRECT_IC_STATE(0x00.toByte(), 0x09.toByte()),
    CAIP_SRVC_IC_MODULE_STATE(0x00.toByte(), 0x08.toByte()),
    CAIP_SRVC_MUSIC_SHARING(0x80.toByte(), 0x07.toByte());

    companion object {
        /**
         * First declared match wins, so 0x00 gives CAIP_SRVC_GROUP_HEADER, 0x80 gives
         * CAIP_SRVC_MUSIC_SHARING, and anything else gives null.
         */
        fun from(rawFlag: Byte): SpecificServiceFlags? {
            return values().firstOrNull { it.rawFlag == rawFlag }
        }

        /**
         * Returns offsets, not masks, in declaration order: 15 down to 7.
         */
        fun valuesList(): List<Byte> {
            val list: MutableList<Byte> = mutableListOf()
            values().forEach {
                list.add(it.offset)
            }

            return list.toList()
        }

        /**
         * Keys equal offsets; insertion runs upward from 7, but HashMap iteration order is not
         * tied to it.
         */
        fun map(): HashMap<Int, SpecificServiceFlags> {
            val map: HashMap<Int, SpecificServiceFlags> = HashMap()
            map.put(7, CAIP_SRVC_MUSIC_SHARING)
            map.put(8, CAIP_SRVC_IC_MODULE_STATE)
            map.put(9, CAIP_SRVC_DIRECT_IC_STATE)
            map.put(10, CAIP_SRVC_BRIDGE)
            map.put(11, CAIP_SRVC_UNICAST)
            map.put(12, CAIP_SRVC_DMC_GROUP_EVENT)
            map.put(13, CAIP_SRVC_DMC_TOPO)
            map.put(14, CAIP_SRVC_GROUP_NAME)
            map.put(15, CAIP_SRVC_GROUP_HEADER)
            return map
        }
    }
}
