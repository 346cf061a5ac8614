/*
 * Connects the shared Device services to IIntercomView. Four LiveData observers, registered in
 * subscribeToUpdates and removed in unsubscribeFromUpdates, push configs, connected riders, device
 * state and paid features to the view. Tab taps arrive as dmcClicked or bluetoothIntercomClicked
 * and may queue one toggle operation; the view changes page only when the configs observer later
 * reports the new mode. The toolbar's three-dots state is recomputed from configs, rider and state
 * updates alike.
 */
package com.weldetro.smartset.mvp.intercom

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.intercom.ICResetPairedDevice
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.StateService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.operations.bluetooth.ResetPairedDevices
import com.weldetro.smartset.operations.settings.DmcToICSwitchToggleOperation
import com.weldetro.smartset.utils.DeviceSupportUtils

class IntercomPresenter : BasePresenter<IIntercomView>() {

    companion object {
        fun createPresenter(): IntercomPresenter {
            return IntercomPresenter()
        }
    }

    /**
     * isOnlyOneSupportedChannel runs before updateDMCBluetoothScreen, so the reset dialogs are
     * rebuilt before the page switch. Example: numberOfSupportedICChannels == 1 selects the
     * single-channel wording.
     */
    private val headsetConfigsObserver: Observer<DeviceConfigsService?> =
        Observer { data ->
            data?.let {
                view?.isOnlyOneSupportedChannel(data.deviceCapabilitiesService.numberOfSupportedICChannels == 1)
                view?.updateDMCBluetoothScreen(data.isDMCModeEnabled)
                view?.updateTabsAvailability(data.deviceCapabilitiesService.hasBothIntercoms())
                updateThreeDotsState()
            }
        }

    private val connectedChannelsObserver: Observer<BluetoothIntercomService?> = Observer { data ->
        data?.let {
            updateThreeDotsState()
        }
    }

    private val stateServiceObserver: Observer<StateService?> =
        Observer { data ->
            data?.let { updateThreeDotsState() }
        }

    /**
     * Null services or null feature lists are ignored; otherwise the Bluetooth tab lock is
     * recomputed.
     */
    private val devicePaidFeaturesObserver: Observer<PaidFeaturesConfigService?> =
        Observer {
            it?.paidFeatures?.let { paidFeaturesList ->
                enableFeatures(paidFeaturesList)
            }
        }

    private fun getHasBluetoothIntercomFeature(): Boolean =
        Device.paidFeaturesConfigService.paidFeatures.contains(PaidFeature.BLUETOOTH_IC_MODE)

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigsObserver)
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(
            connectedChannelsObserver
        )
        Device.stateService.serviceStateDataHolder.subscribeToLiveData(stateServiceObserver)
        Device.paidFeaturesConfigService.dataHolder.subscribeToLiveData(
            devicePaidFeaturesObserver
        )
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            headsetConfigsObserver
        )
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(
            connectedChannelsObserver
        )
        Device.stateService.serviceStateDataHolder.unsubscribeFromLiveData(stateServiceObserver)
        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(
            devicePaidFeaturesObserver
        )
    }

    fun dmcClicked() {
        switchDMCtoIC(true)
    }

    /**
     * On custom Packtalk devices without the paid BLUETOOTH_IC_MODE feature, the unlock dialog
     * replaces the switch.
     */
    fun bluetoothIntercomClicked() {
        if (DeviceSupportUtils.isPacktalkCustom() && !getHasBluetoothIntercomFeature()) {
            view?.showUnlockFeatureDialog()
            return
        }
        switchDMCtoIC(false)
    }

    /**
     * Does nothing if the device is already in the requested mode. CAIP9 devices must be in
     * standby first. The same argument-free toggle operation serves both directions, and the
     * progress dialog opens at once, before the device confirms.
     */
    private fun switchDMCtoIC(isDMCMode: Boolean) {
        if (isDMCMode != isDMCMode()) {
            if (!isInStandByMode() && Device.caipType == CAIPType.CAIP9) {
                view?.showDialogThatDeviceIsNotInStandBy()
                return
            }
            Device.putOperationInQueue(DmcToICSwitchToggleOperation())
            view?.showSwitchingModeDialog(isDMCMode)
        }
    }

    /**
     * Only Bluetooth mode sets the icon; it is enabled when riders are connected and no channel is
     * active. In DMC mode the icon is left as it is.
     */
    fun updateThreeDotsState() {
        val isBluetoothIntercomMode = !isDMCMode()
        val hasConnectedRiders = getBluetoothIntercomService().isRidersNotEmpty()

        if (isBluetoothIntercomMode) {
            view?.showToolbarRightIcon(true)
            view?.enableToolbarRightIcon(hasConnectedRiders && getBluetoothIntercomService().getActiveChannel() == null)
        }
    }

    /**
     * Counts as standby only when the state service reports standby and no DMC unicast session is
     * active.
     */
    private fun isInStandByMode(): Boolean {
        val isBasicFree = Device.stateService.isInStandByMode
        val isDmcInMode = Device.dmcService.dmcUnicastService.isUnicastStateActive
        return (isBasicFree && !isDmcInMode)
    }

    private fun getBluetoothIntercomService(): BluetoothIntercomService {
        return Device.bluetoothIntercomService
    }

    fun resetICChannels() {
        Device.putOperationInQueue(ResetPairedDevices(ICResetPairedDevice.ResetType.IC))
    }

    fun isDMCMode(): Boolean  {
        return Device.deviceConfigsService.isDMCModeEnabled
    }

    fun isDmcGroupEnabled(): Boolean {
        return Device.dmcService.hasActiveDMCGroup
    }

    fun isDMCModeSupported(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isDMCSupport
    }

    /**
     * Locks the Bluetooth tab on custom Packtalk devices whose paid features lack
     * BLUETOOTH_IC_MODE; other devices are never locked.
     */
    private fun enableFeatures(paidFeatures: List<PaidFeature>) {
        val ifShouldHideDmcCell =
            (DeviceSupportUtils.isPacktalkCustom() && !paidFeatures.contains(PaidFeature.BLUETOOTH_IC_MODE))

        view?.lockBluetoothIntercomButton(ifShouldHideDmcCell)
    }
}
