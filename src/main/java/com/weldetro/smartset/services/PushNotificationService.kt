/*
 * Receives Firebase tokens and messages, and routes tapped-notification extras to a web page, a
 * firmware-update popup or an app screen. New tokens are saved, and every message's data goes to
 * the silent manager; the visible manager runs only when a title and a body are both present. Tap
 * extras enter through checkIfURLNotificationData, which stores them in the shared static
 * pendingData and pings the registered listener. processNotificationData then consumes them only
 * while the device is CONNECTED, and it rebuilds the allowed screens from device capabilities
 * before launching one.
 */
package com.weldetro.smartset.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.data.notifications.managers.PushNotificationManager
import com.weldetro.smartset.data.notifications.managers.SilentNotificationManager
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.listener.ShowUpdateFWDialogListener
import com.weldetro.smartset.mvp.home.ChangeActivityType
import com.weldetro.smartset.mvp.home.ChangeActivityType.INTERCOM
import com.weldetro.smartset.mvp.home.ChangeActivityType.MUSIC
import com.weldetro.smartset.mvp.home.ChangeActivityType.PHONE
import com.weldetro.smartset.mvp.home.ChangeActivityType.QUICK_ACCESS
import com.weldetro.smartset.mvp.home.ChangeActivityType.RADIO
import com.weldetro.smartset.mvp.home.ChangeActivityType.SETTINGS
import com.weldetro.smartset.mvp.intercom.IntercomActivity
import com.weldetro.smartset.mvp.music.activity.MusicActivity
import com.weldetro.smartset.mvp.phone.PhoneActivityOld
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity
import com.weldetro.smartset.mvp.radio.RadioActivity
import com.weldetro.smartset.mvp.settings.SettingsMainActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.fw.LatestFWVersionInfoSharedPrefs
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.cancel
import org.koin.android.ext.android.inject

class PushNotificationService : FirebaseMessagingService() {

    companion object {

        const val TAG = "PushNotificationService"
        const val URL_KEY = "link_url"
        const val SCREEN_KEY = "screen_id"
        const val NEW_FW_KEY = "new_fw"

        /**
         * Shared by every caller of the companion. It is set by checkIfURLNotificationData and
         * cleared only at the end of a connected processNotificationData call.
         */
        private var pendingData: Bundle? = null
        private var listener: NotificationDataListener? = null
        /**
         * Stays empty until onCheckDeviceCapabilities finds capabilities. While it is empty,
         * onLaunchActivity rejects every screen.
         */
        private var allowedActivities = emptyList<ChangeActivityType>()

        /**
         * A URL wins over the other keys: its page opens and true returns even if screen_id or
         * new_fw are also present. For screen or firmware extras, the data is stored even with no
         * listener, but the result is true only when a listener exists.
         */
        fun checkIfURLNotificationData(context: Context, intent: Intent?): Boolean {
            if (intent?.extras?.getString(URL_KEY) != null) {
                ChromeCustomTabsUtils.openURL(context, intent.extras?.getString(URL_KEY))
                return true
            }

            if (intent?.extras?.getString(NEW_FW_KEY) != null
                || intent?.extras?.getString(SCREEN_KEY) != null
            ) {
                pendingData = intent?.extras
                // The inner return true leaves the whole function from inside let; with no
                // listener the elvis gives false.
                return listener?.let { listener ->
                    listener.updateNotificationData()
                    return true
                } ?: false
            }

            return false
        }

        /**
         * Only one listener is kept, so each call replaces the previous one.
         */
        fun setupListener(listener: NotificationDataListener) {
            this.listener = listener
        }

        fun removeListener() {
            this.listener = null
        }

        /**
         * The firmware prefs are cleared on every call that has new_fw pending, even when not
         * connected. The data is kept in that case, so the clearing repeats on later calls.
         */
        fun processNotificationData(context: Context) {
            pendingData?.let {
                if (it.getString(NEW_FW_KEY) != null) {
                    LatestFWVersionInfoSharedPrefs(context).clearedUniqueNewFWPrefs()
                }
            }

            // When not connected nothing else runs and pendingData survives for a later call.
            if (Device.getConnectionService().connectionState == ConnectionState.CONNECTED) {
                // This must run before onLaunchActivity so the allowed list matches the current
                // device.
                onCheckDeviceCapabilities()

                pendingData?.getString(SCREEN_KEY)?.let {
                    onLaunchActivity(context, ChangeActivityType.fromString(it))
                }

                pendingData?.let {
                    // The popup appears only if the context implements ShowUpdateFWDialogListener;
                    // otherwise it is skipped.
                    if (it.getString(NEW_FW_KEY) != null) {
                        (context as? ShowUpdateFWDialogListener)?.handleShowingFWUpdatePopup()
                    }
                }

                // The data is cleared even if the screen was filtered out or no popup was shown.
                pendingData = null
            }
        }

        private fun onLaunchActivity(context: Context, type: ChangeActivityType) {
            // For example, on a device with neither intercom nor FM, a screen_id mapping to
            // INTERCOM or RADIO opens nothing.
            if (!allowedActivities.contains(type)) return

            val intent = when (type) {
                ChangeActivityType.QUICK_ACCESS -> {
                    Intent(context, QuickAccessActivity::class.java)
                }
                ChangeActivityType.INTERCOM -> {
                    Intent(context, IntercomActivity::class.java)
                }
                ChangeActivityType.MUSIC -> {
                    Intent(context, MusicActivity::class.java)
                }
                ChangeActivityType.PHONE -> {
                    Intent(context, PhoneActivityOld::class.java)
                }
                ChangeActivityType.RADIO -> {
                    Intent(context, RadioActivity::class.java)
                }
                ChangeActivityType.SETTINGS -> {
                    Intent(context, SettingsMainActivity::class.java)
                }
            }

            context.startActivity(intent)
        }

        // Screens a notification may open depend on whether the device has intercom and FM radio
        private fun onCheckDeviceCapabilities() {
            // If there is no current config or no capabilities service, the previous list stays.
            // The four branches work out as follows: intercom with FM allows all listed screens,
            // intercom alone drops RADIO, FM alone drops INTERCOM, and neither drops both. Order
            // inside each list is irrelevant because only contains is used.
            Device.getDeviceConfigsService().getDeviceConfigsDataHolder()
                .currentValue
                ?.deviceCapabilitiesService
                ?.let { deviceCapabilitiesService ->
                    if (deviceCapabilitiesService.hasIntercom()) {
                        if (deviceCapabilitiesService.isFMSupport()) {
                            allowedActivities = arrayListOf(
                                QUICK_ACCESS,
                                INTERCOM,
                                MUSIC,
                                PHONE,
                                RADIO,
                                SETTINGS
                            )
                        } else {
                            allowedActivities = arrayListOf(
                                QUICK_ACCESS,
                                PHONE,
                                INTERCOM,
                                MUSIC,
                                SETTINGS
                            )
                        }
                    } else if (deviceCapabilitiesService.isFMSupport()) {
                        allowedActivities = arrayListOf(
                            SETTINGS,
                            QUICK_ACCESS,
                            PHONE,
                            MUSIC,
                            RADIO
                        )
                    } else {
                        allowedActivities = arrayListOf(
                            QUICK_ACCESS,
                            MUSIC,
                            PHONE,
                            SETTINGS
                        )
                    }
                }
        }
    }

    /**
     * Koin resolves these lazily, on first access.
     */
    private val pushTokenDataSource: PushTokenDataSource by inject()
    private val silentNotificationManager: SilentNotificationManager by inject()
    private val pushNotificationManager: PushNotificationManager by inject()

    override fun onNewToken(token: String) {
        // The full token is written to the debug log.
        Log.d(TAG, "onNewToken, token: $token")
        pushTokenDataSource.savePushToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d(TAG, "onMessageReceived, Message Data Body: ${message.data}")
        // Every message reaches the silent manager, whether or not it carries a visible
        // notification.
        silentNotificationManager.process(message.data)
        // Both title and body must be non-null, so the empty-string fallbacks below never apply.
        message.notification?.title?.let {
            message.notification?.body?.let {
                pushNotificationManager.process(
                    message.notification?.title ?: "",
                    message.notification?.body ?: "",
                    message.data
                )
            }
        }
    }

    override fun onDestroy() {
        // This is the coroutine cancel extension, so the manager's scope and its running jobs stop
        // before the service is torn down.
        silentNotificationManager.cancel()
        super.onDestroy()
    }
}
