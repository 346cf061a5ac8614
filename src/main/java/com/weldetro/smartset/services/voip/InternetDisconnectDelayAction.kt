/*
 * Queues a DISCONNECTED internet operation for the device after a fixed wait.
 */
package com.weldetro.smartset.services.voip

import com.weldetro.caip64_bluetooth.packet.messeges.phone.data.InternetState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.device.InternetConnectionOperation
import kotlinx.coroutines.delay

class InternetDisconnectDelayAction {
    suspend fun run() {
        //wait before reporting the disconnection
        delay(5000L)
        // Skipped if the coroutine is cancelled during the 5000 ms delay, because delay then
        // throws.
        Device.putOperationInQueue(
            InternetConnectionOperation(InternetState.DISCONNECTED)
        )

    }
}
