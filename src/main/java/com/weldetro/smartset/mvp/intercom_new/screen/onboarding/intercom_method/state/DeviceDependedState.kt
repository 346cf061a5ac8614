/*
 * Holds two button visibility flags; data class equality makes identical flag pairs compare equal.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.onboarding.intercom_method.state

data class DeviceDependedState(
    val dmcButtonVisible: Boolean,
    val bluetoothButtonVisible: Boolean,
)
