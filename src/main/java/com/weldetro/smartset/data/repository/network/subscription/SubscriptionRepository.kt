/*
 * Keeps the local database's user, subscription and pending-request data in step with the
 * subscription and registration web services, and pushes the resulting paid features to the
 * connected device. One-shot reads run on Dispatchers.IO, and Flow reads map database rows to
 * domain models. Remote device info from both activation and plain sync takes one shared path: map
 * it to a local row, store it, queue a SetPaidFeaturesOperation, then queue a timer trigger. The
 * serial number of the connected device is read from Device on each call and keys the subscription
 * and request-state rows.
 */
package com.weldetro.smartset.data.repository.network.subscription

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionDao
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionRequestStateDao
import com.weldetro.smartset.data.datasource.database.dao.UserDao
import com.weldetro.smartset.data.datasource.database.models.subscription.DeviceInfoLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionRequestStateLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.UserInfoLocal
import com.weldetro.smartset.data.datasource.network.api.RegistrationApi
import com.weldetro.smartset.data.datasource.network.api.SubscriptionApi
import com.weldetro.smartset.data.datasource.network.models.subscription.requests.ActivateSubscriptionRequest
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.DeviceInfoResponse
import com.weldetro.smartset.data.mapping.ppf.SubscriptionFeature
import com.weldetro.smartset.data.mapping.ppf.toPaidFeatures
import com.weldetro.smartset.data.mapping.subscription.toDeviceInfo
import com.weldetro.smartset.data.mapping.subscription.toPurchaseOffering
import com.weldetro.smartset.data.mapping.subscription.toSubscriptionRequestState
import com.weldetro.smartset.data.mapping.subscription.toUserInfo
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.subscriptions.DeviceInfo
import com.weldetro.smartset.domain.models.subscriptions.PurchaseOffering
import com.weldetro.smartset.domain.models.subscriptions.SubscriptionRequestState
import com.weldetro.smartset.domain.models.subscriptions.UserInfo
import com.weldetro.smartset.operations.ppf.SetPaidFeaturesOperation
import com.weldetro.smartset.operations.ppf.TriggerPaidFeaturesTimerOperation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SubscriptionRepository(
    private val subscriptionDao: SubscriptionDao,
    private val subscriptionRequestStateDao: SubscriptionRequestStateDao,
    private val userDao: UserDao,
    private val subscriptionApi: SubscriptionApi,
    private val registrationApi: RegistrationApi,
    private val remoteToDbMapper: RemoteToDbMapper
) {
    /**
     * Each access builds a new mapped flow over the user table, which emits null while no user row
     * exists.
     */
    val userInfoFlow: Flow<UserInfo?>
        get() = userDao.getUserInfoFlow().map {
            it?.toUserInfo()
        }

    suspend fun getUserInfo(): UserInfo? {
        return withContext(Dispatchers.IO) {
            userDao.getUserInfo()?.toUserInfo()
        }
    }

    /**
     * Writes a row only when the remote call yields Success. remoteToDbMapper picks the active
     * subscription from the returned list, and a missing free-trial flag is stored as false. Any
     * other result leaves the stored row untouched, and exceptions are caught so the caller never
     * sees them.
     */
    suspend fun updateUserInfo() {
        try {
            val userInfo = resultFrom(registrationApi.getUserInfo()) { it }
            if (userInfo is Result.Success) {
                withContext(Dispatchers.IO) {
                    val localInfo = UserInfoLocal(
                        activePPFSubscription = remoteToDbMapper.getActiveSubscriptionLocal(userInfo.data.subscriptions),
                        isFreeTrialUsed = userInfo.data.isFreeTrialUsed ?: false
                    ).also { userDao.insertUserInfo(it) }
                }
            }
        } catch (e: Exception) {
            Result.Failure(Error.NetworkError(e))
        }
    }

    suspend fun getSubscriptionByDeviceSerial(deviceSerial: String): DeviceInfo? {
        return withContext(Dispatchers.IO) {
            subscriptionDao.getSubscriptionByDeviceSerial(deviceSerial)?.toDeviceInfo()
        }
    }

    /**
     * Traced through the null-safe chain: with no row or no active subscription the chain yields
     * null, and null != false gives true (locked). If a matching feature id is marked available,
     * none returns false, and false != false gives false (unlocked).
     */
    suspend fun isFeatureLocked(feature: SubscriptionFeature): Boolean {
        return withContext(Dispatchers.IO) {
            subscriptionDao.getSubscriptionByDeviceSerial(getDeviceSerialNumber())
                ?.activePPFSubscription
                ?.features
                ?.none { it.isAvailable && it.featureId == feature.id } != false
        }
    }

    fun getSubscriptionByDeviceSerialFlow(deviceSerial: String): Flow<DeviceInfo?> {
        return subscriptionDao.getSubscriptionByDeviceSerialFlow(deviceSerial).map { it?.toDeviceInfo() }
    }

    private suspend fun insertSubscription(subscription: DeviceInfoLocal) {
        withContext(Dispatchers.IO) {
            subscriptionDao.insertSubscription(subscription)
        }
    }

    /**
     * request and resultFrom turn the API call into a Result, and each offering in the response
     * body is mapped to a PurchaseOffering.
     */
    suspend fun getSubscriptionsRemote(): Result<List<PurchaseOffering>, Error> {
        return request {
            resultFrom(subscriptionApi.getSubscriptions()) {
                it.map { it.toPurchaseOffering() }
            }
        }
    }

    private suspend fun getDeviceInfoRemote(deviceSerial: String): Result<DeviceInfoResponse, Error> {
        return request {
            resultFrom(subscriptionApi.getDeviceInfo(deviceSerial)) {
                it
            }
        }
    }

    /**
     * On failure, records a pending request for this serial and subscription id and returns null.
     * On success, stores the device info, queues the feature operations, clears the pending
     * request and returns the stored row as a domain model.
     */
    suspend fun activateSubscription(
        activateSubscriptionRequest: ActivateSubscriptionRequest,
        isInitial: Boolean
    ): DeviceInfo? {
        val deviceSerialNumber = getDeviceSerialNumber() ?: return null

        // The serial header is sent only for an initial activation; later activations pass null.
        val headers = if (isInitial)
            listOf(deviceSerialNumber)
        else
            null

        val subscriptionResult = resultFrom(
            subscriptionApi.activateSubscription(activateSubscriptionRequest, headers)
        ) {
            it
        }

        val newSubscriptionId = activateSubscriptionRequest.subscriptionId

        if (subscriptionResult !is Result.Success) {
            // This stored state is what getSubscriptionRequestState emits for the current serial.
            insertSubscriptionStateRequest(newSubscriptionId)
            return null
        }

        // The serial of the connected device replaces the response's serial number before mapping.
        val deviceInfoResponse = subscriptionResult.data
            .copy(serialNumber = deviceSerialNumber)

        // The row is stored and the device operations are queued before the pending state is
        // deleted. The domain model is built from the mapped local row, not from the raw response.
        return getDeviceInfoFromResponseAndSyncFeatures(deviceInfoResponse)
            .also {
                deleteSubscriptionRequestStateIfNeeded()
            }
            .toDeviceInfo()
    }

    /**
     * Returns false when the remote device-info fetch is not Success. It returns true once the row
     * is stored and the operations are queued; it does not wait for the device to run them.
     */
    suspend fun syncPaidFeaturesWithDevice(): Boolean {
        val deviceSerialNumber = getDeviceSerialNumber() ?: return false
        // takeIf keeps only a Success, which is what makes the cast on the next use valid.
        val deviceInfoResult = getDeviceInfoRemote(deviceSerialNumber)
            .takeIf { it is Result.Success } ?: return false

        getDeviceInfoFromResponseAndSyncFeatures((deviceInfoResult as Result.Success).data)

        return true
    }

    /**
     * When there is no active subscription, the feature list becomes empty, so the device still
     * receives a SetPaidFeaturesOperation, just with no features. The row is inserted before
     * either device operation is queued.
     */
    private suspend fun getDeviceInfoFromResponseAndSyncFeatures(
        deviceInfoResponse: DeviceInfoResponse
    ) = remoteToDbMapper.map(deviceInfoResponse)
        .also { deviceInfoLocal: DeviceInfoLocal ->
            val features = deviceInfoLocal
                .activePPFSubscription
                ?.features
                ?: emptyList()

            insertSubscription(deviceInfoLocal)

            sendFeaturesToDevice(features.toPaidFeatures())
            updateTimerInfo()
        }


    /**
     * Operations go onto the shared device queue, so the features are queued ahead of the timer
     * trigger sent next.
     */
    private fun sendFeaturesToDevice(features: List<PaidFeature>) {
        Device.putOperationInQueue(SetPaidFeaturesOperation(features))
    }

    private fun updateTimerInfo() {
        Device.putOperationInQueue(TriggerPaidFeaturesTimerOperation())
    }

    /**
     * Falls back to an empty string when the config service has no serial; callers use the result
     * directly as a database key.
     */
    private fun getDeviceSerialNumber(): String {
        return Device.deviceConfigsService.serialNumber ?: ""
    }

    /**
     * Each pending request is keyed by the current device serial together with the requested
     * subscription id.
     */
    suspend fun insertSubscriptionStateRequest(subscriptionId: String) {
        withContext(Dispatchers.IO) {
            subscriptionRequestStateDao.insertState(
                SubscriptionRequestStateLocal(
                    serialNumber = getDeviceSerialNumber(),
                    subscriptionId = subscriptionId,
                )
            )
        }
    }

    /**
     * Deletes by serial alone, so it clears the pending state whatever subscription id was stored.
     */
    suspend fun deleteSubscriptionRequestStateIfNeeded() {
        withContext(Dispatchers.IO) {
            subscriptionRequestStateDao.deleteState(getDeviceSerialNumber())
        }
    }

    /**
     * The serial is read once, when this is called, so the returned flow keeps watching that
     * serial even if the connected device changes.
     */
    fun getSubscriptionRequestState(): Flow<SubscriptionRequestState?> {
        return subscriptionRequestStateDao.getStateByDeviceSerial(getDeviceSerialNumber())
            .map { it?.toSubscriptionRequestState() }
    }
}
