package com.weldetro.smartset.utils.analytics

import android.content.Context
import android.util.Log
import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothIntercomService
import com.weldetro.smartset.device.services.BluetoothRider
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.device.services.DeviceNameService
import com.weldetro.smartset.device.services.DisconnectState
import com.weldetro.smartset.device.services.SpeedDialService
import com.weldetro.smartset.device.services.TopologyService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.models.device.DeviceParam
import com.weldetro.smartset.domain.repository.network.device.DeviceRepository
import com.weldetro.smartset.domain.models.phone.Contact
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnalyticsService(
    private val context: Context,
    private val deviceRepository: DeviceRepository,
    private val pushTokenDataSource: PushTokenDataSource
) {

    private val LOG = AnalyticsService::class.java.simpleName

    companion object {
        val RIDING_ACTIVE_DAILY_KEY = "riding-active-daily-key"
    }

    private val APP_ACTIVE_DAILY_KEY = "app-active-daily-key"
    private val DEVICE_ACTIVE_DAILY_KEY = "device-active-daily-key"
    private val DMC_GROUP_DAILY_KEY = "dmc-group-daily-key"
    private val DMC_GROUP_ACTIVE_DAILY_KEY = "dmc-group-active-daily-key"
    private val IC_DAILY_KEY = "ic-paired-daily-key"
    private val BLUETOOTH_CHANNELS_DELAY = 5000L
    private val DEVICE_CONFIGS_DELAY = 2000L
    private val DMC_ACTIVE_MEMBERS_DELAY = TimeUnit.MINUTES.toMillis(2)

    private var deviceType: String = ""
    private var firmwareVersion: String = ""
    private var serialNumber: String = ""
    private var language: String = ""

    /**
     * Captured once per instance. The "per day" checks compare against this instant and store it
     * as the send time, so the day is the day this object was created, not the day the event
     * fires.
     */
    private val currentDate = Calendar.getInstance()

    private var activeMembers = 0
    private var firstUpdateReceived = false

    private var isSendSettingsHistory = false

    private val analyticsHistoryHandler = AnalyticsHistoryConfigsHandler(context)

    private val headsetConfigParamsObserver = Observer<DeviceConfigsService> { baseService ->

        baseService?.let { service ->
            service.deviceType?.let {
                // deviceType only changes when the reported type has a name; otherwise the
                // previous value stays.
                it.name?.apply { this@AnalyticsService.deviceType = it.name }
            }
        }

        // toString() on a null version gives the text "null", not an empty string.
        firmwareVersion = baseService?.publicHSVersion.toString()
        baseService?.let { service ->
            service.serialNumber?.apply {
                this@AnalyticsService.serialNumber = this
            }
        }

        this@AnalyticsService.language = baseService?.currentLanguage?.urlKey ?: ""

        sendDeviceActiveDailyEvent()

        // analyticsHistoryHandler - send history, after 2 sec from event
        if(!isSendSettingsHistory){
            // The flag is set when the job starts, before the delay, so config updates arriving
            // during the 2 s wait schedule no second history check. Once set, it is never cleared,
            // so the check runs at most once per instance.
            GlobalScope.launch(Dispatchers.Main) {
                isSendSettingsHistory = true
                delay(DEVICE_CONFIGS_DELAY)
                analyticsHistoryHandler.checkChangedSettingsHistory(Device.deviceConfigsService)
            }
        }
    }

    private val connectionObserver = Observer<ConnectionState> {
        when (it) {
            ConnectionState.CONNECTED -> {
                // The 2 s delay gives the config observer time to fill deviceType,
                // firmwareVersion, serialNumber and language. If no config update arrives, the
                // initial values are sent.
                GlobalScope.launch(Dispatchers.IO) {
                    delay(DEVICE_CONFIGS_DELAY)
                    AnalyticsUtils.addDeviceConnectedEvent(deviceType, firmwareVersion)
                    // send to our server
                    try {
                        deviceRepository.sendDeviceConnected(
                            DeviceParam(
                                serial = this@AnalyticsService.serialNumber,
                                modelName = this@AnalyticsService.deviceType,
                                fwVersion = this@AnalyticsService.firmwareVersion,
                                platform = "cardo-connect-android",
                                pushToken = pushTokenDataSource.getPushToken(),
                                language = this@AnalyticsService.language,
                                appVersion = getFormattedAppVersion(),
                                caipType = Device.caipType,
                                bdaddr = Device.deviceConfigsService.bluetoothAddress ?: "",
                                dmcCapabilities = Device.dmcServiceNew.dmcSupportedFeaturesService.state,
                                deviceName = Device.deviceNameService.deviceName ?: ""
                            )
                        )
                    } catch (e: Exception) {
                        // Failures are only recorded, so a failed upload does not end the
                        // coroutine with an exception.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            else -> {}
        }
    }

    private val groupingRecordServiceObserver = Observer<DMCService> {
        when (it) {
            null -> {}
            else -> {
                // Only the first non-empty rider list is counted. The observer unsubscribes even
                // when today's event was already sent, so later group changes are not seen.
                val ridersInDmcList = it.riderListWithMe
                ridersInDmcList?.let { riders ->
                    if (riders.size > 0) {
                        sendDMCGroupDailyEvent(riders.size)
                        unsubscribeFromDMCUpdates()
                    }
                }
            }
        }
    }

    private val bluetoothChannelsServiceObserver = Observer<BluetoothIntercomService> { baseService ->

        GlobalScope.launch(Dispatchers.IO) {
            delay(BLUETOOTH_CHANNELS_DELAY)
            val connectedChannels = Device.bluetoothIntercomService.connectedChannels
            if (!Device.deviceConfigsService.isDMCModeEnabled) {
                sendIntercomDailyEvent(connectedChannels)
            }
        }
        baseService?.getActiveChannel()?.apply {
            channel?.index?.let { index ->
                ChannelType.from(index)?.apply {
                    sendIntercomActiveCallEvent(this)
                }
            }
        }
    }

    private val topologyServiceObserver = Observer<TopologyService> { baseService ->
        baseService?.ridersInRange?.apply {
            // activeMembers keeps the largest range count seen, not the latest one.
            if (this.size > activeMembers)
                activeMembers = this.size
            // The event fires only once more than one rider is in range. Unsubscribing stops
            // further updates to activeMembers.
            if (!firstUpdateReceived && activeMembers > 1) {
                sendDMCGroupActiveDailyEvent()
                unsubscribeFromTopologyUpdates()
            }
        }
    }

    private val disconnectedService = Observer<DisconnectState?> { baseService ->
        baseService.let {
            when (it) {
                // Disconnecting from a conference is reported as an active-call event with the
                // conference channel.
                DisconnectState.CONFERENCE -> {
                    sendIntercomActiveCallEvent(ChannelType.conference)
                }
                else -> {}
            }
        }
    }

    private val deviceNameObserver = Observer<DeviceNameService?> { baseService ->
        baseService?.let { service ->
            analyticsHistoryHandler.checkChangedDeviceName(service.deviceName)
            // One-shot: only the first non-null name update is compared against history.
            unsubscribeFromNamesUpdates()
        }
    }

    private val speedDialObserver = Observer<SpeedDialService?> { baseService ->
        baseService?.let { service ->
            analyticsHistoryHandler.checkChangedSpeedDialsHistory(service.speedDialNumber)
            // One-shot, like the name observer.
            unsubscribeFromSpeedDialUpdates()
        }
    }

    private fun unsubscribeFromNamesUpdates() {
        Device.deviceNameService.deviceNameDataHolder.unsubscribeFromLiveData(deviceNameObserver)
    }

    private fun unsubscribeFromConfigsUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            headsetConfigParamsObserver
        )
    }

    private fun unsubscribeFromDMCUpdates() {
        Device.dmcService.dmcServiceDataHolder.unsubscribeFromLiveData(
            groupingRecordServiceObserver
        )
    }

    private fun unsubscribeFromSpeedDialUpdates() {
        Device.speedDialService.speedDialServiceDataHolder.unsubscribeFromLiveData(
            speedDialObserver
        )
    }

    private fun unsubscribeFromTopologyUpdates() {
        Device.topologyService.onRangeTopologyServiceDataHolder.unsubscribeFromLiveData(
            topologyServiceObserver
        )
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the observer properties; moved above them, it would subscribe observers that are still
     * null.
     */
    init {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(
            headsetConfigParamsObserver
        )

        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(
            connectionObserver
        )

        Device.dmcService.dmcServiceDataHolder.subscribeToLiveData(
            groupingRecordServiceObserver
        )

        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder.subscribeToLiveData(
            bluetoothChannelsServiceObserver
        )

        Device.topologyService.onRangeTopologyServiceDataHolder.subscribeToLiveData(
            topologyServiceObserver
        )

        Device.disconnectService.disconnectServiceDataHolder.subscribeToLiveData(
            disconnectedService
        )

        Device.deviceNameService.deviceNameDataHolder.subscribeToLiveData(
            deviceNameObserver
        )

        Device.speedDialService.speedDialServiceDataHolder.subscribeToLiveData(
            speedDialObserver
        )

    }

    /**
     * device_firmware joins type and version, e.g. "A" and "1.0" give "A_1.0".
     */
    fun sendDeviceEvent(event: String) {
        AnalyticsUtils.addEvent(
            event, hashMapOf("device_firmware" to "${deviceType}_$firmwareVersion")
        )
    }

    /**
     * nameOfCustomValue sets the key that value is sent under.
     */
    fun sendDeviceEvent(event: String, value: String, nameOfCustomValue: String = "custom_value") {

        AnalyticsUtils.addEvent(
            event,
            hashMapOf(
                nameOfCustomValue to value,
                "device_firmware" to "${deviceType}_$firmwareVersion"
            )
        )
    }

    fun sendDeviceNameUpdateEvent() {
        AnalyticsUtils.addEvent("device_name_update", "device_type", deviceType)
        Log.e(LOG, "device_name_update $deviceType ")
    }

    fun sendDeviceSpeedDialCallEvent() {
        AnalyticsUtils.addEvent("speed_dial_call", hashMapOf("device_type" to deviceType))
        Log.e(LOG, "device_speed_dial_call")
    }

    fun sendDeviceFavoriteDialCallEvent(position: Int) {
        FavoriteDialType.from(position).apply {
            val params = hashMapOf("device_type" to deviceType)
            // Positions outside 1..3 send the event without favorite_type.
            this?.name?.let { params["favorite_type"] = it }
            AnalyticsUtils.addEvent("favorite_dial_call", params)
            Log.e(LOG, "favorite_dial_call - ${this?.name}")
        }

    }

    fun sendAppActiveDailyEvent() {
        if (checkIfUniqueEventPerDay(APP_ACTIVE_DAILY_KEY)) {
            AnalyticsUtils.addEvent("app_active_daily")
            saveUniqueEventToPrefs(context, APP_ACTIVE_DAILY_KEY)
            Log.e(LOG, "APP_ACTIVE_DAILY_KEY")
        }
    }

    fun sendAppExitReasonEvent(reason: String, exitTime: String, appUsageTime: String) {
        val params = hashMapOf(
            "reason" to reason,
            "exit_time" to exitTime,
            "app_usage_time" to appUsageTime
        )
        AnalyticsUtils.addEvent("app_exit_reason", params)
        Log.e(LOG, "APP_EXIT_REASON - $params")
    }

    fun sendRidingActiveDailyEvent() {
        if (checkIfUniqueEventPerDay(RIDING_ACTIVE_DAILY_KEY)) {
            AnalyticsUtils.addEvent("riding_active_daily")
            saveUniqueEventToPrefs(context, RIDING_ACTIVE_DAILY_KEY)
            Log.e(LOG, "RIDING_ACTIVE_DAILY_KEY")
        }
    }

    private fun sendDeviceSpeedDialEvent(value: SpeedDialUpdateValue) {
        AnalyticsUtils.addEvent(
            "speed_dial_set",
            hashMapOf("device_type" to deviceType, "set_type" to value.name)
        )
        Log.e(LOG, "device_speed_dial_update - ${value.name}")
    }

    private fun sendDeviceFavoriteDialEvent(value: SpeedDialUpdateValue, position: Int) {
        val name = FavoriteDialType.from(position)?.name
        val params = hashMapOf("device_type" to deviceType)
        // The favorite type is used as the parameter key, e.g. position 2 updated gives
        // "favorite2" to "updated". Other positions send only device_type.
        name?.let { params[it] = value.name }
        AnalyticsUtils.addEvent("favorite_dial_set", params)
        Log.e(LOG, "favorite_dial_set - $name : ${value.name}")

    }

    fun sendDeviceSetSpeedDialEvent(phoneNumber: String) {
        // An empty stored number means the slot is being filled for the first time.
        if (phoneNumber.isEmpty()) {
            sendDeviceSpeedDialEvent(SpeedDialUpdateValue.new)
        } else {
            sendDeviceSpeedDialEvent(SpeedDialUpdateValue.updated)
        }
    }

    fun sendDeviceSetFavoriteDialEvent(contact: Contact, position: Int) {
        // A contact named with the free-slot placeholder string marks an empty slot, so setting it
        // counts as new.
        if (contact.name == context.getString(R.string.phonePhoneNumberFree))
            sendDeviceFavoriteDialEvent(SpeedDialUpdateValue.new, position)
        else sendDeviceFavoriteDialEvent(SpeedDialUpdateValue.updated, position)
    }

    private fun sendDeviceActiveDailyEvent() {
        if (checkIfUniqueEventPerDay(DEVICE_ACTIVE_DAILY_KEY)) {
            val params = hashMapOf(
                "device_type" to deviceType,
                "firmware_version" to firmwareVersion,
                "device_firmware" to "${deviceType}_$firmwareVersion"
            )
            AnalyticsUtils.addEvent("device_active_daily", params)
            saveUniqueEventToPrefs(context, DEVICE_ACTIVE_DAILY_KEY)
            Log.e(LOG, "DEVICE_ACTIVE_DAILY_KEY - $params")
        }
    }

    private fun sendDMCGroupDailyEvent(members: Int) {
        if (checkIfUniqueEventPerDay(DMC_GROUP_DAILY_KEY)) {
            val params = hashMapOf("device_type" to deviceType, "members" to "${members}")
            AnalyticsUtils.addEvent("dmc_group_daily", params)
            saveUniqueEventToPrefs(context, DMC_GROUP_DAILY_KEY)
            Log.e(LOG, "DMC_GROUP_DAILY_KEY - $params")
        }
    }

    /**
     * Set before the per-day check, so the event is triggered at most once per instance even when
     * today's send is skipped.
     */
    private fun sendDMCGroupActiveDailyEvent() {
        firstUpdateReceived = true
        if (checkIfUniqueEventPerDay(DMC_GROUP_ACTIVE_DAILY_KEY)) {
            // delay for 2 min before sending the active members count

            GlobalScope.launch(Dispatchers.IO) {
                // Sends whatever activeMembers holds when the 2 minutes end. The day is saved only
                // after the send, so the mark is lost if the process ends during the wait.
                delay(DMC_ACTIVE_MEMBERS_DELAY)
                val params = hashMapOf(
                    "device_type" to deviceType,
                    "active_members" to "${activeMembers}"
                )
                AnalyticsUtils.addEvent("dmc_group_active_daily", params)
                saveUniqueEventToPrefs(context, DMC_GROUP_ACTIVE_DAILY_KEY)
                Log.e(LOG, "DMC_GROUP_ACTIVE_DAILY_KEY - $params")
            }
        }
    }

    private fun sendIntercomDailyEvent(connectedChannelsTypes: HashSet<BluetoothRider>) {
        if (checkIfUniqueEventPerDay(IC_DAILY_KEY)) {
            val params = hashMapOf(
                "device_type" to deviceType,
                "paired_channels" to "${getChannelsTypesEventList(connectedChannelsTypes)}"
            )
            AnalyticsUtils.addEvent("ic_daily", params)
            saveUniqueEventToPrefs(context, IC_DAILY_KEY)
            Log.e(LOG, "IC_DAILY_KEY - $params")
        }
    }

    private fun sendIntercomActiveCallEvent(activeChannel: ChannelType) {
        val params =
            hashMapOf("device_type" to deviceType, "active_channel" to activeChannel.name)
        AnalyticsUtils.addEvent("ic_call_active", params)
        Log.e(LOG, "IC_ACTIVE_CALL - $params")
    }


    fun setIsCardoTester(context: Context) {
        val sharedPrefs = getSharedPreferences(context)
        sharedPrefs.edit().putBoolean("is_cardo_tester", true).apply()
        AnalyticsUtils.setUserProperty("is_cardo_tester", "true")
    }

    fun removeIsCardoTester(context: Context) {
        val sharedPrefs = getSharedPreferences(context)
        sharedPrefs.edit().remove("is_cardo_tester").apply()
        // Removing the key reads back as false through getIsCardoTester's default.
        AnalyticsUtils.setUserProperty("is_cardo_tester", "false")
    }

    fun getIsCardoTester(context: Context): Boolean {
        val sharedPrefs = getSharedPreferences(context)
        return sharedPrefs.getBoolean("is_cardo_tester", false)
    }

    /**
     * Removes the list brackets, e.g. riders on channels 0 and 2 give "rider_a, rider_c". Order
     * follows HashSet iteration, and unknown or missing indexes appear as "null".
     */
    private fun getChannelsTypesEventList(connectedChannelsTypes: HashSet<BluetoothRider>): String =
        connectedChannelsTypes.map { rider -> rider.channel?.index?.let { ChannelType.from(it) } }.toString().removePrefix(
            "["
        ).removeSuffix(
            "]"
        )

    /**
     * Both day-of-year and year must match, because day-of-year alone repeats every year. Returns
     * true when the key has never been saved, since the default of 0 gives a 1970 date.
     */
    fun checkIfUniqueEventPerDay(key: String): Boolean {
        val sharedPrefDate = getSavedDateForUniqueEventFromPrefs(context, key)
        // True means no event with this key has been recorded for currentDate's calendar day.
        return !(sharedPrefDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR) &&
                sharedPrefDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR))
    }

    private fun getSavedDateForUniqueEventFromPrefs(
        context: Context,
        key: String
    ): Calendar {
        // The missing-key default of 0 is the epoch, which never matches the current day.
        val time: Long = getSharedPreferences(context).getLong(key, 0)
        val date: Calendar = Calendar.getInstance()
        date.timeInMillis = time
        return date
    }

    private fun saveUniqueEventToPrefs(context: Context, key: String) =
        getSharedPreferences(context).edit().putLong(key, currentDate.timeInMillis).apply()

    private fun getSharedPreferences(context: Context) =
        context.getSharedPreferences("com.weldetro.smartset.prefs", Context.MODE_PRIVATE)

    private enum class SpeedDialUpdateValue {
        new, updated
    }

    private enum class FavoriteDialType(val index: Int) {
        favorite1(1), favorite2(2), favorite3(3);

        companion object {
            fun from(findValue: Int): FavoriteDialType? = values().find { it.index == findValue }
        }
    }

    private enum class ChannelType(val index: Int) {
        rider_a(0), rider_b(1), rider_c(2), conference(3);

        companion object {
            fun from(findValue: Int): ChannelType? = values().find { it.index == findValue }
        }
    }


}
