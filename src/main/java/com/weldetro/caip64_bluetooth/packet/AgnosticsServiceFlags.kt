/*
 * Lists service flags, each with a byte mask and a bit position (offset), and offers three
 * lookups: by mask, by position, or the list of all positions. Every nonzero mask equals 1 shl
 * offset, e.g. offset 6 gives 0x40. Entries at positions 15 to 10 all have mask 0x00, so they can
 * only be told apart by position.
 */
package com.weldetro.caip64_bluetooth.packet

/**
 * Represents flags for general services.
 *
 * @property rawFlag The raw byte value of the flag.
 */
enum class AgnosticsServiceFlags(
    val rawFlag: Byte,
    val offset: Byte
) {
    CAIP_SRVC_GROUP_HEADER(0x00.toByte(), 0x0F.toByte()),
    CAIP_SRVC_GROUP_NAME(0x00.toByte(), 0x0E.toByte()),
    CAIP_SRVC_DMC_TOPO(0x00.toByte(), 0x0D.toByte()),
    CAIP_SRVC_DMC_GROUP_EVENT(0x00.toByte(), 0x0C.toByte()),

    CAIP_SRVC_UNICAST(0x00.toByte(), 0x0B.toByte()),
    CAIP_SRVC_BRIDGE(0x00.toByte(), 0x0A.toByte()),

    CAIP_SRVC_STATE(0x80.toByte(), 7.toByte()),
    CAIP_SRVC_BATTERY(0x40.toByte(), 6.toByte()),
    CAIP_SRVC_CONNECTIVITY(0x20.toByte(), 5.toByte()),
    CAIP_SRVC_DISCONNECT(0x10.toByte(), 4.toByte()),

    CAIP_SRVC_UPDATE(0x01.toByte(), 0.toByte());

    companion object {
        /**
         * Collects offsets, not masks, in declaration order: 15, 14, 13, 12, 11, 10, 7, 6, 5, 4,
         * 0.
         */
        fun valuesList(): List<Byte> {
            val list: MutableList<Byte> = mutableListOf()
            values().forEach {
                list.add(it.offset)
            }

            return list.toList()
        }

        /**
         * Keys match each entry's offset; a fresh map is built on every call.
         */
        fun map(): HashMap<Int, AgnosticsServiceFlags> {
            val map: HashMap<Int, AgnosticsServiceFlags> = HashMap()
            map.put(15, CAIP_SRVC_GROUP_HEADER)
            map.put(14, CAIP_SRVC_GROUP_NAME)
            map.put(13, CAIP_SRVC_DMC_TOPO)
            map.put(12, CAIP_SRVC_DMC_GROUP_EVENT)

            map.put(11, CAIP_SRVC_UNICAST)
            map.put(10, CAIP_SRVC_BRIDGE)

            map.put(7, CAIP_SRVC_STATE)
            map.put(6, CAIP_SRVC_BATTERY)
            map.put(5, CAIP_SRVC_CONNECTIVITY)
            map.put(4, CAIP_SRVC_DISCONNECT)

            map.put(0, CAIP_SRVC_UPDATE)
            return map
        }

        /**
         * Returns the first declared match, so 0x00 yields CAIP_SRVC_GROUP_HEADER and an unlisted
         * mask such as 0x08 yields null.
         */
        fun from(rawFlag: Byte): AgnosticsServiceFlags? {
            return values().firstOrNull { it.rawFlag == rawFlag }
        }
    }
}
