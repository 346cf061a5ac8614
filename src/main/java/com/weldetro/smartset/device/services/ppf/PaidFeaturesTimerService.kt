/*
 * Keeps the timer's current time and status, both null until set, and passes the whole service to
 * its data holder whenever updateLiveData is called.
 */
package com.weldetro.smartset.device.services.ppf

import com.weldetro.caip64_bluetooth.packet.messeges.services.ppf.TimerStatus
import com.weldetro.smartset.device.data_holders.ppf.PaidFeaturesTimerDataHolder
import com.weldetro.smartset.device.services.IService

class PaidFeaturesTimerService : IService {

    var currentTime: Int? = null
    var timerStatus: TimerStatus? = null
    val dataHolder = PaidFeaturesTimerDataHolder()

    override fun updateLiveData() {
        dataHolder.updateLiveData(this)
    }
}
