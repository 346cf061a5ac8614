/*
 * Defines a string key whose value equals its own name, and whether an accident was simulated or
 * real.
 */
package com.weldetro.smartset.mvp.crash_detection.models

const val ACCIDENT_DETECTED_TYPE = "ACCIDENT_DETECTED_TYPE"

enum class AccidentType {
    SIMULATION,
    REAL
}
