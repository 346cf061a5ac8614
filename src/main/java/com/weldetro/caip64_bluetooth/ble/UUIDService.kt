/*
 * Groups UUID strings in a companion object, so they are read without an instance. Every value is
 * a plain String, so callers convert them to UUID objects themselves.
 */
package com.weldetro.caip64_bluetooth.ble

class UUIDService {

    companion object {
        val CAIP_UUID = "CD007F80-8B0B-11E6-AE22-56B6B6499611"
        /**
         * Holds the same string as CH3.
         */
        val CAIP_UUID_BLE_ONLY = "CD007F83-8B0B-11E6-AE22-56B6B6499611"
        val CH1 = "CD007F81-8B0B-11E6-AE22-56B6B6499611"
        val CH2 = "CD007F82-8B0B-11E6-AE22-56B6B6499611"
        val CH3 = "CD007F83-8B0B-11E6-AE22-56B6B6499611"
        val CH4  = "CD007F84-8B0B-11E6-AE22-56B6B6499611"
        /**
         * This is the lowercase form of CH2, and UUID_WRITE is the lowercase form of CH1. A
         * case-sensitive String equals against CH2 or CH1 therefore returns false.
         */
        val UUID_READ = "cd007f82-8b0b-11e6-ae22-56b6b6499611"
        val UUID_WRITE = "cd007f81-8b0b-11e6-ae22-56b6b6499611"
        val CAIP64_RFCOMM_UUID                ="CD007F80-8B0B-11E6-AE22-56B6B6499611"
        /**
         * This is a suffix that begins with a dash, not a full UUID.
         */
        val CAIP9_UUID_ENDING ="-0000-1000-8000-00805F9B34FB"
    }
}
