package com.weldetro.smartset.device.services.dmc.send

private const val DEFAULT_OCCUPATION_BYTES = 4

/**
 * Per-entry size passed to the base class; a Bluetooth device address is six bytes.
 */
private const val BLUETOOTH_ADDRESS_SIZE = 6
