/*
 * Callbacks the quick access phone presenter uses to redraw the dial buttons and route prompts for
 * locked features.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import com.weldetro.smartset.base.view.IBaseView

interface IQuickAccessPhoneView : IBaseView {
    fun onSpeedDialSet(number: String)
    fun onSpeedDialSetError()

    fun startSpeedDialActivity()

    fun lockSpeedDialItemButton(locked: Boolean)
    fun showUnlockFeatureDialog()
}
