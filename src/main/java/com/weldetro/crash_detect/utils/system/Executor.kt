/*
 * Submits work only to a live executor and logs submit failures; exceptions thrown later by the
 * block itself are not caught here.
 */
package com.weldetro.crash_detect.utils.system

import android.util.Log
import java.util.concurrent.ExecutorService

inline fun ExecutorService.submitSafely(crossinline block: () -> Unit) {
    try {
        if (!isShutdown && !isTerminated) {
            submit { block() }
        }
    } catch (e: Exception) {
        Log.e("PrimitivesUtils", e.toString())
    }
}
