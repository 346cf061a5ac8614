/*
 * Opens the active-call screen when the headset reports a mobile call. initView stores the
 * listener and subscribes an observer to the mobile call state. unsubscribeFromLiveData clears the
 * listener and removes that same observer, so the two calls are meant to be paired.
 */
package com.weldetro.smartset.base.services

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.base.view.IActiveCallUpdateListener
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.MobileCallService

class ActiveCallService {
    var view: IActiveCallUpdateListener? = null

    fun initView(view: IActiveCallUpdateListener) {
        this.view = view
        Device.stateService.mobileCallService.mobileCallStateDataHolder.subscribeToLiveData(
            stateObserver
        )
    }

    fun unsubscribeFromLiveData() {
        view = null
        Device.stateService.mobileCallService.mobileCallStateDataHolder.unsubscribeFromLiveData(
            stateObserver
        )
    }


    private val stateObserver: Observer<MobileCallService> = Observer {
        // Only ESTABLISHING and the two ACTIVE states start the screen; every other state,
        // including a null service, is ignored.
        when (it?.callState) {
            MobileCallState.ESTABLISHING, MobileCallState.ACTIVE_SCO, MobileCallState.ACTIVE_NO_SCO -> {
                view?.startActiveCallActivity()
            }
        }
    }

    companion object {
        val instance = ActiveCallService()
    }
}
