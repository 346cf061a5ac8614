/*
 * Power-off reason codes; MiscRecords2 stores ordinals, so reordering entries changes its values.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.structure.ride_data_2

enum class PowerOffReason(val hexInt: Int) {
    PANIC_RESET(0x01),
    BY_BUTTON(0x02),
    TIMEOUT(0x04),
    LOW_BATTERY(0x08),
    HIGH_TEMPERATURE(0x10),
    AUTO_POWER_OFF(0x20)
}
