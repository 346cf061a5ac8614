/*
 * Manages VoIP group calls and the incoming-call flow on the phone. It wraps the call and group
 * data sources in ActiveCall, UserGroups and IncomingCall objects. An incoming call is shown as an
 * activity or a notification, depending on whether the app is in the foreground, then rings,
 * vibrates and arms a one-minute timeout. Accepting routes to IntercomNewActivity. Declining,
 * leaving and timing out all end in cancelIncomingCall. Shared mutable fields
 * (incomingCallGroupId, ringtone, vibrator, timeoutJob) link showIncomingCall to
 * cancelIncomingCall, so ringing stops only through that shared state. initCallState and
 * cancelCallState bracket audio focus and the communication device around a call.
 */
package com.weldetro.smartset.services.voip

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log

import androidx.lifecycle.Observer

import arrow.core.Either

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.caip64_bluetooth.packet.messeges.phone.data.InternetState
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.smartset.data.managers.notifications.PushNotificationManager
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.voip.VoipControlService
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.audio.AudioFocusManager
import com.weldetro.smartset.domain.managers.audio.AudioProfileProvider
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.telephony.TelephonyStateListener
import com.weldetro.smartset.domain.models.notification.payload.VoipIncomingCallNotification
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.incoming_call.IncomingCallActivity
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.intercom_new.screen.scan_qr.ScanQrCodeActivity
import com.weldetro.smartset.mvp.intercom_new.service.CallService
import com.weldetro.smartset.operations.device.InternetConnectionOperation
import com.weldetro.smartset.operations.intercom.MicControlAckOperation
import com.weldetro.smartset.operations.intercom.MicControlOperation
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.pelrorel.voip.api.ActiveCall
import com.pelrorel.voip.api.IncomingCall
import com.pelrorel.voip.api.UserGroups
import com.pelrorel.voip.core.call.datasource.VoipCallDataSource
import com.pelrorel.voip.core.call.usecase.join_group_call.JoinGroupCallUseCase
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.infrastructure.error.IntercomError

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Acts as its own CoroutineScope, so every launch below runs on the injected context, by default
 * Dispatchers.IO, under one shared SupervisorJob.
 */
class VoipServiceHelperOld(
    private val application: Application,
    private val _coroutineContext: CoroutineContext = Dispatchers.IO,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val notificationManager: PushNotificationManager,
    private val audioProfileProvider: AudioProfileProvider,
    private val cardoAudioManager: RecorderAudioManager,
    private val connectionManager: ConnectionManager,
    private val telephonyStateListener: TelephonyStateListener,
    private val audioFocusManager: AudioFocusManager,
    private val userGroupsDataSource: UserGroupsDataSource,
    private val voipCallDataSource: VoipCallDataSource,
    private val joinGroupCallUseCase: JoinGroupCallUseCase,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val mediaSessionHelper: MediaSessionHelper,
) : CoroutineScope {

    /**
     * A SupervisorJob keeps one failed launch, such as a throwing join or mute call, from
     * cancelling the sibling coroutines started by this helper.
     */
    private val job = SupervisorJob()
    /**
     * Recomputed on each access, but it always combines the same dispatcher with the same job, so
     * all launched coroutines share one parent.
     */
    override val coroutineContext: CoroutineContext get() = _coroutineContext + job

    private val _isMuted = MutableStateFlow(false)
    private val _isActiveCall = MutableStateFlow(false)
    private val _isJoined = MutableStateFlow(false)

    val isMuted: SharedFlow<Boolean> = _isMuted.asSharedFlow()
    val isActiveCall: SharedFlow<Boolean> = _isActiveCall.asSharedFlow()
    val isJoined: StateFlow<Boolean> = _isJoined

    val activeCall = object : ActiveCall {
        // Every flow here derives from the in-call group, and the local user is the member flagged
        // isLocal. With no group or no local member, muted defaults to true while joined and
        // speaking default to false.
        override fun isMuted(): Flow<Boolean> =
            observe().map { groupInfo ->
                groupInfo?.members?.firstOrNull { it.isLocal }?.isMuted ?: true
            }

        override fun isJoined(): Flow<Boolean> = observe().map { groupInfo ->
            groupInfo?.members?.firstOrNull { it.isLocal }?.isInCall ?: false
        }

        override fun isSpeaking(): Flow<Boolean> = observe().map { groupInfo ->
            groupInfo?.members?.firstOrNull { it.isLocal }?.isSpeaking ?: false
        }

        // Single source for the three derived flows above, so they all reflect the same in-call
        // group stream.
        override fun observe(): Flow<GroupInfo?> = userGroupsDataSource.observeInCall()

        override suspend fun muteMyself(): Either<IntercomError.Generic, Unit> =
            voipCallDataSource.muteMyself()

        override suspend fun unmuteMyself(): Either<IntercomError.Generic, Unit> =
            voipCallDataSource.unmuteMyself()

        // Leaving is done by stopping CallService rather than through the call data source, so
        // teardown relies on that service's shutdown.
        override fun leave() {
            application.stopService(Intent(application, CallService::class.java))
        }
    }

    val userGroups = object : UserGroups {
        override fun observe(): Flow<List<GroupInfo>> = userGroupsDataSource.getGroupsFlow()
    }

    val incomingCall = object : IncomingCall {
        // The extra keys set here are the same ones showIncomingCall writes by hand for its
        // "cancelling" screen, so a key renamed here must also be renamed there.
        override fun buildIncomingCallIntent(
            groupId: String,
            callerName: String,
            groupImageUrl: String?,
            type: String,
            context: Context
        ): Intent = Intent(context, IncomingCallActivity::class.java).apply {
            putExtra("TYPE_ARG", type)
            putExtra("GROUP_ID_ARG", groupId)
            putExtra("GROUP_IMAGE_URL_ARG", groupImageUrl)
            putExtra("CALLER_NAME_ARG", callerName)
            flags = 268763140
        }
    }

    private var timeoutJob: Job? = null
    private var networkConnectionJob: Job? = null

    /**
     * A blank value means no call is pending. showIncomingCall sets it, cancelIncomingCall clears
     * it, and the START branch of stateObserver accepts only while it is non-blank.
     */
    private var incomingCallGroupId = ""
    private var commDeviceState = RecorderAudioManager.CommDeviceState.DISCONNECTED
    private var audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var ringtone: Ringtone? = null

    private var vibrator: Vibrator? = null

    private var isJoinedUpdate = false
    private var micChangeFromDevice = false

    /**
     * Maps microphone states reported by the device onto the call. Any state other than MUTE or
     * UNMUTE is ignored.
     */
    private val micObserver = Observer<MicState> {
        when (it) {
            MicState.MUTE -> muteMic()
            MicState.UNMUTE -> unMuteMic()
            else -> {}
        }
    }

    /**
     * Mutes only when the call is not already muted. An empty flow yields null, which is also
     * treated as not muted. micChangeFromDevice marks the change as coming from the device.
     */
    private fun muteMic() = launch {
        if (activeCall.isMuted().firstOrNull() != true) {
            micChangeFromDevice = true
            activeCall.muteMyself()
        }
    }

    /**
     * Unmutes only when the first emitted value is exactly true, so a null (empty flow) leaves the
     * mic alone.
     */
    private fun unMuteMic() = launch {
        if (activeCall.isMuted().firstOrNull() == true) {
            micChangeFromDevice = true
            activeCall.unmuteMyself()
        }
    }

    /**
     * Null states are skipped. STOP routes through leaveOrDeclineCall. START accepts only if a
     * call is still pending, so a START arriving after a timeout or a decline does nothing.
     */
    private val stateObserver = Observer<VoipControlService?> { state ->
        state?.let {
            when (it.control) {
                VoipAction.STOP -> leaveOrDeclineCall()
                VoipAction.START -> {
                    if (incomingCallGroupId.isNotBlank()) acceptCall(
                        application,
                        incomingCallGroupId
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Requests audio focus first, then enables the communication device only if the audio profile
     * is connected, and finally initialises the telephony listener.
     */
    fun initCallState() {
        Log.d("VoipServiceHelper", "Init call state")
        audioFocusManager.requestAudioFocus {}
        ensureCommDeviceEnabled(audioProfileProvider.isConnected)
        telephonyStateListener.init()
    }

    /**
     * Undoes initCallState by releasing audio focus and disabling the communication device. The
     * telephony listener is left as is.
     */
    fun cancelCallState() {
        Log.d("VoipServiceHelper", "Cancel call state")
        audioFocusManager.abandonAudioFocus()
        cardoAudioManager.disableCommDevice()
    }

    private fun handleNetworkState(isConnected: Boolean) {
        val isOngoingCall = _isActiveCall.value
        if (isOngoingCall.not()) return

        if (isConnected.not()) {
            // Report the loss to the device only if the network stays down for a while
            networkConnectionJob = launch {
                delay(5000)
                Device.putOperationInQueue(
                    InternetConnectionOperation(
                        InternetState.DISCONNECTED
                    )
                )
            }
        } else {
            networkConnectionJob?.cancel()
            networkConnectionJob = null
        }
    }

    private fun sendMuteUnmuteMicVoipState(isMuted: Boolean) {
        if (_isActiveCall.value && !micChangeFromDevice) Device.putOperationInQueue(
            MicControlOperation(
                if (isMuted) MicState.MUTE else MicState.UNMUTE
            )
        )
        if (micChangeFromDevice) Device.putOperationInQueue(
            MicControlAckOperation(
                if (isMuted) MicState.MUTE else MicState.UNMUTE
            )
        )
        micChangeFromDevice = false
    }

    fun sendDisconnectVoipState() {
        sendVoipState(VoipAction.DISCONNECTED)
        AnalyticsUtils.addEvent("voip_internet_disconnected", getAppState())
    }

    private fun sendVoipState(voipAction: VoipAction) {}

    private val commDeviceEnabled
        get() = cardoAudioManager.isCommDeviceEnabled && cardoAudioManager.currentCommDeviceState == RecorderAudioManager.CommDeviceState.CONNECTED

    /**
     * Always disables the communication device before enabling it again in call mode, so the
     * device is re-enabled from a known off state even if it already reported as enabled.
     */
    private fun ensureCommDeviceEnabled() = launch {
        val currentDevice = cardoAudioManager.currentCommDeviceState
        Log.d(
            "VoipServiceHelper",
            "ensureCommDeviceEnabled: ${cardoAudioManager.isCommDeviceEnabled}, currentCommDeviceState: $currentDevice"
        )
        cardoAudioManager.disableCommDevice()
        safeEnableCommDevice()
    }

    private fun bindAudioProvideState() = launch {
        audioProfileProvider.audioProfileState.collect {
            ensureCommDeviceEnabled(it)
        }
    }

    /**
     * Launches a coroutine that in turn launches ensureCommDeviceEnabled(), so the caller returns
     * at once. When isConnected is false nothing happens.
     */
    private fun ensureCommDeviceEnabled(isConnected: Boolean) = launch {
        if (isConnected) ensureCommDeviceEnabled()
    }

    /**
     * Suspends until the async enable completes and returns its result. Any Exception thrown by
     * the enable or the await is logged and turned into false.
     */
    private suspend fun safeEnableCommDevice() = try {
        cardoAudioManager.enableCommDeviceAsync(AudioManager.MODE_IN_CALL).await()
    } catch (ex: Exception) {
        Log.d("VOIPService", "failed enable comm device, exception: $ex")
        false
    }

    /**
     * Does nothing when the user identifier is empty, meaning no signed-in user. Otherwise it
     * starts the scanner from the caller's context.
     */
    fun openQRCodeScanner(activityContext: Context) = launch {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return@launch
        activityContext.startActivity(Intent(activityContext, ScanQrCodeActivity::class.java))
    }

    /**
     * Used as the decline action of the background notification. It differs from acceptIntent only
     * in the TYPE_ARG_HOME value; both go to HomeActivity with the group ID.
     */
    private fun declineIntent(groupId: String): Intent {
        return Intent(
            application.applicationContext,
            HomeActivity::class.java
        ).apply {
            putExtra("TYPE_ARG_HOME", "decline")
            putExtra("GROUP_ID_ARG", groupId)
        }
    }

    private fun acceptIntent(groupId: String): Intent {
        return Intent(
            application.applicationContext,
            HomeActivity::class.java
        ).apply {
            putExtra("TYPE_ARG_HOME", "accept")
            putExtra("GROUP_ID_ARG", groupId)
        }
    }

    /**
     * Reads only the first emission of the groups flow. A null (empty flow) or an empty list both
     * give false.
     */
    suspend fun userHasGroup() = !userGroups.observe().firstOrNull().isNullOrEmpty()

    /**
     * Requires a non-empty user identifier. FLAG_ACTIVITY_NEW_TASK is needed because the context
     * may be the Application, which cannot start an activity without it. Ringing and the
     * notification are cleared only after the activity has been started.
     */
    fun acceptCall(context: Context, groupId: String) = launch {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return@launch
        Intent(context, IntercomNewActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Bundle().apply {
                putParcelable(
                    "ARG_ENTRY_POINT",
                    EntryPointArg.JoinTheCall(groupId, IntercomType.VOIP)
                )
            }.let(::putExtras)
        }.apply(context::startActivity)
        cancelIncomingCall()
    }

    /**
     * Tears down everything showIncomingCall set up. When it is called from inside the timeout
     * coroutine, cancelling timeoutJob cancels that same job, which is harmless because this is
     * its last step.
     */
    fun cancelIncomingCall() {
        notificationManager.cancelVoipIncomingCall()
        stopRingtone()
        vibrator?.cancel()
        timeoutJob?.cancel()
        incomingCallGroupId = ""
    }

    /**
     * Ignored without a signed-in user. Otherwise it records the pending group, registers a
     * media-session callback, shows the call UI, arms the timeout and starts the ringtone and
     * vibration.
     */
    fun showIncomingCall(
        type: String,
        notificationInfo: VoipIncomingCallNotification
    ) {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return
        Log.e("VoipServiceHelper", "notificationInfo -$notificationInfo")
        incomingCallGroupId = notificationInfo.incomingCallData.groupId
        val groupName = notificationInfo.incomingCallData.groupName
        val groupImage = notificationInfo.incomingCallData.groupIconUrl
        val groupId = notificationInfo.incomingCallData.groupId
        // The callback first clears ringing. In the foreground it shows the "cancelling" screen
        // and then accepts through IntercomNewActivity; in the background it joins directly
        // through the use case, without any UI.
        mediaSessionHelper.start(groupId) {
            cancelIncomingCall()
            launch {
                if (SharedPreferenceUtils.isAppForeground(application)) {
                    Intent(application, IncomingCallActivity::class.java).apply {
                        putExtra("TYPE_ARG", "cancelling")
                        putExtra("GROUP_ID_ARG", groupId)
                        putExtra("GROUP_IMAGE_URL_ARG", "")
                        putExtra("CALLER_NAME_ARG", "")
                        flags = 268763140
                    }.run(application::startActivity)
                    acceptCall(application, groupId)
                } else {
                    joinGroupCallUseCase.execute(groupId)
                }
            }
        }
        // Foreground state picks the presentation: the full-screen IncomingCallActivity directly,
        // or a notification carrying the same intent plus accept and decline intents.
        if (SharedPreferenceUtils.isAppForeground(application.applicationContext)) {
            application.startActivity(
                builtIncomingCallIntent(
                    type, groupName, incomingCallGroupId, groupImage
                )
            )
        } else {
            notificationManager.showIncomingVoipCallNotification(
                builtIncomingCallIntent(
                    type, groupName, incomingCallGroupId, groupImage
                ),
                acceptIntent(incomingCallGroupId),
                declineIntent(incomingCallGroupId),
                notificationInfo.incomingCallData.groupIconUrl,
                notificationInfo.incomingCallData.groupName,
            )
        }
        // Armed after the UI is shown, so an unanswered call is dismissed one minute after it
        // appears.
        setIncomingCallTimeOut(groupName, incomingCallGroupId, groupImage)
        playRingtone()
        vibrate()
        sendVoipState(VoipAction.RINGING)
    }

    private fun setIncomingCallTimeOut(
        groupName: String, groupId: String, groupImage: String?
    ) {
        // Cancelling first keeps only one timeout pending. Example: a second call arriving 30 s
        // into the first restarts the countdown at the full 60 s instead of ending the new call 30
        // s later.
        timeoutJob?.cancel()
        timeoutJob = launch {
            delay(60_000)
            // The "cancelling" screen is shown only in the foreground. In the background,
            // cancelIncomingCall below removes the notification instead.
            if (SharedPreferenceUtils.isAppForeground(application.applicationContext))
                application.apply {
                    startActivity(
                        builtIncomingCallIntent(
                            "cancelling", groupName, groupId, groupImage
                        )
                    )
                }
            sendVoipState(VoipAction.STOP)
            cancelIncomingCall()
        }
    }

    private fun builtIncomingCallIntent(
        type: String, groupName: String, groupId: String, imgUrl: String?
    ) = incomingCall.buildIncomingCallIntent(
        groupId, groupName, imgUrl, type, application.applicationContext
    )

    /**
     * Chooses between leaving and declining. If a call is active, or the first in-call emission
     * shows the local member as joined, it stops CallService. Otherwise it treats the call as an
     * unanswered incoming one and clears the ringing.
     */
    fun leaveOrDeclineCall() = launch {
        if (_isActiveCall.value || activeCall.isJoined().firstOrNull() == true) activeCall.leave()
        else cancelIncomingCall()
    }

    /**
     * Because activeCall.isMuted() reports true when there is no group or local member, toggling
     * in that state calls unmuteMyself. A null first emission (empty flow) instead leads to
     * muteMyself.
     */
    fun toggleMute() = launch {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return@launch
        if (activeCall.isMuted().firstOrNull() != true) activeCall.muteMyself() else activeCall.unmuteMyself()
    }

    fun init() {

    }

    /**
     * Returns early while a ringtone is already playing, so repeated incoming calls never layer
     * two ringtones. Otherwise a fresh Ringtone is built each time from the default URI.
     */
    private fun playRingtone() {
        if (ringtone?.isPlaying == true) {
            return
        }

        val ringtoneUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        ringtone = RingtoneManager.getRingtone(application.applicationContext, ringtoneUri)
        // Ringtone usage and the legacy STREAM_RING type make playback follow the ring volume and
        // ringer mode rather than the media volume.
        ringtone?.audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setLegacyStreamType(AudioManager.STREAM_RING)
            .build()

        ringtone?.play()
    }

    /**
     * Only stops a ringtone that is playing. The Ringtone object is kept, and playRingtone
     * replaces it on the next call.
     */
    private fun stopRingtone() {
        if (ringtone?.isPlaying == true) {
            ringtone?.stop()
        }
    }

    /**
     * From API 31 (S) the default vibrator comes from VibratorManager; older versions use the
     * deprecated VIBRATOR_SERVICE lookup. The chosen vibrator is stored so cancelIncomingCall can
     * stop it.
     */
    private fun vibrate() {
        vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    application.applicationContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager

                vibratorManager.defaultVibrator
            } else {
                application.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

        // Timings are in ms: no initial wait, 500 on, 1000 off. Repeating from the 500 entry loops
        // a 1.5 s on/off cycle until vibrator.cancel() runs.
        val pattern = longArrayOf(0, 500, 1000)
        // Repeat the pattern starting from index 1
        val vibrationEffect = VibrationEffect.createWaveform(pattern, 1)

        vibrator?.vibrate(vibrationEffect)
    }

    private fun subscribeObservers() {
        launch(Dispatchers.Main) {
            with(Device) {
                microphoneControlService.dataHolder.subscribeToLiveData(micObserver)
                voipControlService.dataHolder.subscribeToLiveData(stateObserver)
            }
        }
    }

    /**
     * Ends or declines the call when the current device does not support VoIP.
     */
    fun handleUnsupportedDevice() {
        if (currentDeviceDataHolder.isVoipSupported.not()) leaveOrDeclineCall()
    }

    /**
     * Logs the analytics event only while a call is active; otherwise it does nothing.
     */
    fun sendDeviceDisconnectEvent() {
        _isActiveCall.value.let {
            if (it) AnalyticsUtils.addEvent("voip_device_disconnected", getAppState())
        }
    }

    /**
     * Counterpart to sendDeviceDisconnectEvent, with the same active-call condition.
     */
    fun sendDeviceConnectedEvent() {
        _isActiveCall.value.let {
            if (it) AnalyticsUtils.addEvent("voip_device_connected", getAppState())
        }
    }

    /**
     * Locked wins over the foreground check. For example, a locked screen gives "locked" even if
     * the app was last in the foreground; an unlocked screen gives "background" or "foreground".
     */
    private fun getAppState() = hashMapOf(
        "app_state" to with(application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager) {
            when {
                this.isKeyguardLocked -> "locked"
                SharedPreferenceUtils.isAppForeground(application.applicationContext).not() -> "background"
                else -> "foreground"
            }
        }
    )

    /**
     * Targets CallService with the JOIN_CALL_ACTION action and the group name in the GROUP_NAME
     * extra.
     */
    fun getForegroundServiceIntentJoinCall(groupName: String) =
        Intent(
            "JOIN_CALL_ACTION", null, application, CallService::class.java
        ).apply {
            Bundle().apply {
                putString("GROUP_NAME", groupName)
            }.let(::putExtras)
        }

    /**
     * Same component that leave() passes to stopService, so starting with this intent and leaving
     * address one service.
     */
    fun getForegroundServiceIntent() = Intent(application, CallService::class.java)
}
