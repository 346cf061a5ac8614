/*
 * Builds Android Notification objects for default pushes, voice recording, crash-detection
 * countdowns, incoming VoIP calls and firmware-update prompts, but never posts them. Public
 * builders wrap the caller's Intents in PendingIntents through small private helpers, then hand
 * off to shared private builders that set icon, channel, sound and flags. The two constructor
 * values, the default channel id and the Context, are the only shared state; some builders take an
 * explicit channel id instead. The VoIP path picks CallStyle on API 31 and above and custom
 * RemoteViews below it.
 */
package com.weldetro.smartset.data.factories.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.models.notification.NotificationType
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.onboarding.OnBoardingActivity
import com.weldetro.smartset.mvp.splash.SplashActivity
import com.weldetro.smartset.mvp.voice_recording.recording.RecordingActivity
import com.weldetro.smartset.utils.system.FLAG_UPDATE_CURRENT_COMPAT

/**
 * The request code is part of a PendingIntent's identity. Accept and decline intents that differ
 * only in extras would otherwise collapse into one PendingIntent, so each gets its own code.
 */
const val VOIP_ACCEPT_CALL_REQUEST_CODE = 1001
const val VOIP_DECLINE_CALL_REQUEST_CODE = 1002

class PushNotificationFactory(
    private val appChannelId: String,
    private val context: Context,
) {
    /**
     * Every entry of data becomes a string extra on a SplashActivity intent, so tapping the
     * notification opens the splash with that payload. The notification uses the default channel
     * and the default notification sound, and it cancels itself on tap.
     */
    fun buildDefaultNotification(
        title: String,
        message: String,
        data: Map<String, String>,
    ): Notification {
        val activityIntent = buildActivityIntent(data)
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        return buildSimpleNotification(
            title = title,
            message = message,
            channelId = appChannelId,
            iconResInt = R.drawable.ic_push_notification,
            soundUri = soundUri,
            intent = activityIntent
        )
    }

    /**
     * Only USER_CONTACT_STATUS_CHANGED gets a tap target (CrashDetectionActivity). Every other
     * type passes a null intent, so buildSimpleNotification leaves the content intent unset and a
     * tap opens nothing.
     */
    fun buildDefaultNotification(
        title: String = "",
        message: String = "",
        notificationType: NotificationType
    ): Notification {
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
       val intent = when (notificationType) {
           NotificationType.USER_CONTACT_STATUS_CHANGED -> Intent(context, CrashDetectionActivity::class.java)
           else -> null
       }

        // Request code 0 means every notification built here for that type shares one
        // PendingIntent.
        val pIntent = intent?.let { PendingIntent.getActivity(context, 0, it, FLAG_UPDATE_CURRENT_COMPAT) }

        return buildSimpleNotification(
            title = title,
            message = message,
            channelId = appChannelId,
            iconResInt = R.drawable.ic_push_notification,
            soundUri = soundUri,
            intent = pIntent,
        )
    }

    /**
     * data defaults to null, which gives request code 0. An empty map also hashes to 0, so null
     * and empty data share the same PendingIntent.
     */
    private fun buildActivityIntent(
        data: Map<String, String>? = null
    ): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
        data?.let { dataBundle ->
            dataBundle.forEach {
                intent.putExtra(it.key, it.value)
            }
        }

        // The request code is derived from data, so notifications built here with different data
        // keep separate PendingIntents and their own extras.
        return PendingIntent.getActivity(context, data?.hashCode() ?: 0, intent, FLAG_UPDATE_CURRENT_COMPAT)
    }

    /**
     * The notification is silent and ongoing, and it returns to RecordingActivity on tap. The
     * caller's actions are appended in list order, so the first action appears first.
     */
    fun buildRecorderNotification(actions: List<NotificationCompat.Action>): Notification {
        val intent = Intent(context, RecordingActivity::class.java)
        val pIntent = PendingIntent.getActivity(context, 0, intent, FLAG_UPDATE_CURRENT_COMPAT)

        return buildSilentOngoingNotification(
            title = context.getString(R.string.voiceRecordingRecordingNotificationTitle),
            message = context.getString(R.string.voiceRecordingRecordingNotificationDescription),
            channelId = appChannelId,
            color = context.getColor(R.color.deprecated_statusBarColor),
            iconResInt = R.drawable.ic_push_notification,
            intent = pIntent,
            actions = actions
        )
    }

    private fun broadcastPendingIntent(requestCode: Int, intent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * The request code is fixed at 0. Service intents from this helper that are filter-equal
     * therefore resolve to the same PendingIntent.
     */
    private fun servicePendingIntent(intent: Intent): PendingIntent {
        return PendingIntent.getService(context, 0, intent, FLAG_UPDATE_CURRENT_COMPAT)
    }

    /**
     * requestCode defaults to 0. Callers pass distinct codes where two intents to the same
     * component must stay separate, as accept and decline do.
     */
    private fun activityPendingIntent(intent: Intent, requestCode: Int = 0): PendingIntent {
        return PendingIntent.getActivity(context, requestCode, intent, FLAG_UPDATE_CURRENT_COMPAT)
    }

    /**
     * A tap launches openNotificationIntent as an activity, while the cancel button starts
     * cancelButtonIntent as a service. timerTick is written into the RemoteViews once, so showing
     * a new value means building and posting a fresh notification.
     */
    fun buildCrashDetectionNotification(
        timerTick: String,
        openNotificationIntent: Intent,
        cancelButtonIntent: Intent,
        channelId: String,
    ): Notification {
        val color = context.getColor(R.color.deprecated_statusBarColor)
        val contentTapPending = activityPendingIntent(openNotificationIntent)
        val cancelBtnPending = servicePendingIntent(cancelButtonIntent)

        return buildCrashDetectionNotification(
            timerTick = timerTick,
            channelId = channelId,
            color = color,
            icon = R.drawable.ic_push_notification,
            intent = contentTapPending,
            cancelIntent = cancelBtnPending
        )
    }

    fun buildIncomingVoipNotification(
        openNotificationIntent: Intent,
        acceptButtonIntent: Intent,
        declineButtonIntent: Intent,
        channelId: String,
        groupImageBitmap: Bitmap?,
        groupName: String?,
    ): Notification {
        // Notification.CallStyle exists only from API 31 (S), so older devices fall back to custom
        // layouts. Both branches build the same three PendingIntents: content tap with code 0,
        // accept with 1001 and decline with 1002.
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val color = context.getColor(R.color.deprecated_statusBarColor)
            val contentTapPending = activityPendingIntent(openNotificationIntent)
            val acceptPending = activityPendingIntent(acceptButtonIntent, VOIP_ACCEPT_CALL_REQUEST_CODE)
            val declinePending = activityPendingIntent(declineButtonIntent, VOIP_DECLINE_CALL_REQUEST_CODE)

            builtVoipCallingNotificationAndroidS(
                channelId, color, contentTapPending, acceptPending, declinePending,
                groupImageBitmap = groupImageBitmap,
                groupName = groupName
            )
        } else {
            val color = context.getColor(R.color.deprecated_statusBarColor)
            val contentTapPending = activityPendingIntent(openNotificationIntent)
            val acceptPending = activityPendingIntent(acceptButtonIntent, VOIP_ACCEPT_CALL_REQUEST_CODE)
            val declinePending = activityPendingIntent(declineButtonIntent, VOIP_DECLINE_CALL_REQUEST_CODE)

            builtVoipCallingNotification(
                channelId, color, contentTapPending, acceptPending, declinePending,
                groupImageBitmap = groupImageBitmap,
                groupName = groupName
            )
        }
        return notification
    }

    /**
     * This is the pre-S call UI: small and expanded custom layouts carry the answer and decline
     * buttons. The vibration pattern waits 0 ms, vibrates 500 ms, then pauses 1000 ms. Ongoing
     * with no auto-cancel keeps it on screen until the caller cancels it. The full-screen intent
     * with high priority lets it appear over the lock screen.
     */
    private fun builtVoipCallingNotification(
        channelId: String,
        color: Int,
        intent: PendingIntent,
        acceptIntent: PendingIntent,
        declineIntent: PendingIntent,
        groupImageBitmap: Bitmap?,
        groupName: String?,
    ): Notification {
        return NotificationCompat.Builder(context, channelId)
            .setColorized(true)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(createIncomingVoipRemoteView(
                layoutResInt = R.layout.notification_incoming_voip_call_small,
                acceptIntent = acceptIntent,
                declineIntent = declineIntent,
                imageBitmap = groupImageBitmap,
                groupName = groupName,
            ))
            .setCustomBigContentView(createIncomingVoipRemoteView(
                layoutResInt = R.layout.notification_incoming_voip_call,
                acceptIntent = acceptIntent,
                declineIntent = declineIntent,
                imageBitmap = groupImageBitmap,
                groupName = groupName,
            ))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(color)
            .setVibrate(longArrayOf(0, 500, 1000))
            .setAutoCancel(false)
            .setOngoing(true)
            .setFullScreenIntent(intent, true)
            .build()
    }

    /**
     * groupName and groupImageBitmap describe the caller as a Person, and a null bitmap leaves the
     * icon unset. forIncomingCall takes the decline intent before the answer intent, and the
     * arguments follow that order. The small icon here is ic_call, unlike the pre-S path.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun builtVoipCallingNotificationAndroidS(
        channelId: String,
        color: Int,
        intent: PendingIntent,
        acceptIntent: PendingIntent,
        declineIntent: PendingIntent,
        groupImageBitmap: Bitmap?,
        groupName: String?,
    ): Notification {
        val callerPerson = Person.Builder()
            .setName(groupName)
            .setImportant(true)
            .setIcon(groupImageBitmap?.let { Icon.createWithBitmap(groupImageBitmap) })
            .build()

        return Notification.Builder(context, channelId)
            .setColorized(true)
            .setStyle(Notification.CallStyle.forIncomingCall(callerPerson, declineIntent, acceptIntent))
            .setSmallIcon(R.drawable.ic_call)
            .setColor(color)
            .setAutoCancel(false)
            .setOngoing(true)
            .setFullScreenIntent(intent, true)
            .build()
    }

    /**
     * This overload differs from the public one only by parameters. It uses PRIORITY_MAX and the
     * same text and cancel intent for both collapsed and expanded layouts.
     */
    private fun buildCrashDetectionNotification(
        timerTick: String,
        channelId: String,
        color: Int,
        @DrawableRes icon: Int,
        intent: PendingIntent,
        cancelIntent: PendingIntent,
    ): Notification {
        return NotificationCompat.Builder(context, channelId)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(createCrashDetectedRemoteView(
                layoutResInt = R.layout.notification_crash_detected_small,
                timerTick = timerTick,
                cancelIntent = cancelIntent,
            ))
            .setCustomBigContentView(createCrashDetectedRemoteView(
                layoutResInt = R.layout.notification_crash_detected_big,
                timerTick = timerTick,
                cancelIntent = cancelIntent,
            ))
            .setSmallIcon(icon)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setColor(color)
            .setAutoCancel(false)
            .setOngoing(true)
            .setFullScreenIntent(intent, true)
            .build()
    }

    /**
     * One helper fills both crash layouts, so each layout must contain timerTextView and
     * cancel_button.
     */
    private fun createCrashDetectedRemoteView(
        @LayoutRes layoutResInt: Int,
        timerTick: String,
        cancelIntent: PendingIntent,
    ): RemoteViews {
        val customView = RemoteViews(context.packageName, layoutResInt)
        customView.setTextViewText(R.id.timerTextView, timerTick)
        customView.setOnClickPendingIntent(R.id.cancel_button, cancelIntent)
        return customView
    }

    /**
     * Both call layouts must contain answer_btn, decline_btn, photo and notification_title,
     * because this helper fills the same ids in each.
     */
    private fun createIncomingVoipRemoteView(
        @LayoutRes layoutResInt: Int,
        acceptIntent: PendingIntent,
        declineIntent: PendingIntent,
        imageBitmap: Bitmap?,
        groupName: String?,
    ): RemoteViews {
        val customView = RemoteViews(context.packageName, layoutResInt)
        customView.setOnClickPendingIntent(R.id.answer_btn, acceptIntent)
        customView.setOnClickPendingIntent(R.id.decline_btn, declineIntent)
        customView.setImageViewBitmap(R.id.photo, imageBitmap)
        customView.setTextViewText(R.id.notification_title, groupName)
        return customView
    }

    /**
     * The notification has a title only and no tap action or explicit sound. Auto-cancel lets the
     * user dismiss it.
     */
    fun buildCrashDetectionCanceledNotification(
        channelId: String,
    ): Notification {
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(context.getString(R.string.crashDetNotificationCrashCanceled))
            .setAutoCancel(true)
            .build()
    }

    /**
     * This is the same title-only shape as the canceled notice, with the contact-notified text.
     */
    fun buildCrashDetectionContactNotification(
        channelId: String,
    ): Notification {
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(context.getString(R.string.crashDetNotificationContactnotified))
            .setAutoCancel(true)
            .build()
    }

    /**
     * The collapsed view shows only the title, because the message is empty. The body appears
     * through BigTextStyle when expanded, and a tap opens OnBoardingActivity.
     */
    fun buildForceUpdateFwNotification(
        channelId: String,
    ): Notification {
        val title = context.getString(R.string.crashDetNotificationFirmwareUpdateTitle)
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val intent = PendingIntent.getActivity(
            context, 0, Intent(context, OnBoardingActivity::class.java),
            FLAG_UPDATE_CURRENT_COMPAT
        )
        // The description resource is a format string; the fixed value fills its placeholder.
        val style = NotificationCompat.BigTextStyle().bigText(String.format(
            context.getString(R.string.crashDetNotificationFirmwareUpdateDescr), "4.7"))

        return buildSimpleNotification(
            title = title,
            message = "",
            channelId = channelId,
            iconResInt = R.drawable.ic_push_notification,
            soundUri = soundUri,
            intent = intent,
            style = style,
        )
    }

    /**
     * setWhen(0) gives a zero timestamp, and setSilent suppresses sound and vibration for each
     * update of the ongoing notification. An empty actions list adds no buttons.
     */
    private fun buildSilentOngoingNotification(
        title: String,
        message: String,
        channelId: String,
        @ColorInt color: Int,
        @DrawableRes iconResInt: Int,
        intent: PendingIntent,
        actions: List<NotificationCompat.Action> = emptyList()
    ): Notification {
        val mBuilder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(iconResInt)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(intent)
            .setWhen(0)
            .setOngoing(true)
            .setSilent(true)
            .setColor(color)

        actions.forEach {
            mBuilder.addAction(it)
        }

        return mBuilder.build()
    }

    /**
     * A null intent or style leaves that property unset rather than clearing it. Auto-cancel
     * removes the notification on tap only when a content intent exists.
     */
    private fun buildSimpleNotification(
        title: String,
        message: String,
        channelId: String,
        @DrawableRes iconResInt: Int,
        soundUri: Uri,
        intent: PendingIntent? = null,
        style: NotificationCompat.Style? = null
    ): Notification {
        val mBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(iconResInt)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(soundUri)

        intent?.let {
            mBuilder.setContentIntent(it)
        }
        style?.let {
            mBuilder.setStyle(style)
        }

        return mBuilder.build()
    }
}
