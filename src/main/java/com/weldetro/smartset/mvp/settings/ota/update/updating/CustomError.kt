/*
 * Numbered OTA failure reasons with fixed English messages, passed whole to analytics reporting.
 * The codes are not contiguous: interruptions start at 1013, and unknown is 1099.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating

enum class CustomError(val code: Int, val message: String) {
    TIMEOUT(1001, "Update is not responding, connection timed out"),
    CONNECTION_ERROR(1002, "No internet connection error"),
    UNKNOWN_ERROR(1099, "Unknown error"),
    INTERRUPTED_BT(1013, "Bluetooth turned off."),
    INTERRUPTED_DEVICE(1014, "Device out of range or disconnected."),
    APP_KILL(1015, "App killed. "),
    APP_CRASH(1016, "App crashed. "),
    CAIP_START_OTAU_ERROR(1017, "Start OTAU CAIP command failed"),
    ANDROID_13_BLE_PAIRING_REQUEST_ERROR(1018, "Android 13 not restart the phone before start OTA"),
}
