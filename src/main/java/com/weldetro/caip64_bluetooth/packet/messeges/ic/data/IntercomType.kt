/*
 * Four intercom kinds, each tied to a byte code from 1 to 4.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic.data

enum class IntercomType(val value: Byte) {
    DMC_PRIVATE_GROUP(0x01),
    DMC_PUBLIC_GROUP(0x02),
    BT_IC(0x03),
    VOIP(0x04);
}
