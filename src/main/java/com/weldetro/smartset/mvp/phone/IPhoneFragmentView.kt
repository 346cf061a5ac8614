/*
 * Presenter callbacks that show the speed dial number and lock its button.
 */
package com.weldetro.smartset.mvp.phone

import com.weldetro.smartset.base.view.IBaseView

interface IPhoneFragmentView : IBaseView {
    fun onSpeedDialNumberUpdate(number: String)
    fun lockSpeedDialItemButton(locked: Boolean)
}
