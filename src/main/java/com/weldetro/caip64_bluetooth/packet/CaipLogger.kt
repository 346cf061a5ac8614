package com.weldetro.caip64_bluetooth.packet

import android.util.Log

/**
 * Where the packet classes write their parse logs.
 */
interface CaipLogger {
    fun log(tag: String, message: String)

    class Logcat : CaipLogger {
        override fun log(tag: String, message: String) {
            Log.d(tag, message)
        }
    }
}
