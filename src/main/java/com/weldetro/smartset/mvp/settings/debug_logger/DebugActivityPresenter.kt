/*
 * Backs a debug settings screen. It mirrors device and hardware config flags into view toggles and
 * turns toggle changes into queued device operations. Two LiveData observers are registered in
 * subscribeToUpdates and removed in unsubscribeFromUpdates. Each config emission updates the
 * matching switches. Every setter, and every data-collection request, only puts an operation in
 * Device's queue and returns. Any later state change reaches the view through the observers. The
 * data-collection operations all receive the RideDataCollectionService passed to the constructor.
 */
package com.weldetro.smartset.mvp.settings.debug_logger

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.DataCollectionState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.TXTransmissionPower
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.HardwareConfigService
import com.weldetro.smartset.device.services.data_collection.RideDataCollectionService
import com.weldetro.smartset.operations.data_collection.GetDataCollectionAvailabilityOperation
import com.weldetro.smartset.operations.data_collection.GetDeviceDataCollectionOperation
import com.weldetro.smartset.operations.data_collection.SetDataCollectionAvailabilityOperation
import com.weldetro.smartset.operations.settings.SetASRRadioONAvailabilityOperation
import com.weldetro.smartset.operations.settings.SetASRRedialAvailabilityOperation
import com.weldetro.smartset.operations.settings.SetDMCModeParamOperation
import com.weldetro.smartset.operations.settings.SetEcoModeParamOperation
import com.weldetro.smartset.operations.settings.SetReverseLeftRightParamOperation
import com.weldetro.smartset.operations.settings.SetTXPowerParamOperation

class DebugActivityPresenter(val rideDataCollectionService: RideDataCollectionService): BasePresenter<IDebugActivityView>() {

    /**
     * Null emissions are ignored, so the switches keep their last state. The left/right switch is
     * on only for CROSSED_OVER.
     */
    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> {
        if (it != null) {
            view?.toggleDMCMode(it.isDMCModeEnabled)
            view?.toggleEcoMode(it.isEcoModeEnabled)
            view?.toggleLRSpeakerMode(it.reverseLeftRightSpeakerValue == ReverseLRSpeakersConfig.LRSpeakerValue.CROSSED_OVER)
            view?.toggleRadioONASR(it.asrCommands.isRadioOnEnabled)
            view?.toggleRedial(it.asrCommands.isRedialOnEnabled)
        }
    }

    /**
     * The switch is on only when transmit power is FCC. Any other value turns it off.
     */
    private val hardwareConfigParamsObserver = Observer<HardwareConfigService?> {
        if (it != null) {
            view?.toggleFCCTxPowerMode(it.txTransmissionPower == TXTransmissionPower.FCC)
        }
    }

    /**
     * Logging is started or stopped by the view, not by this presenter.
     */
    fun enableLogcat(enabled: Boolean) {
        if (enabled)
            view?.startLoggingService()
        else
            view?.stopLoggingService()
    }

    /**
     * Reads Device.deviceConfigsService again on each access instead of caching it.
     */
    private val configs: DeviceConfigsService
        get() = Device.deviceConfigsService

    /**
     * Each subscription here must be matched in unsubscribeFromUpdates with the same observer
     * instance.
     */
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
        Device.hardwareConfigsService.hardwareConfigsDataHolder.subscribeToLiveData(
            hardwareConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
        Device.hardwareConfigsService.hardwareConfigsDataHolder.unsubscribeFromLiveData(
            hardwareConfigParamsObserver)
    }

    fun setEcoModeParamValueToDevice(isEnabled: Boolean) {
        Device.putOperationInQueue(SetEcoModeParamOperation(isEnabled))
    }

    fun setDMCModeParamValueToDevice(isEnabled: Boolean) {
        Device.putOperationInQueue(SetDMCModeParamOperation(isEnabled))
    }

    fun setLRSpeakersParamValueToDevice(isEnabled: Boolean) {
        Device.putOperationInQueue(SetReverseLeftRightParamOperation(isEnabled))
    }

    fun toggleRadioOnASRCommand(isEnabled: Boolean) {
        Device.putOperationInQueue(SetASRRadioONAvailabilityOperation())
    }

    fun toggleRedialASRCommand(isEnabled: Boolean) {
        Device.putOperationInQueue(SetASRRedialAvailabilityOperation())
    }

    /**
     * Requests the device's collected ride data. The result is handled by the operation with the
     * shared service.
     */
    fun sendGetUsedData(){
        Device.putOperationInQueue(GetDeviceDataCollectionOperation(rideDataCollectionService))
    }

    /**
     * Queues a request that sets data collection to INACTIVE.
     */
    fun sendOffData(){
        Device.putOperationInQueue(
            SetDataCollectionAvailabilityOperation(
                DataCollectionState.INACTIVE,rideDataCollectionService
            )
        )

    }

    /**
     * Queues a request that sets data collection to ACTIVE.
     */
    fun sendOnData(){
        Device.putOperationInQueue(
            SetDataCollectionAvailabilityOperation(
                DataCollectionState.ACTIVE,rideDataCollectionService
            )
        )
    }

    /**
     * Queues a query for the current data-collection availability.
     */
    fun getDataCollecion(){
        Device.putOperationInQueue(
            GetDataCollectionAvailabilityOperation(rideDataCollectionService)
        )

    }

    /**
     * true selects FCC and false selects CE. This matches the observer, which shows the switch as
     * on only for FCC.
     */
    fun setTxPowerModeParamValueToDevice(isEnabled: Boolean) {

        if (isEnabled){

            Device.putOperationInQueue(SetTXPowerParamOperation(TXTransmissionPower.FCC))
        }
        else{
            Device.putOperationInQueue(SetTXPowerParamOperation(TXTransmissionPower.CE))

        }

    }


}
