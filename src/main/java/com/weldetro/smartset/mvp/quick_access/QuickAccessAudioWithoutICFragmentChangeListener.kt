/*
 * Callback to switch to the radio screen in its variant without intercom.
 */
package com.weldetro.smartset.mvp.quick_access

interface QuickAccessAudioWithoutICFragmentChangeListener {
    fun triggerRadioWithoutIC()
}
