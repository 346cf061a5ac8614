/*
 * Debug settings screen that mirrors device modes on switches, forwards user toggles and button
 * taps to the presenter, and controls a separate logger service. Logging is started by binding to
 * the service and then starting it in the foreground. Once connected, the activity registers a
 * binder callback, which turns the logcat switch off when a log is written. Stopping unregisters
 * the callback, sends a stop intent and unbinds, in that order. A preferences listener appends
 * user-activity debug text to a field whenever that preference key changes.
 */
package com.weldetro.smartset.mvp.settings.debug_logger

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import androidx.core.content.ContextCompat
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBatteryService
import com.weldetro.crash_detect.ILoggerService
import com.weldetro.crash_detect.ILoggerServiceCallback
import com.weldetro.crash_detect.domain.models.notification.GenericAction
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.domain.models.notification.NotificationImportance
import com.weldetro.crash_detect.presentation.service.LoggerService
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivityDebugLoggerBinding
import com.weldetro.smartset.mvp.splash.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.get

private const val TAG = "SettingsDebugLoggerActivity"

class SettingsDebugLoggerActivity : BaseActivity<DebugActivityPresenter>(), IDebugActivityView {

    private val binding: ActivityDebugLoggerBinding by lazy {
        ActivityDebugLoggerBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Set only while a binder connection exists; cleared on disconnect and on unbind.
     */
    private var loggerService: ILoggerService? = null
    /**
     * Becomes true as soon as bindService accepts the request, before onServiceConnected runs, so
     * it also blocks a second bind while one is pending.
     */
    private var serviceConnected = false

    private val debugDataSource: DebugDataSource by lazy {
        DebugDataSource(this)
    }

    /**
     * Resolved once from Koin and returned by getPresenter, so the base class and this screen
     * share one presenter instance.
     */
    private val debugActivityPresenter: DebugActivityPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DebugActivityPresenter>()
    }

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly; a lambda passed inline
     * could be collected. The key match is case-sensitive, and each change appends a line instead
     * of replacing the text.
     */
    private val userActivityListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key.equals("USER_ACTIVITY_DEBUG", false)) {
                binding.userActivity.setText("${binding.userActivity.text}\n${debugDataSource.getUserActivityDebug()}")
            }
        }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceConnected = true
            loggerService = ILoggerService.Stub.asInterface(service)
            registerLoggerCallback()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceConnected = false
            loggerService = null
        }
    }

    private val loggerServiceCallback = object : ILoggerServiceCallback.Stub() {
        // Binder callbacks arrive off the main thread, so the switch update is posted to the UI
        // thread. Setting isChecked in code does not pass the isPressed check in setupViews, so
        // the presenter is not called back.
        override fun logWritten(path: String?) {
            Log.d(TAG, "logWritten, path: $path")
            runOnUiThread { binding.logcatSwitcher.isChecked = false }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        attachPresenter()
        val activityTransitionService = activityTransitionService
        activityTransitionService?.registerForActivityTransitionUpdates()
    }

    override fun onDestroy() {
        // Unregister must come before unbind because unbinding sets loggerService to null, after
        // which the unregister call would do nothing. The service itself is not stopped here, so
        // logging can outlive this screen.
        unregisterCallback()
        unbindLoggerService()
        super.onDestroy()
    }

    override fun startLoggingService() {
        // Guards against binding twice. After a stop or destroy has cleared the flag, a new start
        // binds again.
        if (serviceConnected) return

        createAndBindLoggerService()
    }

    override fun stopLoggingService() {
        unregisterCallback()
        finishService()
        // The unbind acts only while the flag is set; otherwise nothing is bound.
        unbindLoggerService()
    }


    private fun createAndBindLoggerService() {
        // The bind uses flag 0, without auto-create, so it connects only after the following
        // startForegroundService call brings the service up.
        bindRecorderService(this)
        startLoggerService(this)
    }

    private fun unbindLoggerService() {
        if (serviceConnected) {
            unbindService(serviceConnection)
            serviceConnected = false
            loggerService = null
        }
    }

    private fun startLoggerService(context: Context) {
        // Uses the foreground-start variant so the service can be started on Android versions that
        // restrict background starts; the intent carries the notification the service is expected
        // to show.
        ContextCompat.startForegroundService(context, serviceIntent())
    }

    private fun bindRecorderService(context: Context) {
        if (serviceConnected.not()) {
            // Stores the bind result; false means the system refused the bind, and the flag stays
            // false so a later start can retry.
            serviceConnected = context.bindService(
                serviceIntent(),
                serviceConnection, 0
            )
        }
    }


    /**
     * Builds a new intent on each call. It carries the notification content, one Stop action
     * addressed to LoggerService, and the channel definition the service uses.
     */
    private fun serviceIntent() = LoggerService.getStartIntent(
        context = this,
        notification = GenericNotification(
            title = "Logging enabled",
            message = "",
            channelId = "app_channel_id",
            color = R.color.deprecated_statusBarColor,
            icon = R.drawable.ic_push_notification,
            actionClass = SplashActivity::class.java.canonicalName,
            actions = kotlin.collections.listOf(
                GenericAction(
                    icon = -1,
                    title = "Stop",
                    action = "com.weldetro.crash_detect.logger_stop",
                    actionClass = LoggerService::class.java.name
                )
            )
        ),
        channel = GenericChannel(
            "app_channel_id",
            importance = NotificationImportance.DEFAULT,
            name = "Cardo Connect Notification"
        )
    )

    private fun registerLoggerCallback() {
        try {
            // A no-op while loggerService is null. Remote failures are logged rather than thrown,
            // so a dead service does not crash the screen.
            loggerService?.registerCallback(loggerServiceCallback)
        } catch (e: RemoteException) {
            Log.e(TAG, "exception - ${e.message}")
        }
    }

    private fun unregisterCallback() {
        try {
            loggerService?.unregisterCallback(loggerServiceCallback)
        } catch (e: RemoteException) {
            Log.e(TAG, "exception - ${e.message}")
        }

    }

    private fun finishService() {
        // The stop request is sent as another foreground start carrying the stop intent, not
        // through stopService.
        ContextCompat.startForegroundService(this, LoggerService.getStopIntent(this))
    }

    override fun toggleEcoMode(isEcoMode: Boolean) {
        binding.ecoModeSwitcher.isChecked = isEcoMode
    }

    override fun toggleDMCMode(isDMCMode: Boolean) {
        binding.dmcModeSwitcher.isChecked = isDMCMode
    }

    override fun toggleFCCTxPowerMode(isFCCMode: Boolean) {
        binding.txPowerModeSwitcher.isChecked = isFCCMode
    }

    override fun toggleLRSpeakerMode(isStraight: Boolean) {
        binding.lrSpeakersSwitcher.isChecked = isStraight
    }

    override fun toggleRadioONASR(enabled: Boolean) {
        binding.radioOnAsrModeSwitcher.isChecked = enabled
    }

    override fun toggleRedial(enabled: Boolean) {
        binding.redialAsrModeSwitcher.isChecked = enabled
    }


    override fun setupViews() {
        binding.apply {

            // Restores the switch from the real service state, because the logger can keep running
            // after this activity is destroyed.
            logcatSwitcher.isChecked = isServiceRunning<LoggerService>()
            // The isPressed check lets only user touches reach the presenter. Programmatic updates
            // from the toggle methods above change the switch without sending the value back to
            // the device.
            logcatSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) mPresenter?.enableLogcat(isChecked)
            }
            ecoModeSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) mPresenter?.setEcoModeParamValueToDevice(isChecked)
            }
            dmcModeSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) mPresenter?.setDMCModeParamValueToDevice(isChecked)
            }
            txPowerModeSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) mPresenter?.setTxPowerModeParamValueToDevice(isChecked)
            }
            lrSpeakersSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) mPresenter?.setLRSpeakersParamValueToDevice(isChecked)
            }
            redialAsrModeSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) mPresenter?.toggleRedialASRCommand(isChecked)
            }
            radioOnAsrModeSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) mPresenter?.toggleRadioOnASRCommand(isChecked)
            }
            usedDataButton.setOnClickListener {
                mPresenter?.sendGetUsedData()
            }
            offDataButton.setOnClickListener {
                mPresenter?.sendOffData()
            }
            onDataButton.setOnClickListener {
                mPresenter?.sendOnData()
            }
            getDataButton.setOnClickListener {
                mPresenter?.getDataCollecion()
            }
            batteryHigh.setOnClickListener {
                // Posts a sticky event with a fixed two-byte payload, so subscribers that register
                // later still receive it. The low-battery button differs only in the second byte.
                EventBus.getDefault()
                    .postSticky(UpdateBatteryService(arrayListOf(0x51.toByte(), 0x64.toByte())))
            }
            batteryLow.setOnClickListener {
                EventBus.getDefault()
                    .postSticky(UpdateBatteryService(arrayListOf(0x51.toByte(), 0x05.toByte())))
            }

        }

        // Registered after the views are bound, because the listener writes into
        // binding.userActivity.
        debugDataSource.sharedPreferences.registerOnSharedPreferenceChangeListener(
            userActivityListener
        )

    }

    override fun getPresenter(): DebugActivityPresenter = debugActivityPresenter

    /**
     * Matches by class name against getRunningServices. On newer Android versions that call
     * reports only the caller's own services, which is enough for LoggerService.
     */
    inline fun <reified T> Context.isServiceRunning() =
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Integer.MAX_VALUE)
            .any { it.service.className == T::class.java.name }
}
