/*
 * Receives Firebase Cloud Messaging tokens and messages, and routes notification data taken from
 * an intent to a browser tab, a firmware-update popup or a screen. New tokens are stored locally
 * and then sent to the registration repository on an IO coroutine. Each incoming message goes to
 * the silent handler and, when it has a title and body, to the default notification manager.
 * checkIfURLNotificationData stores screen or firmware extras in the shared pendingData and calls
 * the registered listener's updateNotificationData. processNotificationData later uses that data
 * only while the connection is CONNECTED, rebuilding allowedActivities from device capabilities
 * before it launches a screen.
 */
package com.weldetro.smartset.services.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.weldetro.smartset.data.managers.notifications.PushNotificationManager
import com.weldetro.smartset.data.managers.notifications.SilentNotificationManager
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.listener.ShowUpdateFWDialogListener
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.intercom.IntercomActivity
import com.weldetro.smartset.mvp.music.activity.MusicActivity
import com.weldetro.smartset.mvp.phone.PhoneActivityOld
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity
import com.weldetro.smartset.mvp.radio.RadioActivity
import com.weldetro.smartset.mvp.settings.SettingsMainActivity
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.fw.LatestFWVersionInfoSharedPrefs
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PushNotificationService : FirebaseMessagingService(), CoroutineScope {

    /**
     * This job is the parent of coroutines launched from the service, and coroutineContext adds
     * Dispatchers.IO to it, so launch runs off the main thread.
     */
    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    companion object {
        /**
         * Companion state is shared by every caller of these static helpers. pendingData holds the
         * extras of the last screen or firmware intent until processNotificationData clears it
         * while connected.
         */
        private var pendingData: Bundle? = null
        private var listener: NotificationDataListener? = null
        /**
         * The list starts empty, so no screen can launch before a capability check succeeds. If a
         * later check finds no capability data, the list keeps its last value.
         */
        private var allowedActivities: List<ChangeActivityType> = arrayListOf()
        const val SCREEN_KEY = "screen_id"
        const val URL_KEY = "link_url"
        const val NEW_FW_KEY = "new_fw"
        const val TAG = "PushNotificationService"

        /**
         * A link_url extra takes precedence: it is opened and true is returned without touching
         * pendingData. Otherwise new_fw or screen_id extras are saved to pendingData. True is
         * returned only if a listener is registered and has been called. With no listener, the
         * data stays in pendingData and false is returned. Intents without any of the three keys
         * return false.
         */
        fun checkIfURLNotificationData(context: Context, intent: Intent?): Boolean {
            if (intent?.extras?.getString(URL_KEY) != null) {
                ChromeCustomTabsUtils.openURL(context, intent?.extras?.getString(URL_KEY))
                return true
            } else if (intent?.extras?.getString(NEW_FW_KEY) != null || intent?.extras?.getString(
                    SCREEN_KEY
                ) != null
            ) {
                pendingData = intent?.extras
                return if (listener != null) {
                    listener?.updateNotificationData()
                    true
                } else false
            }

            return false
        }

        /**
         * Only one listener is held, and each call replaces the previous one.
         */
        fun setupListener(listener: NotificationDataListener) {
            this.listener = listener
        }

        fun removeListener() {
            listener = null
        }

        /**
         * The firmware prefs are cleared whenever new_fw is pending, even when not connected.
         * Screen launch and the popup happen only while connected. Otherwise pendingData is kept,
         * so a later call can act on it.
         */
        fun processNotificationData(context: Context) {
            if (pendingData != null && pendingData?.getString(NEW_FW_KEY) != null) {
                //clear latest FW version info
                val latestFWVersionInfoSharedPrefs = LatestFWVersionInfoSharedPrefs(context)
                latestFWVersionInfoSharedPrefs.clearedUniqueNewFWPrefs()
            }
            // Setup allowed Activities
            if (Device.connectionService?.connectionState == ConnectionState.CONNECTED) {
                // Checking Device Capabilities
                onCheckDeviceCapabilities()

                if (pendingData?.getString(SCREEN_KEY) != null) {
                    // The screen_id value was checked non-null on the line above. How the string
                    // maps to a type is left to ChangeActivityType.fromString.
                    onLaunchActivity(context, ChangeActivityType.fromString(pendingData?.getString(SCREEN_KEY)!!))
                }

                if (pendingData != null && pendingData?.getString(NEW_FW_KEY) != null) {
                    (context as? ShowUpdateFWDialogListener)?.handleShowingFWUpdatePopup()
                }

                // Clearing here means each pending notification acts at most once, on the first
                // connected call.
                pendingData = null
            }
        }

        /**
         * Types not in allowedActivities return without error. For example, RADIO is ignored when
         * the device lacks FM support, because no capability branch adds it in that case.
         */
        private fun onLaunchActivity(context: Context, type: ChangeActivityType) {
            if (!allowedActivities.contains(type)) {
                return
            }
            var intent: Intent = when (type) {
                ChangeActivityType.INTERCOM -> Intent(context, IntercomActivity::class.java)
                ChangeActivityType.MUSIC -> Intent(context, MusicActivity::class.java)
                ChangeActivityType.PHONE -> Intent(context, PhoneActivityOld::class.java)
                ChangeActivityType.RADIO -> Intent(context, RadioActivity::class.java)
                ChangeActivityType.SETTINGS -> Intent(context, SettingsMainActivity::class.java)
                ChangeActivityType.VOICE_RECORDING -> Intent(context, RecordsListActivity::class.java)
                ChangeActivityType.QUICK_ACCESS -> Intent(context, QuickAccessActivity::class.java)
            }
            context.startActivity(intent)
        }

        /**
         * Builds the allowed screens from two flags: intercom support adds INTERCOM, and FM
         * support adds RADIO. QUICK_ACCESS, PHONE, MUSIC and SETTINGS are in all four lists. List
         * order differs between branches but does not matter, since only contains is used. If the
         * config holder, its current value or its capabilities service is null, the list is left
         * unchanged.
         */
        private fun onCheckDeviceCapabilities() {
            Device.deviceConfigsService?.deviceConfigsDataHolder?.getCurrentValue()?.let {
                it.deviceCapabilitiesService?.let {
                    when {
                        it.hasIntercom() -> {
                            if (it.isFMSupport) {
                                allowedActivities = arrayListOf(
                                    ChangeActivityType.QUICK_ACCESS,
                                    ChangeActivityType.INTERCOM,
                                    ChangeActivityType.MUSIC,
                                    ChangeActivityType.PHONE,
                                    ChangeActivityType.RADIO,
                                    ChangeActivityType.SETTINGS
                                )
                            } else {
                                allowedActivities = arrayListOf(
                                    ChangeActivityType.QUICK_ACCESS,
                                    ChangeActivityType.PHONE,
                                    ChangeActivityType.INTERCOM,
                                    ChangeActivityType.MUSIC,
                                    ChangeActivityType.SETTINGS
                                )
                            }
                        }
                        // The two when branches are complements, so exactly one of them assigns
                        // the list.
                        !it.hasIntercom() -> {
                            if (it.isFMSupport) {
                                allowedActivities = arrayListOf(ChangeActivityType.SETTINGS, ChangeActivityType.QUICK_ACCESS, ChangeActivityType.PHONE, ChangeActivityType.MUSIC, ChangeActivityType.RADIO)
                            } else {
                                allowedActivities = arrayListOf(ChangeActivityType.QUICK_ACCESS, ChangeActivityType.MUSIC, ChangeActivityType.PHONE, ChangeActivityType.SETTINGS)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These dependencies are resolved lazily from Koin on first access.
     */
    private val pushTokenDataSource: PushTokenDataSource by inject()
    private val silentNotificationManager : SilentNotificationManager by inject()
    private val pushNotificationManager: PushNotificationManager by inject()
    private val registrationRepository: RegistrationRepository by inject()

    /**
     * The token is saved locally before the coroutine starts, so storing it does not depend on the
     * backend update.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "onNewToken, token: ${token}")
        pushTokenDataSource.savePushToken(token)
        //Attempt sending token to backend
        launch {
            registrationRepository.updateUserInfo(
                UserInfoParam(
                    pushToken = PushToken(token = token)
                )
            )
        }
    }

    /**
     * Every message goes to the silent handler first. A visible notification is shown only when
     * the notification part has both a title and a body, and the data map is passed along with
     * them.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        Log.d(TAG, "onMessageReceived, Message Data Body: ${message.data}")
        //Process Silent Notification
        silentNotificationManager.process(message.data)
        //Process Default Notification
        message.notification?.title?.let { title ->
            message.notification?.body?.let {
                message.data?.let { data ->
                    //Show notification
                    pushNotificationManager.showDefaultNotification(
                        title,
                        it,
                        data
                    )
                }
            }
        }
    }

    /**
     * The silent manager is cancelled before super.onDestroy.
     */
    override fun onDestroy() {
        silentNotificationManager.cancel()
        super.onDestroy()
    }
}
