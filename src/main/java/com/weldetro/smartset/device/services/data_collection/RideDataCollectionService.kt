/*
 * Collects ride records from the device, stores each ride in the repository, and uploads all
 * stored sessions as one batch when the network is available. handleRideDataAcknowledge reads the
 * ride count and packages per ride, creates a session and queues a request for every package of
 * every ride. The answers come into handleRidePackage0/1/2, which cache them in sets. When a
 * ride's last package arrives, processCollectedData merges it with that ride's earlier packages,
 * inserts the ride and tries the upload. lockSync and storedRidesCount hold the upload back until
 * every ride of the sync is stored, and network reconnects also start an upload. resultStateFlow
 * reports the result, and clearDataFlowState must reset it before another acknowledge is accepted.
 */
package com.weldetro.smartset.device.services.data_collection

import android.util.Log
import com.weldetro.bluetooth.utils.toInt
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.DataCollectionState
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage0
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage1
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.RidePackage2
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.RidingDataService
import com.weldetro.smartset.data.datasource.database.models.ride_data.RideDataModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.RidingSessionModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.RidingSessionRemoteModel
import com.weldetro.smartset.data.datasource.network.models.ride_data.SessionsBatchRemoteModel
import com.weldetro.smartset.data.mapping.ride_data.toRidingSessionRemoteModel
import com.weldetro.smartset.data.mapping.ride_data.toICRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toFMRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toMusicRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toDMCRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toICBridgeRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toMiscRecordData
import com.weldetro.smartset.data.mapping.ride_data.toMobileBridgeData
import com.weldetro.smartset.data.mapping.ride_data.toMusicSharingRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toPhoneDialRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toVoiceAssistRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toMicrophoneRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toTimeRecordsData
import com.weldetro.smartset.data.mapping.ride_data.toVolumeRecordsData
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.ride_data.DataCollectionAvailabilityHolder
import com.weldetro.smartset.device.data_holders.ride_data.RidingDataCollectionHolder
import com.weldetro.smartset.device.services.IService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.repository.ride_data.RideDataRepository
import com.weldetro.smartset.operations.data_collection.GetDeviceDataCollectionOperation
import com.weldetro.smartset.operations.data_collection.GetRideDataPackageOperation
import com.weldetro.smartset.operations.data_collection.SetDataCollectionAvailabilityOperation
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

private const val TAG = "RideDataCollectionService"
/**
 * When the device reports exactly this many packages per ride, package 1 is a ride's last package
 * and triggers storing it; otherwise only package 2 does.
 */
private const val PACKAGES_PER_RIDE_PHASE_1 = 2

/**
 * Acts as its own CoroutineScope on the given context (IO by default), so every launch below runs
 * there under one job.
 */
class RideDataCollectionService(
    private val rideDataRepository: RideDataRepository,
    private val connectionManager: ConnectionManager,
    private val context: CoroutineContext = Dispatchers.IO
) : IService, CoroutineScope {
    /**
     * Parent of every coroutine launched here, including the network listener started in init.
     */
    private val job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = context + job

    /**
     * Packages received in the current sync, kept until clearCachedLists; processCollectedData
     * finds a ride's earlier packages here by rideNumber, and every access holds the instance
     * lock.
     */
    private val ridePackage0List: HashSet<RidePackage0> = hashSetOf()
    private val ridePackage1List: HashSet<RidePackage1> = hashSetOf()
    private val ridePackage2List: HashSet<RidePackage2> = hashSetOf()
    /**
     * Both values come from the latest acknowledge; zero in either one ends the sync at once with
     * SUCCESS and queues no requests.
     */
    private var ridesNumber = 0
    private var packageNumberPerRide = 0
    /**
     * Set asynchronously by createRidingSession; every ride stored afterwards carries it.
     */
    private var sessionID: String = ""
    /**
     * Rides inserted since the last clearCachedLists; compared with ridesNumber to tell when all
     * of a sync's rides are stored.
     */
    private val storedRidesCount = AtomicInteger(0)
    /**
     * Set while a device sync or an upload is running, so an acknowledge is ignored until
     * clearDataFlowState, a missing network or the end of the upload releases it.
     */
    private var lockSync = false
    /**
     * Starts at NONE; becomes SUCCESS when the device reports no rides or an upload succeeds,
     * FAILURE when an upload fails, and NONE again through clearDataFlowState.
     */
    val resultStateFlow: MutableStateFlow<CollectionResult> =
        MutableStateFlow(CollectionResult.NONE)

    // Live data Holders
    val dataHolder = RidingDataCollectionHolder()
    val availabilityHolder = DataCollectionAvailabilityHolder()

    /**
     * Starts listening to network changes; each true emission tries to upload whatever is stored.
     */
    init {
        connectionManager.startListenNetworkState()
        connectionManager.isNetworkConnectedFlow()
            .onEach {
                updateNetworkAvailability(it)
            }.launchIn(this)
    }

    /**
     * Ignored while lockSync is set, so a repeated acknowledge cannot restart a running sync or
     * upload. For example, 3 rides with 3 packages each queue nine package requests, and a null
     * service counts as zero rides and reports SUCCESS at once.
     */
    fun handleRideDataAcknowledge(ridingDataService: RidingDataService?) {
        if (!lockSync) {
            lockSync = true
            // Drops packages from any earlier sync so they are not matched with rides of this one,
            // and restarts the stored-rides count.
            clearCachedLists()
            ridesNumber = ridingDataService?.ridesNumber ?: 0
            packageNumberPerRide = ridingDataService?.packageNumberPerRide ?: 0
            updateLiveData()
            if (ridesNumber > 0 && packageNumberPerRide > 0) {
                // Launched, so the session insert runs concurrently with the requests queued next.
                createRidingSession()
                requestRideDataFromDevice()
            } else {
                resultStateFlow.update { CollectionResult.SUCCESS }
            }
        }
    }

    fun clearDataFlowState() {
        lockSync = false
        resultStateFlow.value = CollectionResult.NONE
    }

    /**
     * Offline, it uses the stored enabled flag. Online, it fetches configs, stores the new
     * availability and uses it, and falls back to the stored flag on any result that is not
     * Success; in every case the device is told the state.
     */
    fun checkAvailability() = launch {
        if (!isNetworkAvailable()) {
            val isEnabled = rideDataRepository.isEnabled()
            updateDataCollectionAvailability(isEnabled)
            return@launch
        }

        val result = rideDataRepository.getConfigs()
        when (result) {
            is Result.Success -> {
                val newAvailability = result.data.isAvailable
                rideDataRepository.setAvailability(newAvailability)
                updateDataCollectionAvailability(result.data.isAvailable)
            }

            else -> {
                val isEnabled = rideDataRepository.isEnabled()
                updateDataCollectionAvailability(isEnabled)
            }
        }
    }

    /**
     * Converts the flag with toInt and DataCollectionState.from, uses ACTIVE when from returns
     * null, and queues an operation that sets this state on the device.
     */
    private fun updateDataCollectionAvailability(isAvailable: Boolean) {
        val dcState = DataCollectionState.from(isAvailable.toInt()) ?: DataCollectionState.ACTIVE
        Device.putOperationInQueue(SetDataCollectionAvailabilityOperation(dcState, this))
    }

    /**
     * Publishes the device's state to the holder, and only when it is active queues a request for
     * the device's data collection info.
     */
    fun updateDataCollectionAvailability(state: DataCollectionState) {
        availabilityHolder.updateLiveData(state)
        if (state.isActive()) {
            Device.putOperationInQueue(GetDeviceDataCollectionOperation(this))
        }
    }

    /**
     * Only caches the package. A ride is stored later, when its package 1 or 2 arrives, so if
     * package 0 has not arrived by then, processCollectedData skips that ride.
     */
    @Synchronized
    fun handleRidePackage0(package0: RidePackage0) {
        ridePackage0List.add(package0)
        updateLiveData()
    }

    @Synchronized
    fun handleRidePackage1(package1: RidePackage1) {
        ridePackage1List.add(package1)
        updateLiveData()
        // With two packages per ride (0 and 1), package 1 completes the ride.
        if (packageNumberPerRide == PACKAGES_PER_RIDE_PHASE_1) {
            processCollectedData(package1 = package1)
        }
    }

    @Synchronized
    fun handleRidePackage2(package2: RidePackage2) {
        ridePackage2List.add(package2)
        updateLiveData()
        // Package 2 always triggers processing; the ride's package 1 is looked up from the cache.
        processCollectedData(package2 = package2)
    }

    /**
     * Ends without storing anything when the matching package 1 or 0 is not cached. Without
     * package 2 (two packages per ride), its parts are passed as null, leaving the time and volume
     * records null.
     */
    private fun processCollectedData(
        package1: RidePackage1? = null,
        package2: RidePackage2? = null
    ) = launch {
        // Uses the given package 1, else the cached one with package2's ride number; with neither,
        // it stops.
        val targetRidePackage1 = package1
            ?: synchronized(this@RideDataCollectionService) {
                ridePackage1List.firstOrNull { it.rideNumber == package2?.rideNumber }
            }
            ?: return@launch
        // Package 0 is matched by the ride number taken from package 1.
        val targetRidePackage0 = synchronized(this@RideDataCollectionService) {
            ridePackage0List.firstOrNull { it.rideNumber == targetRidePackage1.rideNumber }
        } ?: return@launch

        val rideData = RideDataModel(
            rideNumber = targetRidePackage0.rideNumber,
            sessionID = sessionID,
            icRecordsModel = targetRidePackage0.icRecords0.toICRecordsData(
                targetRidePackage1.icRecords1,
                package2?.icRecords2
            ),
            fmRecordsModel = targetRidePackage0.fmRecords.toFMRecordsData(
                targetRidePackage1.miscRecords1
            ),
            musicRecordsModel = targetRidePackage0.musicRecords.toMusicRecordsData(),
            dmcRecordsModel = targetRidePackage1.dmcRecords1.toDMCRecordsData(
                package2?.dmcRecords2
            ),
            icBridgeRecordsModel = targetRidePackage1.icBridgeRecords.toICBridgeRecordsData(),
            miscRecordsModel = targetRidePackage1.miscRecords1.toMiscRecordData(
                package2?.miscRecords2
            ),
            mobileBridgeRecordsModel = targetRidePackage1.mobileBridgeRecords.toMobileBridgeData(),
            musicSharingRecordsModel = targetRidePackage1.musicSharingRecords.toMusicSharingRecordsData(),
            phoneDialRecordsModel = targetRidePackage1.phoneDialRecords.toPhoneDialRecordsData(),
            voiceAssistRecordsModel = targetRidePackage1.voiceAssistRecords.toVoiceAssistRecordsData(),
            microphoneRecordsModel = targetRidePackage1.microphoneRecords.toMicrophoneRecordsData(),
            timeRecordsModel = package2?.timeRecords?.let {
                it.toTimeRecordsData()
            },
            volumeRecords = package2?.volumeRecords?.let {
                it.toVolumeRecordsData()
            }
        )
        rideDataRepository.insertRide(rideData)
        // Incremented only after the insert returns, so the upload gate counts only rides already
        // in the repository.
        storedRidesCount.incrementAndGet()
        Log.d(RideDataCollectionService::class.java.simpleName, "Ride data is added to DB $rideData")
        // Called after every ride, but during a sync it only proceeds once every ride of the
        // sync is stored.
        sendRidingDataToBackend()
    }

    @Synchronized
    private fun clearCachedLists() {
        storedRidesCount.set(0)
        ridePackage0List.clear()
        ridePackage1List.clear()
        ridePackage2List.clear()
    }

    /**
     * Gives each sync a new random session ID and records the device serial and public firmware
     * version with it.
     */
    private fun createRidingSession() = launch {
        sessionID = UUID.randomUUID().toString()
        val newSession = RidingSessionModel(
            sessionId = sessionID,
            deviceSerial = Device.deviceConfigsService.serialNumber,
            deviceFWVersion = Device.deviceConfigsService.publicHSVersion.toString()
        )
        rideDataRepository.insertSession(newSession)
        Log.d(RideDataCollectionService::class.java.simpleName, "ride session is added to DB - $newSession")
    }

    private fun requestRideDataFromDevice() {
        // Request every package of every ride; the answers arrive in handleRidePackage0/1/2
        for (rideNumber in 1..ridesNumber) {
            // Rides are numbered from 1 but packages from 0; for example, 2 rides with 2 packages
            // each queue (1,0), (1,1), (2,0), (2,1).
            repeat(packageNumberPerRide) { packageNumber ->
                Device.putOperationInQueue(
                    GetRideDataPackageOperation(
                        rideNumber,
                        packageNumber
                    )
                )
            }
        }
    }

    /**
     * Uploads every stored session, not only the current one, and holds lockSync while it runs.
     */
    private fun sendRidingDataToBackend() = launch {
        // While a sync is running, proceeds only once every ride of it is stored; otherwise it
        // always proceeds, which is what lets network reconnects upload stored data.
        if (lockSync && storedRidesCount.get() < ridesNumber) return@launch
        // Offline: releases the lock and keeps the data stored for the next reconnect.
        if (!isNetworkAvailable()) {
            lockSync = false
            return@launch
        }
        lockSync = true
        // Clears the caches and resets the counter, because every stored ride is read back from
        // the repository below.
        clearCachedLists()
        val localData = rideDataRepository.getAllSessions()
        Log.d(RideDataCollectionService::class.java.simpleName, "local sessions - $localData")
        if (localData.isEmpty()) {
            lockSync = false
            return@launch
        }

        // Builds one remote session per stored session with its rides, then leaves out sessions
        // that have no rides; if none remain, nothing is sent but the lock is still released.
        val remoteData = ArrayList<RidingSessionRemoteModel>(localData.size).apply {
            localData.forEach {
                val localRides = rideDataRepository.getRidesBySessionId(it.sessionId)
                Log.d(RideDataCollectionService::class.java.simpleName, "local rides - $localRides")
                add(it.toRidingSessionRemoteModel(localRides))
            }
        }.filter {
            it.rides.isNotEmpty()
        }
        // Checks the network again after the repository reads and before sending.
        if (remoteData.isNotEmpty() && isNetworkAvailable()) {
            val sessionsBatch = SessionsBatchRemoteModel(remoteData)
            sendRidingData(sessionsBatch)
        }
        lockSync = false
    }

    /**
     * On Failure, reports FAILURE and leaves the stored data for a later attempt; on either
     * success kind, calls clearAllData on the repository and reports SUCCESS.
     */
    private suspend fun sendRidingData(sessionsBatchRemoteModel: SessionsBatchRemoteModel) {
        val result = rideDataRepository.sendEventsBatch(sessionsBatchRemoteModel)
        when (result) {
            is Result.Failure -> {
                resultStateFlow.update { CollectionResult.FAILURE }
                Log.e(
                    RideDataCollectionService::class.java.simpleName,
                    "Failure response $result"
                )
            }

            is Result.Success, is Result.SuccessOutOfData -> {
                rideDataRepository.clearAllData()
                resultStateFlow.update { CollectionResult.SUCCESS }
                Log.d(
                    RideDataCollectionService::class.java.simpleName,
                    "clear all data $result"
                )
            }
        }
    }

    private fun isNetworkAvailable(): Boolean = connectionManager.isNetworkConnected()

    private fun updateNetworkAvailability(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable) {
            sendRidingDataToBackend()
        }
    }

    /**
     * Passes the whole service to the holder, so observers read its current fields.
     */
    override fun updateLiveData() {
        dataHolder.updateLiveData(this)
    }
}
