/*
 * Drives an over-the-air firmware upgrade by building an UpgradeManagerHandler for the connected
 * device, forwarding its callbacks to the view and reporting each outcome to the server and
 * analytics. Before an upgrade starts, persistUpdateData gives the view a failure record tagged
 * APP_KILL. clearUpdateData is then called on completion, on an upgrade error and on a custom
 * error. connectToUpdateService must run before startUpgrade, lock, abortUpgrade or setEnableLogs,
 * because each of them is a no-op while the handler is null. lock and unlock toggle the handler's
 * MTU-change flag, and unlock also releases the Bluetooth layers and schedules a reconnect.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating

import android.app.Activity
import android.os.Handler

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.CAIPConnectionHandler
import com.weldetro.caip64_bluetooth.ble.BLEService
import com.weldetro.ota_framework.ota.UpgradeManagerHandler
import com.weldetro.ota_framework.ota.UpgradeManagerListener
import com.weldetro.ota_framework.ota.vmupgradelibrary.UpgradeError
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.FirmwareVersion
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.network.DeviceAPIHelper
import com.weldetro.smartset.network.FetchLatestFWVersionInfo
import com.weldetro.smartset.network.IFileProgressListener
import com.weldetro.smartset.operations.ota.DeviceReadyToUpdateOperation
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.util.concurrent.Executors

class SettingsUpdatingFWPresenter(val activity: Activity): BasePresenter<ISettingsUpdatingFWView>(), UpgradeManagerListener {

    /**
     * Stays null until connectToUpdateService finds a connected device, and is set back to null by
     * reConnectToUpdateService.
     */
    private var upgradeManagerHandler: UpgradeManagerHandler? = null

    private val fetchLatestFWVersionInfo = FetchLatestFWVersionInfo(activity)

    fun startUpgrade(file: File) {
        // The failure record is stored before the transfer begins, so it exists even if the
        // process dies during the upgrade.
        persistUpdateData()
        lock()
        upgradeManagerHandler?.startUpgrade(file)
    }
//re-create update service after a delay
    fun reConnectToUpdateService() {
        upgradeManagerHandler?.destroyService()
        // Clearing the reference makes every handler-dependent call a no-op during the delay.
        upgradeManagerHandler = null
        // connectToUpdateService runs 3000 ms after this call and the restart prompt 5000 ms after
        // that, 8000 ms in total. Handler() binds to the calling thread's Looper, so the caller
        // needs one.
        Handler().postDelayed({
            connectToUpdateService()
            Handler().postDelayed({
                view?.onAskRestartUpgrade()
            }, 5000)
        }, 3000)
    }

    fun connectToUpdateService() {
        // The ready-to-update operation is sent even when no device is connected, in which case
        // the handler keeps its previous value.
        sendDeviceReadyToUpdate()
        val device = Device.connection?.cardoDevice
        if (device != null) upgradeManagerHandler = UpgradeManagerHandler(activity, this, device)
    }

    fun abortUpgrade() {
        upgradeManagerHandler?.abortUpgrade()
    }

    fun downloadFIle(listener: IFileProgressListener) {
        fetchLatestFWVersionInfo.fetchLatestOTAUrl(listener, AuthorizationState.userLanguage)
    }
    fun removeFile(file: File?) {
        // Does nothing for a null file or a file that does not exist.
        file?.let {
            if (it.exists()) it.delete()
        }
    }
    // NETWORK
    fun sendErrorStatusToServer(error: CustomError) {
        sendErrorStatusToServer(error.code, error.message)
    }

    private fun sendErrorStatusToServer(errorCode: Int, errorMessage: String?) {
        val deviceConfigsService = Device.deviceConfigsService
        val deviceType = Device.deviceConfigsService.deviceType
        val sn = Device.deviceConfigsService.serialNumber
        // Nothing is reported unless both the serial number and the device type are known.
        if (sn != null && deviceType != null)
            DeviceAPIHelper.sendDeviceFWUpdateInfo(
                sn,
                deviceType.name,
                deviceConfigsService.latestAvailableFWVersion.toString(),
                deviceConfigsService.publicHSVersion.toString(),
                false,
                errorCode, errorMessage
            )
    }

    private fun sendSuccessStatusToServer() {
        val deviceConfigsService = Device.deviceConfigsService
        val deviceType = Device.deviceConfigsService.deviceType
        val sn = Device.deviceConfigsService.serialNumber
        if (sn != null && deviceType != null)
            // Sends the same fields as the error report, with the success flag set to true and a
            // null code and message.
            DeviceAPIHelper.sendDeviceFWUpdateInfo(
                sn,
                deviceType.name,
                deviceConfigsService.latestAvailableFWVersion.toString(),
                deviceConfigsService.publicHSVersion.toString(),
                true,
                null, null
            )
    }

    fun sendDeviceReadyToUpdate() {
        sendOperation(DeviceReadyToUpdateOperation())
    }

    fun setEnableLogs(isEnable: Boolean) {
        upgradeManagerHandler?.setEnableLogs(isEnable)
    }

    fun destroyService() {
        upgradeManagerHandler?.destroyService()
    }

    fun getLatestFWVersion(): FirmwareVersion {
        return Device.deviceConfigsService.latestAvailableFWVersion
    }

    // listener for Cardo Device updates

    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigParamsObserver)
    }

    /**
     * Emissions with no service or no device type are ignored.
     */
    private val deviceConfigParamsObserver = Observer<DeviceConfigsService?> { deviceConfigsService ->
        deviceConfigsService?.deviceType?.let { deviceType ->
            view?.updateDeviceType(deviceType)
        }
    }
    // callback

    override fun onUpgradePercentageChange(percentage: Double) {
        view?.onUpgradePercentageChange(percentage)
    }

    override fun onUpgradeMessageChange(message: Int) {
        view?.onUpgradeMessageChange(message)
        // Both sides are truncated to a byte before comparison. For either value, the CAIP and BLE
        // layers are locked until unlock releases them.
        if (message.toByte() == 1.toByte() ||
            message.toByte() == 2.toByte()
        ) {
            CAIPConnectionHandler.lock()
            BLEService.lock()
        }
    }

    /**
     * Shows the error text, drops the stored failure record, reports the error with its return
     * code and logs that code to analytics.
     */
    override fun onUpgradeErrorReceive(error: UpgradeError) {
        view?.onUpgradeErrorReceive(error.getString())
        clearUpdateData()
        sendErrorStatusToServer(error.returnCode, error.getString())
        AnalyticsUtils.addEvent(
            "ota_gaia_upgrade_error",
            "custom_value", error.returnCode.toString()
        )
    }

    /**
     * Follows the same path as a library error, but the analytics event comes from the CustomError
     * itself.
     */
    fun onCustomErrorReceive(error: CustomError) {
        AnalyticsUtils.addEvent(error.analyticEvent)
        view?.onUpgradeErrorReceive(error.message)
        clearUpdateData()
        sendErrorStatusToServer(error.code, error.message)
    }

    override fun onConnectingStateChange(message: Int) {
        view?.onConnectingStateChange(message)
    }

    /**
     * The stored failure record is cleared before the success report, so the APP_KILL record is no
     * longer held once the upgrade completes.
     */
    override fun onUpgradeComplited() {
        view?.onUpgradeCompleted()
        clearUpdateData()
        sendSuccessStatusToServer()
        AnalyticsUtils.addEvent("ota_success")
    }

    override fun logException(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    fun lock() {
        upgradeManagerHandler?.isLockMTUChange = true
    }

    /**
     * Releases the BLE and CAIP locks that onUpgradeMessageChange sets.
     */
    fun unlock() {
        upgradeManagerHandler?.isLockMTUChange = false
        BLEService.unlock()
        CAIPConnectionHandler.unlock()
        // The reconnect runs 2000 ms later on a separate thread. shutdown only stops new tasks
        // from being accepted, so the queued reconnect still runs and the thread then ends.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            Thread.sleep(2000)
            Device.connection?.tryReconnect()
        }
        executor.shutdown()
    }

    override fun onAskForConfirmation(confirmation: Int) {
        view?.onAskForConfirmation(confirmation)
    }

    // Store update data

    private fun persistUpdateData() {
        // Nothing is stored when the serial number or device type is missing. If
        // prepareUpdatedRequest returns null, the view receives nothing.
        val deviceType = Device.deviceConfigsService.deviceType
        val sn = Device.deviceConfigsService.serialNumber
        if (sn == null || deviceType == null) return
        val updatedRequest = DeviceAPIHelper.prepareUpdatedRequest(
            sn,
            deviceType.name,
            Device.deviceConfigsService.latestAvailableFWVersion.toString(),
            Device.deviceConfigsService.publicHSVersion.toString(),
            false,
            CustomError.APP_KILL.code,
            CustomError.APP_KILL.message
        )
        updatedRequest?.let { view?.persistUpdateData(it) }
    }

    private fun clearUpdateData() {
        view?.clearUpdateData()
    }
}
