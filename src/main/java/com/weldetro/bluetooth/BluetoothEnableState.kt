/*
 * Two-value enum, ON or OFF, with no fields or methods.
 */
package com.weldetro.bluetooth

enum class BluetoothEnableState {
    ON,
    OFF
}
