/*
 * Receives clicks from the presets adapter; every preset id passed is the item's zero-based list
 * position.
 */
package com.weldetro.smartset.mvp.radio.presets

interface OnPresetClickListener {
    fun onPresetClicked(presetId: Int)
    fun onRewritePreset(presetId: Int)
    fun onPresetLongClick(presetId: Int, presetValue: Double)
    fun onPresetEdit(presetId: Int, presetValue: Double)
}
