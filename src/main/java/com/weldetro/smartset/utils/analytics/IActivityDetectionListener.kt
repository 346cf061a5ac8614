/*
 * Lets the receiver stop activity recognition after sending its riding event.
 */
package com.weldetro.smartset.utils.analytics

interface IActivityDetectionListener {
    fun unregisterFromActivityRecognitionService()
}
