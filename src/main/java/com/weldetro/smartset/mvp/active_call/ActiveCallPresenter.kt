/*
 * Connects device state to the active-call screen. It watches the device-configs holder and the
 * mobile-call-state holder, turns their values into an intercom-support flag and CallState updates
 * on the view, and queues an end-call operation on request. Both observers are fields, so the
 * instances that subscribeToUpdates adds are the same ones unsubscribeFromUpdates removes. Calls
 * to these two methods should be paired. Null data from either holder is ignored.
 */
package com.weldetro.smartset.mvp.active_call

import android.content.Context
import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallDirection
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.base.view.CallState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.MobileCallService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.operations.phone.EndCallOperation
import com.weldetro.smartset.utils.SharedPreferenceUtils

class ActiveCallPresenter(val context: Context?) : BasePresenter<IActiveCallView>() {

    ///region MARK: IBasePresenter

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigsObserver)
        Device.stateService.mobileCallService.mobileCallStateDataHolder.subscribeToLiveData(stateObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigsObserver)
        Device.stateService.mobileCallService.mobileCallStateDataHolder.unsubscribeFromLiveData(stateObserver)
    }

    ///endregion


    ///region MARK: Commands

    fun endMobileCall() {
        // The view is not updated here. The resulting state change reaches the screen later
        // through stateObserver.
        Device.putOperationInQueue(EndCallOperation())
    }

    ///endregion


    ///region MARK: Observers

    private val deviceConfigsObserver = Observer<DeviceConfigsService?> { data ->
        if (data != null) {
            //Handle intercom status
            if (data.deviceCapabilitiesService.hasIntercom() && data.deviceType !in DeviceTypeFamily.packtalkSkiFamily) {
                // Intercom counts as supported only when the capabilities report intercom and the
                // device type is outside packtalkSkiFamily. A ski-family device that has intercom
                // capability still gets false.
                view?.deviceSupportIntercom(true)
            } else {
                view?.deviceSupportIntercom(false)
            }
        }
    }

    private val stateObserver = Observer<MobileCallService?> { data ->
        if (data != null) {
            // ESTABLISHING maps to ESTABLISHING, and both ACTIVE_SCO and ACTIVE_NO_SCO map to
            // ACTIVE, so the view cannot tell those two apart. Every other state maps to END.
            when (data.callState) {
                MobileCallState.ESTABLISHING -> view?.updateCallState(CallState.ESTABLISHING, data.callDirection)
                MobileCallState.ACTIVE_SCO, MobileCallState.ACTIVE_NO_SCO -> {
                    // In case of call direction none, set proper initial call info during View update.
                    var callDirection = data.callDirection
                    // Only the active branch replaces NONE. ESTABLISHING and END pass the raw
                    // direction to the view even when it is NONE.
                    if (data.callDirection == MobileCallDirection.NONE) {
                        callDirection = checkCallDirectionType()
                    }
                    view?.updateCallState(CallState.ACTIVE, callDirection)
                }
                else -> view?.updateCallState(CallState.END, data.callDirection)
            }
        }
    }

    ///endregion


    ///region MARK: Helpers

    // Falls back to the stored call type; NONE when there is no context
    private fun checkCallDirectionType(): MobileCallDirection {
        // The return inside let exits the whole function, so NONE is reached only when context is
        // null.
        context?.let {
            return if (SharedPreferenceUtils.isIncomingCallType(it)) MobileCallDirection.INCOMING else MobileCallDirection.OUTGOING
        }
        return MobileCallDirection.NONE
    }

    ///endregion
}
