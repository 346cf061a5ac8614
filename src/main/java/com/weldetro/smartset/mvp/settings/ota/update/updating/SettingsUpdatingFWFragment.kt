/*
 * Runs the firmware update screen, from downloading the upgrade file through transfer and reboot
 * to the success or error display. Once the view exists it marks the OTA state READY_FOR_UPDATE
 * and starts the download; when extraction reports EXTRACTED, the fragment registers itself with
 * the view model as the upgrade callback. Progress reports update the bar, while a simulated
 * counter creeps forward until real progress overtakes it, and a watchdog timer restarted on each
 * shown value reports a stall. Stage changes lock the CAIP and BLE connections during validation
 * and reboot; completion, failure and onDestroyView release them. Failures and timeouts are
 * reported to analytics and end in an error dialog whose Retry aborts, waits two seconds and
 * downloads again.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.weldetro.bluetooth.CAIPConnectionHandler
import com.weldetro.caip64_bluetooth.ble.BLEService
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.caip64_bluetooth.utils.PairingDeviceHelper
import com.weldetro.otau_service.ConnectionState
import com.weldetro.otau_service.IOTAUServiceCallback
import com.weldetro.otau_service.UpgradeError
import com.weldetro.otau_service.UpgradeStage
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentUpdatingFirmwareBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.excludeForAutomationTests
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.includeForAutomationTests
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.UpdateErrorDialog
import com.weldetro.smartset.mvp.settings.ota.update.updating.state.ExtractingState
import com.weldetro.smartset.mvp.settings.ota.update.updating.state.TimerState
import com.weldetro.smartset.services.ota.gaia.UpgradeGAIAError
import com.weldetro.smartset.utils.FlavorsUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.analytics.OTAAnalyticsService
import com.weldetro.smartset.utils.analytics.PhoneModelUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.remote_config.RemoteConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Locale
import java.util.concurrent.TimeUnit

class SettingsUpdatingFWFragment : Fragment(), IOTAUServiceCallback {

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView, which sets it back to
     * null.
     */
    private var binding: FragmentUpdatingFirmwareBinding? = null
    private val viewModel by activityViewModel<SettingsUpdatingFWViewModel>()

    // Error dialog
    private var errorDialog: UpdateErrorDialog? = null

    /**
     * Read once, when the fragment is constructed, as a number of seconds; it sets the length of
     * timeoutTimer.
     */
    private val gaiaNotRespondingTimeout =
        RemoteConfiguration.otauConfig.gaiaNotRespondingTimeout

    /**
     * Bar value recorded each time timeoutTimer is restarted. onFinish compares it with the
     * current bar, so a timeout is reported only if the bar has not moved since that restart.
     */
    private var timeoutTimerProgress = 0f

    /**
     * One-shot watchdog lasting gaiaNotRespondingTimeout seconds, with empty ticks.
     * updateUIWithProgress cancels and restarts it for every shown value, so it finishes only
     * after a full period with nothing new shown. For example, with a 60 second timeout and the
     * bar stuck at 42, onFinish sees 42 == 42 and reports a timeout.
     */
    private val timeoutTimer = object : CountDownTimer(TimeUnit.SECONDS
        .toMillis(gaiaNotRespondingTimeout.toLong()), 1000) {
        override fun onTick(millisUntilFinished: Long) { }
        override fun onFinish() {
            if (timeoutTimerProgress == binding?.updatingProgressBar?.progress) {
                sendTimeoutErrorToServer()
            }
        }
    }

    /**
     * Set from the view model in setupViews; chooses between the language-updated title and the
     * firmware-version text on completion.
     */
    private var isOnlyLanguageUpdate: Boolean = false

    /**
     * True only while the latest stage is VALIDATION, TRANSFER_COMPLETE or REBOOTING.
     * onUpgradeFailed and onDestroyView check it to decide whether to unlock the connections.
     */
    var isRebootingAfterUpdate = false

    /**
     * Next value the simulated counter will show; it stops growing at MAX_SIMULATED_PROGRESS and
     * is reset to 0 by processRetryUpdate.
     */
    private var simulatedProgress = 0

    /**
     * Last whole percentage accepted from the upgrade service; 0 means no real progress yet, which
     * makes the simulated counter retry.
     */
    private var realProgress = 0

    /**
     * Runs the delayed progress updates above 80%. It is cancelled just before the completion
     * screen sets 100%, so no delayed value can land after it.
     */
    private val fakeProgressScope = MainScope()

    /**
     * Set by the pairing receiver and cleared when the connection reaches READY. It selects the
     * pairing error in sendTimeoutErrorToServer and the restart-phone dialog.
     */
    var wasPairingRequest = false

    /**
     * The lambda runs when the receiver sees a pairing request. The receiver is registered in
     * setupPairingReceiverLogic and unregistered in onDestroyView.
     */
    private val pairingDeviceHelper = PairingDeviceHelper {
        // Pairing request received
        wasPairingRequest = true
    }

    /**
     * Lasts 90 seconds and ticks every 15 seconds. Starting from 0, the ticks show 0, 1, 2, 3 and
     * 4, leaving simulatedProgress at 5, where it stops. A tick shows nothing once real progress
     * is ahead, and every shown value also restarts the watchdog.
     */
    private val simulatedProgressCounter = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(90),
            TimeUnit.SECONDS.toMillis(15)
        ) {
        override fun onTick(millisUntilFinished: Long) {
            if (simulatedProgress < MAX_SIMULATED_PROGRESS && simulatedProgress >= realProgress) {
                updateUIWithProgress(simulatedProgress)
                simulatedProgress++
                Log.d(TAG, "simulated progress $simulatedProgress")
            }
        }

        // If no real progress was accepted in the full 90 seconds, the whole upgrade is restarted.
        override fun onFinish() {
            if (realProgress == 0) {
                retryUpgrading()
            }
        }
    }

    companion object {
        const val TAG = "SettingsUpdatingFWFragment"

        fun newInstance() = SettingsUpdatingFWFragment()
        const val MAX_SIMULATED_PROGRESS = 5
    }

    /**
     * Retry goes through processRetryUpdate. Cancel clears persisted analytics data, records the
     * INACT state and hands cancelling to the host activity if it implements the listener.
     */
    private val errorDialogCallback = object : IUpdateErrorDialogListener {
        override fun onRetryClick() {
            processRetryUpdate()
        }

        override fun onCancelClick() {
            viewModel.otaAnalyticsService.clearUpdatePersistData()
            viewModel.addAppStateToList(OTAAnalyticsService.UIAppState.INACT)
            if (activity is IUpdatingActivityInteractionListener) {
                (activity as IUpdatingActivityInteractionListener).onCancelClick()
            }
        }
    }

    /**
     * Picks the most specific cause in this order: Bluetooth off, then BLE not enabled, then a
     * pairing request seen, otherwise a plain timeout. It reports that cause, then shows a dialog
     * through the private overload, where TIMEOUT becomes GAIA_NEED_TO_RESTART.
     */
    fun sendTimeoutErrorToServer() {
        val error = if (!viewModel.bluetoothIsEnabled()) {
            CustomError.INTERRUPTED_BT
        } else if (!viewModel.isBleEnabled()) {
            CustomError.INTERRUPTED_DEVICE
        } else if (wasPairingRequest) {
            CustomError.ANDROID_13_BLE_PAIRING_REQUEST_ERROR
        } else {
            CustomError.TIMEOUT
        }
        viewModel.otaAnalyticsService.sendCustomErrorStatusToServer(error)
        onUpgradeErrorReceive(error)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUpdatingFirmwareBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The OTA state is set to READY_FOR_UPDATE and crash detection is stopped before the download
     * starts. The pairing receiver and the timer-state collection are set up afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        Device.otaUpdateService.otaState = OTAState.READY_FOR_UPDATE
        viewModel.stopCrashDetection()
        downloadFile()
        setupPairingReceiverLogic()
        bindTimerState()
    }

    private fun setupPairingReceiverLogic() {
        // Must stay paired with the unregisterReceiver call in onDestroyView.
        ContextCompat.registerReceiver(
            requireContext(),
            pairingDeviceHelper.pairingRequestReceiver,
            pairingDeviceHelper.intentFilterForPairingRequestReceiver,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun bindTimerState() {
        onCreated {
            viewModel.timeoutTimerState.collect {
                handleTimerStates(it)
            }
        }
    }

    /**
     * Started starts both the watchdog and the simulated counter, Stopped cancels both, and any
     * other state is ignored.
     */
    private fun handleTimerStates(state: TimerState) {
        when (state) {
            TimerState.Started -> {
                timeoutTimer.start()
                simulatedProgressCounter.start()
            }
            TimerState.Stopped -> {
                timeoutTimer.cancel()
                simulatedProgressCounter.cancel()
            }
            else -> Unit
        }
    }

    /**
     * The percentage is truncated. A repeated value, or any value while the phone's call state is
     * not IDLE, is ignored. A new value is always stored but shown only if it passes the simulated
     * value. For example, with simulated at 3, a report of 2.7 stores 2 and leaves the counter
     * running; 7.2 stores 7, stops the counter and shows 7.
     */
    fun onUpgradePercentageChange(percentage: Double) {
        val progress = percentage.toInt()
        if (
            progress != realProgress &&
            viewModel.getCallState() == MobileCallState.IDLE
        ) {
            realProgress = progress
            if (progress > simulatedProgress) {
                simulatedProgressCounter.cancel()
                Log.d(TAG, "real progress $realProgress")
                handleShowingProgressOnUI()
            }
        }
    }

    private fun handleShowingProgressOnUI() {
        // The delay is (p - 80) / 18 * 50 seconds, truncated to whole seconds. For example, 89
        // gives 0.5 and 25 s, 98 gives 50 s, and 99 gives about 52.8, so 52 s. Values of 80 or
        // below are shown at once.
        if (realProgress > 80) {
            // Above 80 % the shown progress is delayed in proportion to the real progress
            val upGradeProgressPercentage = (realProgress - 80.0) / (99 - 80.0 - 1)
            val delayedTime = upGradeProgressPercentage * 50
            fakeProgressScope.launch {
                withContext(Dispatchers.IO) {
                    // Captured before the wait, so the value reported now is the one shown later,
                    // even if realProgress has moved on.
                    val currentRealProgress = realProgress
                    delay(TimeUnit.SECONDS.toMillis(delayedTime.toLong()))

                    // The wait runs on IO, but the view is only touched after switching back to
                    // Main.
                    withContext(Dispatchers.Main) {
                        updateUIWithProgress(currentRealProgress)
                    }
                }
            }
        } else {
            updateUIWithProgress(realProgress)
        }
    }

    /**
     * Each shown value restarts the watchdog and records the bar's new value as the baseline for
     * its stall check.
     */
    private fun updateUIWithProgress(currentRealProgress: Int) {
        binding.applyBinding {
            progressPercentage.text = "$currentRealProgress%"
            updatingProgressBar.progress = currentRealProgress.toFloat()
            timeoutTimer.cancel()
            timeoutTimerProgress = updatingProgressBar.progress
            timeoutTimer.start()
        }
    }

    /**
     * Any stage other than the three listed clears the flag, so it reflects only the latest stage.
     */
    fun onUpgradeMessageChange(message: UpgradeStage) {
        Log.e(TAG, "upgrade stage - $message")
        isRebootingAfterUpdate = when (message) {
            UpgradeStage.VALIDATION,
            UpgradeStage.TRANSFER_COMPLETE,
            UpgradeStage.REBOOTING -> true
            else -> false
        }
    }

    /**
     * Only in automation-test builds: it shows a GENERAL dialog with the raw message and no
     * Retry/Cancel listener, then stops both timers.
     */
    private fun handleErrorRecievedForAutomation(errorMsg: String) {
        includeForAutomationTests {
            timeoutTimer.cancel()
            errorDialog = UpdateErrorDialog.newInstance(UpdateErrorDialog.UpdateError.GENERAL, errorMsg)
            errorDialog.showIfNotShowing(childFragmentManager, "ErrorUpdateDialog")
            simulatedProgressCounter.cancel()
        }
    }

    /**
     * Runs only when the host activity implements the listener. It saves the device serial number
     * through saveDeviceToSkipOnBoarding, and only if a context is attached.
     */
    private fun addDeviceToPrefForSkipOnboarding() {
        if(activity is IUpdatingActivityInteractionListener) {
            (activity as IUpdatingActivityInteractionListener).isOTAUpgradeDuringOnboarding()
            context?.let {
                SharedPreferenceUtils.saveDeviceToSkipOnBoarding(
                    it, viewModel.getDeviceSerialNumber()
                )
            }
        }
    }

    /**
     * Handles errors from the upgrade service. The restart-phone check comes first and, if it
     * shows its dialog, nothing else is shown. Codes 17, 30, 35, 61, 20 and 21 map to
     * GAIA_NEED_TO_RESTART; all other codes map to GENERAL.
     */
    fun onUpgradeErrorReceive(error: UpgradeError) {
        Device.otaUpdateService.otaState = OTAState.UPDATE_FINISHED
        handleErrorRecievedForAutomation(error.message())
        excludeForAutomationTests {
            if (isNeedToShowRestartErrorDialogAndShowIfNeed()) return@excludeForAutomationTests
            when (error.code()) {
                17,
                30,
                35,
                61,
                20,
                21,
                -> showErrorDialog(UpdateErrorDialog.UpdateError.GAIA_NEED_TO_RESTART)
                else -> showErrorDialog(UpdateErrorDialog.UpdateError.GENERAL)
            }
        }
    }

    /**
     * Returns true after showing RESTART_PHONE and reporting the pairing error. That happens only
     * when a pairing request was seen and isOSNotSupportConnectionFix holds; callers then skip
     * their own dialog.
     */
    private fun isNeedToShowRestartErrorDialogAndShowIfNeed() : Boolean {
        return if (
            wasPairingRequest &&
            PhoneModelUtils.isOSNotSupportConnectionFix()
        ) {
            showErrorDialog(UpdateErrorDialog.UpdateError.RESTART_PHONE)
            viewModel.otaAnalyticsService
                .sendCustomErrorStatusToServer(
                    CustomError.ANDROID_13_BLE_PAIRING_REQUEST_ERROR)
            true
        } else {
            false
        }
    }

    /**
     * Handles the app's own errors, with the same restart-phone check first. TIMEOUT maps to
     * GAIA_NEED_TO_RESTART and every other error to GENERAL.
     */
    private fun onUpgradeErrorReceive(error: CustomError) {
        Device.otaUpdateService.otaState = OTAState.UPDATE_FINISHED
        handleErrorRecievedForAutomation(error.message)
        excludeForAutomationTests {
            if (isNeedToShowRestartErrorDialogAndShowIfNeed()) return@excludeForAutomationTests
            when (error) {
                CustomError.TIMEOUT -> {
                    showErrorDialog(UpdateErrorDialog.UpdateError.GAIA_NEED_TO_RESTART)
                }
                else -> showErrorDialog(UpdateErrorDialog.UpdateError.GENERAL)
            }
        }
    }

    override fun onPercentageChange(percentage: Double) {
        // Analytics gets every report, including repeats and reports during calls, before
        // onUpgradePercentageChange filters them.
        viewModel.otaAnalyticsService.updateRealProgress(percentage.toInt())
        onUpgradePercentageChange(percentage)
        // Any incoming progress dismisses an open error dialog.
        errorDialog?.dismiss()

    }

    override fun onUpgradeStageChange(stage: UpgradeStage) {
        viewModel.otaAnalyticsService.onUpgradeMessageChange(stage)
        onUpgradeMessageChange(stage)
        // The CAIP and BLE connections stay locked while the device validates and reboots.
        // unlock() in onUpgradeCompleted releases them, as do a failure and onDestroyView.
        if (isRebootingAfterUpdate) {
            CAIPConnectionHandler.lock()
            BLEService.lock()
        }
    }

    override fun onRSSILevelUpdate(rssi: Int) {
        viewModel.otaAnalyticsService.addRSSILevel(rssi)
    }

    /**
     * READY clears the pairing flag before the state goes to analytics. Only CONNECTED and
     * DISCONNECTED are passed on to the activity.
     */
    override fun onConnectingStateChange(state: ConnectionState) {
        if (state == ConnectionState.READY) wasPairingRequest = false
        viewModel.otaAnalyticsService.otaConnectionState(state)
        when (state) {
            ConnectionState.CONNECTED -> {
                if (activity is IUpdatingActivityInteractionListener) {
                    (activity as IUpdatingActivityInteractionListener).onDeviceConnectedByGaia()
                }
            }
            ConnectionState.DISCONNECTED -> {
                if (activity is IUpdatingActivityInteractionListener) {
                    (activity as IUpdatingActivityInteractionListener).onDeviceDisconnectedByGaia()
                }
            }
            else -> { }
        }
    }

    override fun onUpgradeCompleted() {

        // The state change, unlock, onboarding record and success report happen at once; the
        // completion screen follows 10 seconds later.
        binding.applyBinding {
            Device.otaUpdateService.otaState = OTAState.UPDATE_FINISHED
            val upgradeFile = viewModel.upgradeFile
            // The local reference keeps the file for deletion after the delay, while the view
            // model no longer holds it.
            viewModel.upgradeFile = null

            timeoutTimer.cancel()
            unlock()

            addDeviceToPrefForSkipOnboarding()
            viewModel.otaAnalyticsService.sendOTASuccess()

            Handler(Looper.getMainLooper()).postDelayed({
                // Any exception in the delayed block, such as getString failing once the fragment
                // is detached, is only printed.
                try {
                    fakeProgressScope.cancel()
                    progressPercentage.text = "100%"
                    updatingProgressBar.progress = 100f
                    if (isOnlyLanguageUpdate) {
                        newFirmwareVersionTitle.text = getString(R.string.onboardingLanguageUpdateLangUpdatedTitle)
                    } else {
                        updatedFwVersionTitle.show()
                        // Devices of type lazerVeloVox use the Units string; both variants format
                        // the latest firmware version with the default locale.
                        updatedFwVersionTitle.text = if (Device.deviceConfigsService.deviceType == DeviceType.lazerVeloVox) {
                            String.format(
                                Locale.getDefault(),
                                getString(R.string.overTheAirSoftwareUpdatedBodyUnits),
                                viewModel.getLatestFWVersion())
                        } else {
                            String.format(
                                Locale.getDefault(),
                                getString(R.string.overTheAirSoftwareUpdatedBody),
                                viewModel.getLatestFWVersion())
                        }
                        newFirmwareVersionTitle.text = getString(R.string.overTheAirSoftwareUpdatedTitle)
                    }
                    animOtaUpdate.hide()
                    updatingHintsContainer.hide()
                    viewModel.removeFile(upgradeFile)
                    finishButton.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 10000)
        }
    }

    /**
     * Reports the code and message, then unlocks the connections if they were locked for reboot.
     * For UpgradeGAIAError differentFile or timeout it also starts a retry, and it still shows the
     * error dialog.
     */
    override fun onUpgradeFailed(error: UpgradeError) {
        Log.e(TAG, "onUpgradeFailed - " + error.code() + " - " + error.message())
        viewModel.otaAnalyticsService.sendGAIAErrorStatusToServer(error.code(), error.message())
        if (isRebootingAfterUpdate) {
            BLEService.unlock()
            CAIPConnectionHandler.unlock()
        }
        when ((error as? UpgradeGAIAError)) {
            UpgradeGAIAError.differentFile, UpgradeGAIAError.timeout -> {
                retryUpgrading()
            }
            else -> {}
        }

        onUpgradeErrorReceive(error)
    }

    fun setupViews() {
        binding.applyBinding {
            newFirmwareVersionTitle.text = getString(R.string.overTheAirUpdatingTitle)
            isOnlyLanguageUpdate = viewModel.isOnlyLanguageUpdate()

            finishButton.setOnClickListener {
                if (activity is IUpdatingActivityInteractionListener) {
                    (activity as IUpdatingActivityInteractionListener).onFinishedClick()
                }
            }
        }
    }

    /**
     * EXTRACTED registers this fragment as the upgrade callback via prepareUpgrade. FAILED and
     * NETWORK_ERROR show the GENERAL and NETWORK dialogs; other states are ignored.
     */
    private fun setupObservers() {
        onCreated {
            viewModel.fileExtracting.collect { state ->
                when (state) {
                    ExtractingState.EXTRACTED -> { connectToUpdateService() }
                    ExtractingState.FAILED -> { showErrorDialog(UpdateErrorDialog.UpdateError.GENERAL) }
                    ExtractingState.NETWORK_ERROR -> { showErrorDialog(UpdateErrorDialog.UpdateError.NETWORK) }
                    else -> {}
                }
            }
        }
    }

    override fun onDetach() {
        // CountDownTimer runs independently of the lifecycle, so both timers are cancelled here.
        timeoutTimer.cancel()
        simulatedProgressCounter.cancel()
        super.onDetach()
    }

    /**
     * Releases the reboot lock if it is held, tears down the upgrade service and fetch job,
     * unregisters the pairing receiver and drops the binding.
     */
    override fun onDestroyView() {
        if (isRebootingAfterUpdate) {
            BLEService.unlock()
            CAIPConnectionHandler.unlock()
        }
        destroyService()
        requireContext().unregisterReceiver(pairingDeviceHelper.pairingRequestReceiver)
        binding = null
        super.onDestroyView()
    }

    fun abortUpgrade() {
        viewModel.cancelUpgrade()
        stopService()
    }

    fun stopService() {
        destroyService()
    }

    fun reconnectOTABLE() {
        reconnectBLE()
    }

    /**
     * Stops both timers. The dialog is always created but shown only while the fragment is added.
     */
    private fun showErrorDialog(errorType: UpdateErrorDialog.UpdateError, message: String? = null) {
        timeoutTimer.cancel()
        errorDialog = UpdateErrorDialog.newInstance(errorType, errorDialogCallback, message)
        if (isAdded) {
            errorDialog.showIfNotShowing(childFragmentManager, "ErrorUpdateDialog")
        }
        simulatedProgressCounter.cancel()

    }

    /**
     * The OTA state is cleared to null at once. On Main, the code then aborts, waits 2 seconds,
     * restarts the watchdog and downloads again; extraction then leads back to prepareUpgrade.
     */
    private fun retryUpgrading() {
        Device.otaUpdateService.otaState = null
        lifecycleScope.launch(Dispatchers.Main) {
            abortUpgrade()
            delay(TimeUnit.SECONDS.toMillis(2))
            timeoutTimer.start()
            downloadFile()
            AnalyticsUtils.addEvent("ota_retry_update")
        }
    }

    /**
     * Together with onPause (INACT) and onStop (BG), this records foreground and background
     * changes for analytics.
     */
    override fun onResume() {
        super.onResume()
        viewModel.addAppStateToList(OTAAnalyticsService.UIAppState.FG)
    }

    override fun onStop() {
        super.onStop()
        viewModel.addAppStateToList(OTAAnalyticsService.UIAppState.BG)
    }

    override fun onPause() {
        super.onPause()
        viewModel.addAppStateToList(OTAAnalyticsService.UIAppState.INACT)
    }

    /**
     * Stops both timers, reports a Bluetooth interruption and marks the update finished, without
     * showing a dialog.
     */
    fun sendStatusInterruptedByBT() {
        simulatedProgressCounter.cancel()
        timeoutTimer.cancel()
        viewModel.sendErrorStatusToServer(CustomError.INTERRUPTED_BT)
        Device.otaUpdateService.otaState = OTAState.UPDATE_FINISHED
    }

    fun sendStatusInterruptedByDeviceOff() {
        simulatedProgressCounter.cancel()
        timeoutTimer.cancel()
        viewModel.sendErrorStatusToServer(CustomError.INTERRUPTED_DEVICE)
        Device.otaUpdateService.otaState = OTAState.UPDATE_FINISHED
    }

    /**
     * The reconnect runs 2 seconds after the unlock, inside lifecycleScope, so it is dropped if
     * the fragment's lifecycle ends first.
     */
    private fun unlock() {
        BLEService.unlock()
        CAIPConnectionHandler.unlock()
        //Sending this state for analytics only when reconnecting
        lifecycleScope.launch {
            delay(2000)
            viewModel.otaAnalyticsService
                .addOTAUpdateState(OTAAnalyticsService.OTAUpdateState.reconnectingCAIP)
            viewModel.tryReconnect()
        }
    }

    private fun connectToUpdateService() {
        viewModel.prepareUpgrade(this)
    }

    private fun reconnectBLE() {
        viewModel.reconnect()
    }

    private fun destroyService() {
        viewModel.destroyService()
        viewModel.cancelFetchJob()
    }

    /**
     * Lets the host activity react if it is a SettingsUpdatingActivity. Both counters are reset,
     * the simulated counter restarts, and showing 0% restarts the watchdog before the retry
     * begins.
     */
    private fun processRetryUpdate() {
        val settingsActivity = activity as? SettingsUpdatingActivity
        settingsActivity?.processBLEConnectionLost()
        simulatedProgress = 0
        realProgress = 0
        simulatedProgressCounter.start()
        updateUIWithProgress(0)
        retryUpgrading()
    }

    /**
     * Automation builds download from the URL and version stored in shared preferences, and either
     * may be null; other builds use the view model's default download.
     */
    private fun downloadFile() {
        if (FlavorsUtils.isAutomationTests()) {
            viewModel.downloadFirmware(
                url = getUrlForAutomation(),
                version =  getVersionForAutomation(),

            )
        } else {
            viewModel.downloadFile()
        }
    }

    private fun getUrlForAutomation() : String? {
        Log.d("OTATest", "Applied overload URL.")
        return SharedPreferenceUtils.getOTATestURL(requireContext())
    }

    private fun getVersionForAutomation() : String? {
        Log.d("OTATest", "Applied overload Ver.")
        return SharedPreferenceUtils.getOTATestVer(requireContext())
    }

}
