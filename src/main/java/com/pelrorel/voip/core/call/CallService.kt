/*
 * Runs a foreground service that keeps a call notification on screen for the group the user is in,
 * and lets the user leave, mute or unmute from it. A JOIN intent starts watching the in-call
 * group. Each emission rebuilds the notification and reposts it through startForeground, and a
 * null emission stops the service. Stopping the service leads to onDestroy, which asks the call
 * data source to disconnect before it cancels the service scope. Mute and unmute intents go to the
 * call data source, and any errors go to the coordinator.
 */
package com.pelrorel.voip.core.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService

import com.pelrorel.voip.R
import com.pelrorel.voip.core.call.datasource.CallDataSource
import com.pelrorel.voip.core.group.datasource.UserGroupsDataSource
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.infrastructure.error.handle
import com.pelrorel.voip.ui.VoipActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

internal class CallService : Service(), KoinComponent by VoipFeatureComponent {

    private val callDataSource: CallDataSource by inject()
    private val userGroupsDataSource: UserGroupsDataSource by inject()
    private val coordinator: VoipFeatureCoordinator by inject()

    /**
     * A SupervisorJob keeps a failed child, such as the join observer, from cancelling the other
     * coroutines in the scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job)
    /**
     * Holds the running group observation so a repeated JOIN replaces it instead of adding a
     * second collector.
     */
    private var joinCallJob: Job? = null

    override fun onDestroy() {
        super.onDestroy()

        // The disconnect runs after the service is destroyed, and the scope is cancelled only once
        // the disconnect returns, so the cancel cannot cut the disconnect short.
        scope.launch {
            callDataSource.disconnect().onLeft {
                // Disconnect errors go to the coordinator with an empty callback.
                coordinator.handle(it, {})
            }
            scope.cancel()
        }
    }

    override fun onCreate() {
        super.onCreate()

        createNotificationChannel()
    }

    /**
     * Binding is not supported, so callers drive the service only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Picks the work by intent action. A null or unknown action does nothing, but START_STICKY is
     * still returned.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            JOIN_CALL_ACTION -> {
                joinCallJob?.cancel()
                joinCallJob = scope.launch {
                    val groupName = intent.getStringExtra(ARG_GROUP_NAME).orEmpty()
                    // Posts a notification at once, with no group id and so no tap action, so the
                    // service is in the foreground before the first group emission arrives.
                    showNotification(null, groupName, false)

                    userGroupsDataSource.observeInCall().onEach { groupInfo ->
                        groupInfo?.let {
                            showNotification(
                                groupId = it.id,
                                groupName = it.name,
                                isLocalParticipantMuted = it.members.find { it.isLocal }?.isMuted ?: true
                            )
                        } ?: run {
                            // A null group means the user is no longer in a call. stopSelf leads
                            // to onDestroy, which disconnects.
                            stopSelf()
                        }
                    }.collect()
                }
            }

            LEAVE_CALL_ACTION -> {
                stopSelf()
            }

            MUTE_ACTION -> {
                // Launched in its own scope rather than the service scope, so cancelling the
                // service scope does not cancel it.
                CoroutineScope(Job()).launch {
                    callDataSource.muteMyself().onLeft { voipError ->
                        coordinator.handle(voipError)
                    }
                }
            }

            UNMUTE_ACTION -> {
                CoroutineScope(Job()).launch {
                    callDataSource.unmuteMyself().onLeft { voipError ->
                        coordinator.handle(voipError)
                    }
                }
            }
        }

        // The system may recreate the service after killing it, and then the intent is null, so no
        // branch runs.
        return START_STICKY
    }

    /**
     * Builds the collapsed and expanded notification views from the current group and mute state,
     * then reposts the notification.
     */
    private fun showNotification(
        groupId: String?,
        groupName: String?,
        isLocalParticipantMuted: Boolean,
    ) {
        // leave call pending intent
        val leaveIntent = PendingIntent.getService(
            applicationContext,
            1,
            Intent(LEAVE_CALL_ACTION, null, applicationContext, this@CallService::class.java),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // view group pending intent
        val contentIntent = groupId?.let {
            // When groupId is null, contentIntent stays null and tapping the notification does
            // nothing.
            Intent(applicationContext, VoipActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putParcelable("ARG_ENTRY_POINT", VoipActivity.EntryPointArg.ViewGroup(groupId))
                })
            }.let { intent ->
                PendingIntent.getActivity(
                    applicationContext,
                    1,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        }

        // The button offers the opposite of the current state. If the user is muted it sends
        // UNMUTE_ACTION, otherwise MUTE_ACTION. All these PendingIntents share request code 1 but
        // differ by action, so they stay separate.
        val muteIntent = if (isLocalParticipantMuted) {
            PendingIntent.getService(
                applicationContext,
                1,
                Intent(UNMUTE_ACTION, null, applicationContext, this@CallService::class.java),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getService(
                applicationContext,
                1,
                Intent(MUTE_ACTION, null, applicationContext, this@CallService::class.java),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val muteText =
            getString(if (isLocalParticipantMuted) R.string.dmcActionsUnmute else R.string.dmcActionsMute)
        val muteIcon =
            if (isLocalParticipantMuted) R.drawable.voip_ic_notification_unmute else R.drawable.voip_ic_notification_mute
        val muteButtonBackground =
            if (isLocalParticipantMuted) R.drawable.voip_notification_unmute_button_bg else R.drawable.voip_notification_mute_button_bg

        // Only the expanded layout has the leave and mute buttons. The collapsed layout shows just
        // the subtitle.
        val inCallRemoteViews = RemoteViews(packageName, R.layout.voip_notification_in_call).apply {
            setInt(R.id.mute_button, "setBackgroundResource", muteButtonBackground)
            setTextViewText(
                R.id.notification_subtitle,
                getString(
                    R.string.voIPNotificationActiveCall,
                    groupName
                )
            )
            setOnClickPendingIntent(R.id.leave_button, leaveIntent)
            setOnClickPendingIntent(R.id.mute_button, muteIntent)
            setTextViewCompoundDrawables(R.id.mute_button_text, muteIcon, 0, 0, 0)
            setTextViewText(R.id.mute_button_text, muteText)
        }

        val collapsedRemoteViews =
            RemoteViews(packageName, R.layout.voip_notification_in_call_collapsed).apply {
                setTextViewText(
                    R.id.notification_subtitle,
                    getString(
                        R.string.voIPNotificationActiveCall,
                        groupName
                    )
                )
            }

        val notification: Notification =
            NotificationCompat.Builder(this@CallService, DEFAULT_CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setSound(null)
                .setCustomContentView(collapsedRemoteViews)
                .setCustomBigContentView(inCallRemoteViews)
                .setContent(collapsedRemoteViews)
                .setSmallIcon(R.drawable.ic_call)
                .build()

        // Called on every update with the same ID, so the existing notification is replaced rather
        // than a new one added.
        startForeground(DEFAULT_NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        // The channel has low importance and no sound, which matches the silent, low-priority
        // notification built above.
        val notificationChannel =
            NotificationChannel(DEFAULT_CHANNEL_ID, "Foreground", NotificationManager.IMPORTANCE_LOW)
        notificationChannel.setSound(null, null)
        applicationContext?.getSystemService<NotificationManager>()
            ?.createNotificationChannel(notificationChannel)
    }

    companion object {
        /**
         * These action strings are the values onStartCommand matches against. ARG_GROUP_NAME is
         * the extra read for the first notification's title.
         */
        const val JOIN_CALL_ACTION = "JOIN_CALL_ACTION"

        const val ARG_GROUP_NAME = "GROUP_NAME"
        const val LEAVE_CALL_ACTION = "LEAVE_CALL_ACTION"
        const val MUTE_ACTION = "MUTE_ACTION"
        const val UNMUTE_ACTION = "UNMUTE_ACTION"

        private const val DEFAULT_CHANNEL_ID = "call_foreground_service"
        private const val DEFAULT_NOTIFICATION_ID = 3456
    }
}
