/*
 * Reset reasons paired with consecutive integer codes 0 to 11, covering boot, watchdog,
 * crash-detection, ride and Bluetooth LE connection events plus a timeout.
 */
package com.weldetro.crash_detect.domain.models.crash

enum class ResetReason(val value: Int) {
    DC_RESET_NA(0),
    DC_RESET_BOOT(1),
    DC_RESET_DEVICE_WATCHDOG(2),
    DC_RESET_DEVICE_CRASH_DETECTION_START(3),
    DC_RESET_DEVICE_CRASH_DETECTION_END(4),
    DC_RESET_RIDE_ENABLE(5),
    DC_RESET_RIDE_DISABLE(6),
    DC_RESET_RIDE_START(7),
    DC_RESET_RIDE_END(8),
    DC_RESET_BLE_DISCONNECT(9),
    DC_RESET_BLE_CONNECT(10),
    DC_RESET_TIMEOUT(11)
}
