/*
 * Called by checkPresetChanges to report whether the adapter's working list differs from a given
 * list.
 */
package com.weldetro.smartset.mvp.radio.presets

interface OnPresetsChangedListener {

    fun onPresetsChanges()

    fun onNoChanges()
}
