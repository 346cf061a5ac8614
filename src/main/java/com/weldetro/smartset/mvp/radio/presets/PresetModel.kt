/*
 * Holds one preset frequency; the adapter itself keeps its presets as plain Doubles.
 */
package com.weldetro.smartset.mvp.radio.presets

data class PresetModel(
    val frequency: Double
)
