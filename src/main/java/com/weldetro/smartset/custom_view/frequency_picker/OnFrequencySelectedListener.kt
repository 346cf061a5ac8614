/*
 * Callback the picker's host activity implements to receive the chosen preset frequency.
 */
package com.weldetro.smartset.custom_view.frequency_picker

interface OnFrequencySelectedListener {
    fun onSetNewPresetFrequency(presetPosition: Int, presetValue: Double)
}
