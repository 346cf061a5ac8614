/*
 * Posts and cancels system notifications for default messages, crash-detection events, firmware
 * update prompts and incoming calls. Each show method first registers a notification channel, then
 * asks PushNotificationFactory for a Notification, then posts it through the platform
 * NotificationManager under a fixed id from the constants at the bottom. The matching cancel
 * method removes it by that same id. Default messages use appChannelId itself as their channel,
 * calls use appChannelId plus 1011, and crash-detection, force-update and contact messages all
 * share one channel of appChannelId plus 1009. Reposting under an id replaces the earlier
 * notification instead of adding a second one.
 */
package com.weldetro.smartset.data.managers.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.Service
import android.content.Context
import android.content.Intent
import com.weldetro.smartset.R
import com.weldetro.smartset.data.factories.notification.PushNotificationFactory
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContactStatus
import com.weldetro.smartset.domain.models.notification.NotificationType
import com.weldetro.smartset.extensions.getBitmapFromUrl
import com.weldetro.smartset.services.audio.AudioRecorderService
import com.weldetro.smartset.services.push.PushNotificationService
import android.app.NotificationManager as NativeNotificationManager

class PushNotificationManager(
    private val appChannelId: String,
    private val notificationManager: NativeNotificationManager,
    private val pushNotificationFactory: PushNotificationFactory,
    private val context: Context
) : NotificationManager {

    /**
     * Every default message is posted under id 0, so a new one replaces any default notification
     * still on screen.
     */
    fun showDefaultNotification(title: String, message: String, data: Map<String, String>) {
        // The channel must exist before notify; creating a channel that already exists keeps the
        // existing one, so this runs on every call.
        createDefaultChannelIfNeeded()

        val pushNotification = pushNotificationFactory.buildDefaultNotification(title, message, data)
        notificationManager.notify(NOTIFICATION_ID_DEFAULT, pushNotification)
    }

    /**
     * Call this again with a new timerTick to update the countdown, because it reposts under the
     * same alarm id 1005.
     */
    fun showCrashDetectionNotification(
        timerTick: String,
        openIntent: Intent,
        cancelIntent: Intent
    ) {
        // String concatenation of the id, so an appChannelId of "app" yields the channel
        // "app1009".
        val channelId = appChannelId + NOTIFICATION_ID_CRASH_DETECTION
        createCrashDetectionChannel(notificationManager, channelId)

        val notification = pushNotificationFactory.buildCrashDetectionNotification(
            timerTick,
            openIntent,
            cancelIntent,
            channelId
        )
        notificationManager.notify(NOTIFICATION_ID_CRASH_DETECTION_ALARM, notification)
    }

    fun showIncomingVoipCallNotification(
        openIntent: Intent,
        accept: Intent,
        decline: Intent,
        groupImageUrl: String?,
        groupName: String?
    ) {
        // Channel creation and posting happen only inside this callback, so nothing shows until
        // getBitmapFromUrl invokes it; if cancelVoipIncomingCall runs before then, the
        // notification is still posted afterwards.
        context.getBitmapFromUrl(groupImageUrl) { bitmap ->
            val channelId = appChannelId + NOTIFICATION_ID_INCOMING_VOIP
            createVoipNotificationChannel(notificationManager, channelId)

            val notification = pushNotificationFactory.buildIncomingVoipNotification(
                openIntent,
                accept,
                decline,
                channelId,
                bitmap,
                groupName
            )
            // 1011 serves both as the channel suffix and as the notification id.
            notificationManager.notify(NOTIFICATION_ID_INCOMING_VOIP, notification)
        }
    }

    fun cancelCrashDetectionNotification() {
        cancelNotification(NOTIFICATION_ID_CRASH_DETECTION_ALARM)
    }

    fun cancelVoipIncomingCall() {
        cancelNotification(NOTIFICATION_ID_INCOMING_VOIP)
    }

    /**
     * Firmware prompts reuse the high-importance crash-detection channel rather than the default
     * one.
     */
    fun showForceUpdateFwNotification() {
        val channelId = appChannelId + NOTIFICATION_ID_CRASH_DETECTION
        createCrashDetectionChannel(notificationManager, channelId)

        val pushNotification = pushNotificationFactory.buildForceUpdateFwNotification(channelId)
        notificationManager.notify(NOTIFICATION_ID_FORCE_UPDATE_FW, pushNotification)
    }

    fun cancelForceUpdateFwNotification() {
        cancelNotification(NOTIFICATION_ID_FORCE_UPDATE_FW)
    }

    fun showCrashDetectionCanceledNotification() {
        val channelId = appChannelId + NOTIFICATION_ID_CRASH_DETECTION
        createCrashDetectionChannel(notificationManager, channelId)

        val pushNotification =
            pushNotificationFactory.buildCrashDetectionCanceledNotification(channelId)
        notificationManager.notify(NOTIFICATION_ID_CRASH_DETECTION_CANCELED, pushNotification)
    }

    fun cancelCrashDetectionCanceledNotification() {
        cancelNotification(NOTIFICATION_ID_CRASH_DETECTION_CANCELED)
    }

    fun showCrashDetectionContactNotification() {
        val channelId = appChannelId + NOTIFICATION_ID_CRASH_DETECTION
        createCrashDetectionChannel(notificationManager, channelId)

        val pushNotification = pushNotificationFactory.buildCrashDetectionContactNotification(channelId)
        notificationManager.notify(NOTIFICATION_ID_CRASH_DETECTION_CONTACT, pushNotification)
    }

    fun cancelCrashDetectionContactNotification() {
        cancelNotification(NOTIFICATION_ID_CRASH_DETECTION_CONTACT)
    }

    /**
     * Posts a notification built elsewhere; an id equal to one of the constants below replaces
     * that notification.
     */
    fun notify(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
    }

    fun cancelNotification(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    /**
     * AudioRecorderService maps to 1004 and PushNotificationService to 0, the same id as default
     * notifications, so those two replace each other; any other Service throws.
     */
    fun getNotificationIdForService(service: Service): Int {
        return when (service) {
            is AudioRecorderService -> NOTIFICATION_ID_RECORDER
            is PushNotificationService -> NOTIFICATION_ID_DEFAULT
            else -> throw IllegalArgumentException("Notification id for the service ${service.javaClass.simpleName} is unknown")
        }
    }

    fun createDefaultChannelIfNeeded() {
        ensureChannelCreatedCompat(notificationManager, appChannelId)
    }

    /**
     * This channel is rebuilt with the same name and description on every crash, contact or
     * firmware notification.
     */
    private fun createCrashDetectionChannel(
        notificationManager: NativeNotificationManager,
        channelId: String
    ) {
        val channel = NotificationChannel(
            channelId,
            "Crash detection alarm",
            NativeNotificationManager.IMPORTANCE_HIGH
        ).apply {
            description =
                "This notification is used to notify the user about the potential crash"
        }
        notificationManager.createNotificationChannel(channel)
    }

    private fun createVoipNotificationChannel(
        notificationManager: NativeNotificationManager,
        channelId: String
    ) {
        val channel = NotificationChannel(
            channelId,
            "Call Notifications",
            NativeNotificationManager.IMPORTANCE_HIGH
        ).apply {
            description =
                "This notification is created to notify user about incoming call"
            enableVibration(true)
            enableLights(true)
            // Platform format alternating off and on times in milliseconds: wait 0, vibrate 500,
            // pause 1000. The system keeps a channel's first vibration and light settings, so
            // changing them has no effect where the channel already exists.
            vibrationPattern = longArrayOf(0, 500, 1000)
        }
        notificationManager.createNotificationChannel(channel)
    }

    private fun ensureChannelCreatedCompat(
        notificationManager: NativeNotificationManager,
        channelId: String
    ) {
        // Default importance, which is lower than the high importance given to the crash and call
        // channels.
        val channelImportance = NativeNotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel(
            channelId,
            "Cardo Connect Notification",
            channelImportance
        )

        notificationManager.createNotificationChannel(channel)
    }

    fun showContactStatusChangedNotification(emergencyContactStatus: EmergencyContactStatus?) {
        // A null status returns before any channel is created or notification posted.
        if (emergencyContactStatus == null) return
        createDefaultChannelIfNeeded()

        // The text is passed as the title; any status other than REJECTED gives an empty string,
        // and a notification is still posted.
        val text = when (emergencyContactStatus) {
            EmergencyContactStatus.REJECTED -> context.getString(R.string.crashDetNotificationOptOut)
            else -> ""
        }

        // The body text is left at the factory's default value
        val notification = pushNotificationFactory.buildDefaultNotification(
            text,
            notificationType = NotificationType.USER_CONTACT_STATUS_CHANGED
        )

        notificationManager.notify(NOTIFICATION_ID_CRASH_DETECTION_CONTACT_STATUS_CHANGED, notification)
    }

    fun cancelContactStatusChangedNotification() {
        cancelNotification(NOTIFICATION_ID_CRASH_DETECTION_CONTACT_STATUS_CHANGED)
    }
}

/**
 * Every constant is distinct; 1009 is used only as a channel-id suffix and is never posted as a
 * notification id.
 */
private const val NOTIFICATION_ID_DEFAULT = 0
private const val NOTIFICATION_ID_RECORDER = 1004
private const val NOTIFICATION_ID_CRASH_DETECTION_ALARM = 1005
private const val NOTIFICATION_ID_CRASH_DETECTION_CANCELED = 1006
private const val NOTIFICATION_ID_CRASH_DETECTION_CONTACT = 1007
private const val NOTIFICATION_ID_CRASH_DETECTION_CONTACT_STATUS_CHANGED = 1008
private const val NOTIFICATION_ID_CRASH_DETECTION = 1009
private const val NOTIFICATION_ID_FORCE_UPDATE_FW = 1010
private const val NOTIFICATION_ID_INCOMING_VOIP = 1011
