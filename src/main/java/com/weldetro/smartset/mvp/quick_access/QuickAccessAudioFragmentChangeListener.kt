/*
 * Callbacks to switch to the music or radio screen, or to show an unlock dialog.
 */
package com.weldetro.smartset.mvp.quick_access

interface QuickAccessAudioFragmentChangeListener {
    fun triggerMusic(isHaveIC: Boolean)
    fun triggerRadio()
    fun showUnlockFeatureDialog()
}
