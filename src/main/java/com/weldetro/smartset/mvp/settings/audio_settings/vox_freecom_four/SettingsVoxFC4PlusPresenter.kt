/*
 * Turns device config updates into a list of VOX modes for the view and sends the chosen mode back
 * to the device. After subscribeToUpdates, each config emission rebuilds the list and pushes it to
 * the view. When the config is present, it also pushes the current mode. A choice in the view
 * becomes a queued device operation plus an analytics event.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.operations.settings.SetASRAndVOXParamsOperation
import com.weldetro.smartset.utils.VOXFreecomFourUtils

class SettingsVoxFC4PlusPresenter: BasePresenter<IVoxFC4PlusView>() {

    /**
     * OFF and VOX are always listed. NATURAL_VOICE_OPERATION is added only when the capability
     * flag is exactly true. A null config still yields the two-item list but no current value. The
     * list is pushed before the value so that the activity already has an adapter when the value
     * arrives.
     */
    private val headsetConfigParamsObserver = Observer<DeviceConfigsService?> {
        val listOfSettings = arrayListOf(
            FreecomFourPlusVOX.OFF,
            FreecomFourPlusVOX.VOX
        )

        if (it?.deviceCapabilitiesService?.isASRSpeechlesActiveSupport == true) {
            listOfSettings.add(FreecomFourPlusVOX.NATURAL_VOICE_OPERATION)
        }

        view?.updateFC4PlusVoxList(listOfSettings)
        it?.let {
            view?.updateCurrentFC4PlusVoxValue(VOXFreecomFourUtils.getVOXFC4PlusConfig(it))
        }
    }


    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    //Sends the selected VOX mode to the device and reports it to analytics
    fun sendVoxValueToDevice(asrValue: Boolean, voxActivityValue: Boolean) {
        // The device operation is queued before the analytics event is sent.
        Device.putOperationInQueue(SetASRAndVOXParamsOperation(asrValue, voxActivityValue))

        // Maps the flag pair to a label. For example, asr=false and vox=true gives "true", and
        // asr=true and vox=false falls to "N/A".
        val voxAnalyticsOption = when {
            !asrValue && !voxActivityValue -> false.toString()
            !asrValue && voxActivityValue -> true.toString()
            asrValue && voxActivityValue -> "vox_open_ic"
            else -> "N/A"
        }

        Device.analyticsService?.sendDeviceEvent("settings_voice_ctrl_change",
            voxAnalyticsOption)
    }

    /**
     * Factory that the activity's getPresenter uses.
     */
    companion object {
        fun createPresenter(): SettingsVoxFC4PlusPresenter =
            SettingsVoxFC4PlusPresenter()
    }
}
