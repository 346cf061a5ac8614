/*
 * Called by the presets adapter after a preset is deleted or given a new value.
 */
package com.weldetro.smartset.mvp.radio.presets

interface OnPresetEditedListener {
    fun onPresetEdited()
}
