/*
 * Pushes the paid-feature state to the device when a subscription notification arrives, but only
 * while the device is connected and DeviceSupportUtils.isPacktalkCustom() returns true.
 */
package com.weldetro.smartset.data.executors

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.executors.Executor
import com.weldetro.smartset.utils.DeviceSupportUtils

class SubscriptionNotificationExecutor(
    private val subscriptionRepository: SubscriptionRepository,
) : Executor {
    private fun isDeviceConnected(): Boolean {
        // Reads the shared Device connection service on each call, so the state checked is the one
        // at execute time.
        return Device.connectionService.connectionState == ConnectionState.CONNECTED
    }

    override suspend fun execute() {
        if (isDeviceConnected() && DeviceSupportUtils.isPacktalkCustom()) {
            subscriptionRepository.syncPaidFeaturesWithDevice()
        }
    }
}
