/*
 * Contract the intercom screen implements so its presenter can toggle tabs, the mode page, the
 * toolbar icon, dialogs and the Bluetooth tab lock.
 */
package com.weldetro.smartset.mvp.intercom

import com.weldetro.smartset.base.view.IBaseView

interface IIntercomView : IBaseView {
    fun updateTabsAvailability(isEnabled: Boolean)
    fun updateDMCBluetoothScreen(isDMCOn: Boolean)
    fun enableToolbarRightIcon(isEnabled: Boolean)
    fun showToolbarRightIcon(showIc2Options: Boolean)
    fun isOnlyOneSupportedChannel(isSupported: Boolean)
    fun showSwitchingModeDialog(isDmc: Boolean)
    fun showDialogThatDeviceIsNotInStandBy()
    fun showUnlockFeatureDialog()
    fun lockBluetoothIntercomButton(isLocked: Boolean)
}
