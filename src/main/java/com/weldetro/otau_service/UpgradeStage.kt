/*
 * Upgrade stages, each carrying a byte value from 0 to 7 in declaration order.
 */
package com.weldetro.otau_service

enum class UpgradeStage(val value: Byte) {
    DATA_TRANSFER(0),
    VALIDATION(1),
    REBOOTING(2),
    TRANSFER_COMPLETE(3),
    IN_PROGRESS(4),
    COMMIT(5),
    WARNING_FILE_IS_DIFFERENT(6),
    BATTERY_LOW_ON_DEVICE(7)
}
