/*
 * Checks and syncs subscription state through suspending calls and offers synchronous queries on
 * the active subscription and grace period.
 */
package com.weldetro.smartset.domain.use_cases.home

interface SubscriptionUseCase {

    suspend fun checkActiveSubscription()
    fun hasActiveSubscription(): Boolean
    suspend fun syncPaidFeatures(): Boolean
    fun isGracePeriodStarted(): Boolean
    fun isGracePeriodInProcess(): Boolean
    /**
     * Sets the started and ended flags together in one call.
     */
    fun setGracePeriod(isStarted: Boolean, isEnded: Boolean)
}
