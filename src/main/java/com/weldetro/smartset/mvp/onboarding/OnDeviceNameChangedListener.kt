/*
 * Callback reporting whether the device name input field is empty.
 */
package com.weldetro.smartset.mvp.onboarding

interface OnDeviceNameChangedListener {
    fun isInputTextIsEmpty(isEmpty: Boolean)
}
