/*
 * Tracks paid-feature subscription and grace-period state, and only does so when
 * DeviceSupportUtils.isPacktalkCustom holds. checkActiveSubscription fills the active flag from a
 * repository flow. The grace-period flags are set from outside through setGracePeriod.
 * syncPaidFeatures combines all of these with the result of a device sync.
 */
package com.weldetro.smartset.data.use_cases.home

import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.use_cases.home.SubscriptionUseCase
import com.weldetro.smartset.operations.ppf.GetPaidFeaturesOperation
import com.weldetro.smartset.utils.DeviceSupportUtils

class SubscriptionUseCaseImpl(
    private val subscriptionRepository: SubscriptionRepository,
) : SubscriptionUseCase {
    private var gracePeriodIsEnded: Boolean = false
    private var gracePeriodIsStarted: Boolean = false
    private var hasActiveSubscription: Boolean = false

    override suspend fun checkActiveSubscription() {
        if (!DeviceSupportUtils.isPacktalkCustom()) return
        val serialNumber = Device.deviceConfigsService.serialNumber ?: return

        // collect suspends for as long as the flow keeps emitting. Each emission overwrites the
        // flag, and a null info clears it.
        subscriptionRepository.getSubscriptionByDeviceSerialFlow(serialNumber)
            .collect { info ->
                hasActiveSubscription = info?.activePPFSubscription != null
            }
    }

    override suspend fun syncPaidFeatures(): Boolean {
        if (!DeviceSupportUtils.isPacktalkCustom()) return false

        // True only when the sync returns false, a subscription is active, and the grace period
        // has started but not ended.
        return (subscriptionRepository.syncPaidFeaturesWithDevice()
                .not()
                        && hasActiveSubscription()
                        && isGracePeriodInProcess())
            .also {
                // The paid-features read is queued whatever the result, once the device check has
                // passed.
                Device.putOperationInQueue(GetPaidFeaturesOperation())
            }
    }

    override fun hasActiveSubscription(): Boolean {
        return hasActiveSubscription
    }

    override fun isGracePeriodInProcess(): Boolean {
        // Example: started true and ended false gives true. Started false gives false whatever
        // ended is.
        return gracePeriodIsStarted && gracePeriodIsEnded.not()
    }

    override fun isGracePeriodStarted(): Boolean {
        return gracePeriodIsStarted
    }

    override fun setGracePeriod(isStarted: Boolean, isEnded: Boolean) {
        gracePeriodIsStarted = isStarted
        gracePeriodIsEnded = isEnded
    }
}
