/*
 * Foreground service that keeps a VoIP group call running and mirrors it in an ongoing
 * notification. Intents sent to onStartCommand drive it: a join starts performJoinCallAction,
 * which redraws the notification whenever the in-call group or call data changes and also watches
 * the network. Mute, unmute and leave queue device operations, while force-leave disconnects
 * locally. Two 60-second timers guard the call: a lost device connection leads to disconnect and
 * stopSelf, and a lost network sends LEAVE_CALL_ACTION back to this service; each is cancelled
 * when its connection returns. All coroutines share one scope, which is cancelled at the end of
 * onDestroy.
 */
package com.weldetro.smartset.mvp.intercom_new.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.CaipAcknowledgeResult
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipStateAcknowledgement
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipType
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.extensions.combineAny
import com.weldetro.smartset.extensions.getBitmapFromUrl
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.operations.acknowledge.AcknowledgeOperation
import com.weldetro.smartset.operations.intercom.MicControlOperation
import com.weldetro.smartset.operations.voip.VoipStateOperation
import com.weldetro.smartset.services.voip.VoipCallStateManager
import com.weldetro.smartset.utils.ManufacturerUtil
import com.pelrorel.voip.core.call.datasource.VoipCallDataSource
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.IntercomType
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

private const val CALL_TIMEOUT = 60000L

class CallService : Service(), KoinComponent {

    internal val callDataSource: VoipCallDataSource by inject()
    private val userGroupsDataSource: UserGroupsDataSource by inject()
    internal val connectionManager: ConnectionManager by inject()
    /**
     * Resolved lazily, the first time a disconnect fails and its error has to be handled.
     */
    private val dialogsHelper by lazy { BaseActivityDialogsHelper.getInstance() }
    private val voipCallStateManager: VoipCallStateManager by inject()

    /**
     * SupervisorJob keeps one failing child from cancelling the timers and the other jobs. The
     * scope has no dispatcher, so its coroutines run on Dispatchers.Default.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job)
    private var disconnectionTimeoutJob: Job? = null
    private var networkTimeoutJob: Job? = null
    private var joinCallJob: Job? = null
    /**
     * Ticket counter for the network timer. Every start and every cancel increments it, and a
     * timer acts only if the counter still equals the ticket it took. Example: a start takes
     * ticket 1, a cancel raises the counter to 2, so the first timer's check 1 == 2 fails.
     */
    internal var networkTimeoutTracker = 0

    companion object {
        /**
         * Intent actions handled in onStartCommand; the notification's mute button sends either
         * MUTE_ACTION or UNMUTE_ACTION, depending on the current state.
         */
        const val MUTE_ACTION = "MUTE_ACTION"

        const val UNMUTE_ACTION = "UNMUTE_ACTION"

        /**
         * Asks the device to stop the VoIP call.
         * */
        const val LEAVE_CALL_ACTION = "LEAVE_CALL_ACTION"

        /**
         * Disconnects from the call on the client side only.
         * */
        const val FORCE_LEAVE_CALL_ACTION = "FORCE_LEAVE_CALL_ACTION"

        const val JOIN_CALL_ACTION = "JOIN_CALL_ACTION"

        const val ARG_GROUP_NAME = "GROUP_NAME"

        /**
         * Handled by showing the default "connected" notification.
         */
        const val CONNECTED_DEVICE_ACTION = "CONNECTED_DEVICE_ACTION"
        const val STOP_ACTION = "STOP_ACTION"
        private const val DEFAULT_CHANNEL_ID = "call_foreground_service"
        /**
         * The default and in-call notifications share this id, so each startForeground or notify
         * replaces whichever one is showing.
         */
        private const val DEFAULT_NOTIFICATION_ID = 3456
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()

        // Subscribed here and unsubscribed in onDestroy with the same observer instance.
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(connectionObserver)
    }

    private val connectionObserver = Observer<ConnectionState?> { connectionState ->
        when (connectionState) {
            // Any lost state (re)starts the 60-second disconnection timer; CONNECTED cancels it,
            // and other states leave it running.
            ConnectionState.DISCONNECTED, ConnectionState.TURN_OFF, ConnectionState.TIMEOUT -> {
                stopSelfAfterTimeout(60_000L)
            }
           ConnectionState.CONNECTED -> {
                cancelDisconnectionTimer()
            }
            else -> Unit
        }
    }

    private fun stopSelfAfterTimeout(timeout: Long) {
        // Cancelling the previous job first means repeated disconnect states restart the 60-second
        // window instead of stacking timers.
        disconnectionTimeoutJob?.cancel()
        disconnectionTimeoutJob = scope.launch {
            delay(timeout)
            // disconnectFromCallAction launches its own coroutine and is not joined, so stopSelf
            // follows without waiting for that disconnect; onDestroy then starts another
            // disconnect and waits for it.
            disconnectFromCallAction()
            stopSelf()
        }
    }

    /**
     * Returns the launched Job so that onDestroy can join it before cancelling the scope.
     */
    internal fun disconnectFromCallAction() = scope.launch {
        disconnectFromCall()
        voipCallStateManager.cancelCallState()
    }

    private fun joinGroupCall() = scope.launch {
        // A null group name handed to the callback becomes an empty string.
        voipCallStateManager.joinCall { performJoinCallAction(it.orEmpty()) }
    }

    /**
     * A null intent or an unknown action does nothing. START_STICKY asks the system to recreate
     * the service after it is killed, redelivering it with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            LEAVE_CALL_ACTION -> {
                // This branch queues only a STOP request for VoIP over HFP to the device; it does
                // not disconnect the call data source itself.
                Device.putOperationInQueue(
                    VoipStateOperation(
                        VoipAction.STOP,
                        VoipType.VOIP,
                        VoipProtocol.HFP
                    )
                )
            }

            MUTE_ACTION -> {
                Device.putOperationInQueue(MicControlOperation(MicState.MUTE))
            }

            UNMUTE_ACTION -> {
                Device.putOperationInQueue(MicControlOperation(MicState.UNMUTE))
            }

            STOP_ACTION -> {
                // Removes the notification together with the foreground state.
                // stopSelfResult(startId) stops the service only if no newer start command has
                // arrived since.
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelfResult(startId)
            }

            CONNECTED_DEVICE_ACTION -> {
                showDefaultNotification()
            }

            JOIN_CALL_ACTION -> {
                joinGroupCall()
            }

            FORCE_LEAVE_CALL_ACTION -> {
                // The default notification replaces the in-call one before the local disconnect
                // starts.
                showDefaultNotification()
                disconnectFromCallAction()
            }
        }
        return START_STICKY
    }

    /**
     * Subscribes to events of updating call data.
     */
    private fun performJoinCallAction(groupName: String) = scope.launch {
        // Takes one value so the first notification gets the current group id. With no group in
        // call, the id is null and the notification has no tap action.
        val groupInCall = userGroupsDataSource.observeInCall().firstOrNull()
        showNotification(groupInCall?.id, groupName, null, false)

        // Emits again whenever the in-call group or refreshEvents emits. The mapper keeps only the
        // group, so a refresh event just triggers a redraw with fresh mute state and image.
        combineAny(userGroupsDataSource.observeInCall(), callDataSource.refreshEvents) { mUserGroupInCallId, _ -> mUserGroupInCallId }
            .onEach { userGroupInCall ->
                if (userGroupInCall == null) {
                    // No group in call, so the notification falls back to the connected-device
                    // one.
                    showDefaultNotification()
                } else {
                    val groupInCallName = userGroupInCall.name
                    val groupInCallId = userGroupInCall.id
                    val groupImageUrl = userGroupInCall.logoUrl
                    // Suspends until the image callback fires. A null URL gives a null bitmap, and
                    // the notification then shows the default group icon.
                    val bitmap = loadGroupImage(applicationContext, groupImageUrl)
                    // Counts as muted only when the microphone is explicitly disabled; with no
                    // room or no local participant, the call counts as unmuted.
                    val isLocalParticipantMuted =
                        callDataSource.curRoom.value?.localParticipant?.isMicrophoneEnabled == false
                    showNotification(groupInCallId, groupInCallName, bitmap, isLocalParticipantMuted)
                }
            }.launchIn(this)
        launch {
            connectionManager.isNetworkConnectedFlow()
                .onEach { isNetworkConnected ->
                    handleNetworkState(isNetworkConnected)
                }
                .collect()
        }
    }.also {
        // Runs after the new job has already started. Cancelling the previous job stops its
        // collectors, so only the latest join updates the notification.
        joinCallJob?.cancel()
        joinCallJob = it
    }

    internal fun showDefaultNotification() {
        val builder = NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentTitle(getString(R.string.commonAppAppName))
            .setContentText(getString(R.string.homeConnectionUnitConnected))
            .setSmallIcon(R.drawable.app_icon_splash)
            .setOngoing(true)
            .build()
        // A null result means the active notifications could not be queried; that falls through to
        // startForeground, as does false.
        if (isNotificationActive() == true) {
            // While the notification is already posted, it is updated in place with notify instead
            // of calling startForeground again.
            val notificationManager = applicationContext?.let {
                ContextCompat.getSystemService(
                    it,
                    NotificationManager::class.java
                )
            } ?: return
            notificationManager.notify(DEFAULT_NOTIFICATION_ID, builder)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34, the foreground start passes an explicit foreground service type mask
            // through ServiceCompat.
            ServiceCompat.startForeground(this, DEFAULT_NOTIFICATION_ID, builder, 0x00000084)
        } else {
            startForeground(DEFAULT_NOTIFICATION_ID, builder)
        }
    }

    private fun isNotificationActive(): Boolean? {
        val notificationManager = applicationContext?.let {
            ContextCompat.getSystemService(
                it,
                NotificationManager::class.java
            )
        } ?: return null
        // activeNotifications lists only this app's posted notifications; the result is true when
        // the shared id is among them.
        val activeNotifications = notificationManager.activeNotifications ?: return null
        return activeNotifications.any { it.id == DEFAULT_NOTIFICATION_ID }
    }

    /**
     * Bridges the callback-based getBitmapFromUrl into a suspend call. If the coroutine is
     * cancelled while waiting, a later resume is ignored.
     */
    internal suspend fun loadGroupImage(context: Context, imageUrl: String?) =
        if (imageUrl != null) suspendCancellableCoroutine<Bitmap?> { continuation ->
            context.getBitmapFromUrl(imageUrl) { bitmap ->
                continuation.resume(bitmap)
            }
        } else null

    internal fun handleNetworkState(isNetworkConnected: Boolean) {
        if (isNetworkConnected) {
            cancelNetworkLostTimer()
        } else {
            // Each false emission restarts the 60-second window, because startNetworkTimeout
            // cancels the previous job.
            startNetworkTimeout(60_000L)
        }
    }

    private fun startNetworkTimeout(durationMillis: Long) {
        // The ticket is taken before the old job is cancelled, so any timer still pending after
        // that holds a stale ticket.
        val timerTicket = ++networkTimeoutTracker
        networkTimeoutJob?.cancel() // Cancel any previous job
        networkTimeoutJob = scope.launch {
            delay(durationMillis)
            // The ticket check catches a timer whose delay had already finished when a newer start
            // or cancel bumped the counter.
            if (isActive && timerTicket == networkTimeoutTracker) {
                // On timeout the call is left through the device path, by sending
                // LEAVE_CALL_ACTION to this service.
                val intent = Intent(LEAVE_CALL_ACTION, null, applicationContext, CallService::class.java)
                startService(intent)
            }
        }
    }

    private fun cancelNetworkLostTimer() {
        networkTimeoutTracker++ // Increment token to invalidate old timers
        networkTimeoutJob?.cancel()
        networkTimeoutJob = null
    }

    private fun cancelDisconnectionTimer() {
        disconnectionTimeoutJob?.cancel()
        disconnectionTimeoutJob = null
    }

    internal fun showNotification(groupId: String?, groupName: String?, groupBitmap: Bitmap?, isLocalParticipantMuted: Boolean) {
        // The leave button sends LEAVE_CALL_ACTION, the same device-side stop that the network
        // timeout uses.
        val stopServiceIntent = Intent(LEAVE_CALL_ACTION, null, applicationContext, CallService::class.java)
        // Both service PendingIntents use request code 1 but carry different actions, so they stay
        // separate. FLAG_UPDATE_CURRENT updates an existing matching intent.
        val stopServicePendingIntent = PendingIntent.getService(
            applicationContext,
            1,
            stopServiceIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // Without a group id there is no content intent, so tapping the notification opens
        // nothing.
        val pendingIntent = groupId?.let {
            val intent = Intent(applicationContext, IntercomNewActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        // Carries the group id to IntercomNewActivity as a VOIP ViewGroup entry
                        // point under the key ARG_ENTRY_POINT.
                        putParcelable("ARG_ENTRY_POINT", (EntryPointArg.ViewGroup(IntercomType.VOIP, it)))
                    })
            }
            PendingIntent.getActivity(
                applicationContext,
                1,
                intent,
                (PendingIntent.FLAG_UPDATE_CURRENT).or(PendingIntent.FLAG_IMMUTABLE)
            )
        }
        // The button offers the opposite of the current state: when muted, it shows Unmute and
        // sends UNMUTE_ACTION.
        val muteUnmuteIntent = if (isLocalParticipantMuted) {
            Intent(UNMUTE_ACTION, null, applicationContext, CallService::class.java)
        } else {
            Intent(MUTE_ACTION, null, applicationContext, CallService::class.java)
        }
        val muteUnmutePendingIntent = PendingIntent.getService(
            applicationContext,
            1,
            muteUnmuteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val muteButtonText =
            getString(if (isLocalParticipantMuted) R.string.dmcActionsUnmute else R.string.dmcActionsMute)
        val muteButtonIcon = if (isLocalParticipantMuted) R.drawable.voip_ic_notification_unmute
        else R.drawable.voip_ic_notification_mute

        val muteButtonBackground = if (isLocalParticipantMuted) R.drawable.voip_notification_unmute_button_bg
        else R.drawable.voip_notification_mute_button_bg

        // The expanded layout holds the leave and mute controls; the collapsed layout only has the
        // image and the subtitle.
        val notificationInCallExpanded = RemoteViews(packageName, R.layout.voip_notification_in_call).apply {
            setInt(R.id.mute_button, "setBackgroundResource", muteButtonBackground)
            if (groupBitmap != null) {
                setImageViewBitmap(R.id.app_icon, groupBitmap)
            } else {
                setInt(R.id.app_icon, "setImageResource", R.drawable.ic_default_voip_group)
            }
            setTextViewText(R.id.notification_subtitle, getString(R.string.voIPNotificationActiveCall, groupName))
            setOnClickPendingIntent(R.id.leave_button, stopServicePendingIntent)
            setOnClickPendingIntent(R.id.mute_button, muteUnmutePendingIntent)
            setTextViewCompoundDrawables(R.id.mute_button_text, muteButtonIcon, 0, 0, 0)
            setTextViewText(R.id.mute_button_text, muteButtonText)
        }
        val notificationInCallCollapsed =
            RemoteViews(packageName, R.layout.voip_notification_in_call_collapsed).apply {
                if (groupBitmap != null) {
                    setImageViewBitmap(R.id.app_icon, groupBitmap)
                } else {
                    setInt(R.id.app_icon, "setImageResource", R.drawable.ic_default_voip_group)
                }
                setTextViewText(R.id.notification_subtitle, getString(R.string.voIPNotificationActiveCall, groupName))
            }
        // Silent and ongoing, with separate collapsed and expanded custom views and an optional
        // tap action.
        val notificationInCall = NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setSound(null)
            .setCustomContentView(notificationInCallCollapsed)
            .setCustomBigContentView(notificationInCallExpanded)
            .setContent(notificationInCallCollapsed)
            .setSmallIcon(R.drawable.voip_ic_call)
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Calling startForeground again with the same id replaces the notification that is
            // shown.
            ServiceCompat.startForeground(this, DEFAULT_NOTIFICATION_ID, notificationInCall, 0x00000084)
        } else {
            startForeground(DEFAULT_NOTIFICATION_ID, notificationInCall)
        }
    }

    /**
     * Creating a channel that already exists does not duplicate it. On API 26 and later, this
     * channel's low importance, not the builder priorities, governs how both notifications are
     * shown.
     */
    private fun createNotificationChannel() {
        val channelId = DEFAULT_CHANNEL_ID
        val channelName = "Foreground"
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            setSound(null, null)
        }
        val notificationManager = applicationContext?.let {
            ContextCompat.getSystemService(
                it,
                NotificationManager::class.java
            )
        }
        notificationManager?.createNotificationChannel(channel)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        if (ManufacturerUtil.isXiaomiK50G()) {
            // On Xiaomi K50G, leave the call and stop the service when the task is removed
            scope.launch {
                disconnectFromCall()
                voipCallStateManager.cancelCallState()
                // Runs in the same coroutine after the disconnect and the call-state reset, so the
                // service stops only once both have finished.
                stopSelf()
            }
        }
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        Device.connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(connectionObserver)
        // The scope is cancelled only after the final disconnect job completes; by then
        // super.onDestroy has already run.
        scope.launch {
            disconnectFromCallAction().join()
            scope.cancel()
        }
    }

    private suspend fun disconnectFromCall() {
        // On a Left result, the error goes to the dialogs helper with an empty callback. On a
        // Right result, the device is sent an OK acknowledgement of the VoIP state with
        // VOIP_END_CALL.
        callDataSource.disconnect().fold(
            ifLeft = { error -> dialogsHelper.handleIntercomError(error, {}) },
            ifRight = {
                Device.putOperationInQueue(
                    AcknowledgeOperation(
                    Opcode.CAIP_VOIP_STATE,
                    CaipAcknowledgeResult.OK,
                    AcknowledgePayload.VoipStatePayload(VoipStateAcknowledgement.VOIP_END_CALL),
                    null
                ))
            }
        )
    }

    /**
     * Start-only service; binding returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
