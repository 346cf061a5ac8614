/*
 * Lets a view react to the restart-phone signal. initView stores the callback and subscribes to
 * the data holder on Device, and detachView removes the same observer.
 */
package com.weldetro.smartset.device.services

import androidx.lifecycle.Observer
import com.weldetro.smartset.device.Device

class BLEResetPhoneService {
    var isNeedToShowDialog = false
        private set

    /**
     * A null value counts as false, and the callback runs only when the value is true.
     */
    private val bleRestartPhoneServiceObserver = Observer<Boolean?> { value ->
        isNeedToShowDialog = value ?: false

        if (isNeedToShowDialog) {
            actionOnRestartPhone?.let { it() }
        }
    }

    private var actionOnRestartPhone: (() -> Unit)? = null

    /**
     * The action is stored before subscribing, so a value delivered during subscription already
     * finds it.
     */
    fun initView(action: () -> Unit){
        this.actionOnRestartPhone = action
        Device.bleRestartPhoneService
            .bleRestartPhoneDataHolder
            .subscribeToLiveData(bleRestartPhoneServiceObserver)
    }

    fun detachView(){
        Device.bleRestartPhoneService
            .bleRestartPhoneDataHolder
            .unsubscribeFromLiveData(bleRestartPhoneServiceObserver)
    }
}
