/*
 * Connects the VoIP feature library, the paired headset device and Android audio and notification
 * services for group calls. init launches collectors that copy the library's mute, joined,
 * active-call and group flows into local state flows. Those collectors also forward mute changes
 * to the device and re-enable the communication audio device when the audio profile or telephony
 * state changes. Device mic and call-control messages arrive through LiveData observers and become
 * mute, accept or leave actions, with micChangeFromDevice recording which side started a mute
 * change. Incoming calls go through showIncomingCall, which shows UI, rings, vibrates and starts a
 * 60-second timeout that cancelIncomingCall clears. Until init runs, the exposed flows only report
 * their default values.
 */
package com.weldetro.smartset.services.voip

import android.annotation.SuppressLint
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
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.lifecycle.Observer
import arrow.core.Either
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicState
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipType
import com.weldetro.smartset.data.managers.notifications.PushNotificationManager
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.voip.VoipControlService
import com.weldetro.smartset.device.services.voip.VoipMicControlService
import com.weldetro.smartset.domain.managers.audio.AudioFocusManager
import com.weldetro.smartset.domain.managers.audio.AudioProfileProvider
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.telephony.TelephonyStateListener
import com.weldetro.smartset.domain.models.notification.payload.VoipIncomingCallNotification
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.operations.intercom.MicControlAckOperation
import com.weldetro.smartset.operations.intercom.MicControlOperation
import com.weldetro.smartset.operations.voip.VoipStateOperation
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.api.model.JoinGroupInfo
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.infrastructure.error.VoipError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull

/**
 * Acts as its own CoroutineScope, so every launch below runs on the injected context (IO by
 * default) as a child of job.
 */
@Suppress("KotlinConstantConditions")
@SuppressLint("MissingPermission")
class VoipServiceHelper(
    private val application: Application,
    private val _coroutineContext: CoroutineContext = Dispatchers.IO,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val notificationManager: PushNotificationManager,
    private val voipFeature: VoipFeature,
    private val audioProfileProvider: AudioProfileProvider,
    private val cardoAudioManager: RecorderAudioManager,
    private val connectionManager: ConnectionManager,
    private val telephonyStateListener: TelephonyStateListener,
    private val audioFocusManager: AudioFocusManager
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = _coroutineContext + job

    /**
     * Parent of every coroutine launched by this helper; cancelling it would stop all collectors
     * started in init.
     */
    private var job: Job = Job()

    /**
     * Group of the call that is currently ringing. showIncomingCall sets it, the device START
     * control reads it, and cancelIncomingCall resets it to an empty string.
     */
    private var incomingCallGroupId = ""

    private var vibrator: Vibrator? = null
    private var ringtone: Ringtone? = null

    private var timeoutJob: Job? = null
    private var networkConnectionJob: Job? = null
    /**
     * True between a device-requested mute or unmute and the next debounced mute emission, so that
     * emission is acknowledged to the device instead of being sent back as a new command.
     */
    private var micChangeFromDevice = false
    @JvmField
    var isJoinedUpdate = false

    private var audioManager: AudioManager =
        application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Mirrors the recorder audio manager's comm device state flow and is updated by a collector
     * launched in init.
     */
    internal var commDeviceState: RecorderAudioManager.CommDeviceState = RecorderAudioManager.CommDeviceState.DISCONNECTED
    private val commDeviceEnabled: Boolean
        get() = cardoAudioManager.isCommDeviceEnabled() &&
                cardoAudioManager.getCurrentCommDeviceState() == RecorderAudioManager.CommDeviceState.CONNECTED

    @SuppressLint("MissingPermission")
    fun init() {
        // Each collector below runs as a separate child coroutine, so calling init more than once
        // would start duplicate collectors.
        bindAudioProvideState()
        launch {
            voipFeature.userGroups.observe().collect { groups ->
                _userGroups.value = groups
            }
        }
        launch {
            // distinctUntilChanged drops repeats, then debounce forwards a value only after 500 ms
            // without change. For example, mute then unmute 200 ms apart emits only unmuted, so
            // the device receives one command. _isMuted therefore lags the library by at least 500
            // ms.
            voipFeature.activeCall.isMuted().distinctUntilChanged().debounce(500L)
                .collect { muted ->
                    _isMuted.value = muted
                    sendMuteUnmuteMicVoipState(muted)
                }
        }
        launch {
            voipFeature.activeCall.isJoined().distinctUntilChanged()
                .collect { joined ->
                    _isJoined.value = joined
                }
        }
        launch {
            // Any non-null active call counts as active. This flag gates mute forwarding, comm
            // device re-enabling, network handling, the leave-or-decline choice and analytics
            // events.
            voipFeature.activeCall.observe().distinctUntilChanged()
                .collect { activeCall ->
                    _isActiveCall.value = activeCall != null
                }
        }
        launch {
            connectionManager.isNetworkConnectedFlow()
                .collect { isConnected ->
                    handleNetworkState(isConnected)
                }
        }
        // Registered after the collectors are launched; the registration itself switches to the
        // main thread.
        subscribeObservers()
        launch {
            // On every telephony call-state emission during an active call, the comm device is
            // disabled and enabled again.
            telephonyStateListener.callState.collect {
                if (_isActiveCall.value) {
                    ensureCommDeviceEnabled()
                }
            }
        }
        launch {
            cardoAudioManager.commDeviceState.collect { state ->
                commDeviceState = state
            }
        }
    }

    /**
     * Handle network state changes during an active call:
     * start a job when the device network is disconnected,
     * cancel it when the network is connected again
     */
    private fun handleNetworkState(isConnected: Boolean) {
        if (!_isActiveCall.value) return
        if (!isConnected) {
            networkConnectionJob = launch { }
        } else {
            networkConnectionJob?.cancel()
            networkConnectionJob = null
        }
    }

    /**
     * Only the first branch can send when micChangeFromDevice is false, and only the second when
     * it is true. Each debounced mute change therefore yields at most one operation: a
     * MicControlOperation for an app-side change during an active call, or a
     * MicControlAckOperation answering a device request.
     */
    private fun sendMuteUnmuteMicVoipState(isMuted: Boolean) {
        // check if mic state change from app and set mic state on device
        if (_isActiveCall.value && !micChangeFromDevice) {
            Device.putOperationInQueue(MicControlOperation(if (isMuted) MicState.MUTE else MicState.UNMUTE))
        }

        // check if mic state change from device and set mic state in app
        if (micChangeFromDevice) {
            Device.putOperationInQueue(MicControlAckOperation(if (isMuted) MicState.MUTE else MicState.UNMUTE))
        }

        // Reset after every emission, so only the change that follows one device request is
        // treated as coming from the device.
        micChangeFromDevice = false
    }

    fun sendDisconnectVoipState() {
        sendVoipState(VoipAction.DISCONNECTED)
        // The analytics event carries the locked, background or foreground state from getAppState.
        AnalyticsUtils.addEvent("voip_internet_disconnected", getAppState())
    }

    /**
     * The type depends on music playback at send time: VOIP_WITH_MUSIC if music is active,
     * otherwise VOIP. The protocol is always HFP.
     */
    private fun sendVoipState(voipAction: VoipAction) {
        Device.putOperationInQueue(
            VoipStateOperation(
                voipAction,
                if (audioManager.isMusicActive) {
                    VoipType.VOIP_WITH_MUSIC
                } else {
                    VoipType.VOIP
                },
                VoipProtocol.HFP
            )
        )
    }

    /**
     * Navigate to calls page: when the user has a group go to it,
     * otherwise create a new group
     */
    fun openVoip(activityContext: Context) = launch {
        // With an empty user identifier the coroutine ends without opening anything.
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return@launch
        val hasGroup = userHasGroup()
        if (hasGroup) {
            voipFeature.goToGroup(activityContext)
        } else {
            voipFeature.createVoipGroup(activityContext)
        }
    }

    /**
     * Resets the comm device by disabling it and then enabling it in communication mode, even if
     * it already reports connected. The log records the state from before the reset.
     */
    private fun ensureCommDeviceEnabled(): Job = launch {
        val deviceState = cardoAudioManager.getCurrentCommDeviceState()
        Log.d("VoipServiceHelper", "ensureCommDeviceEnabled: ${cardoAudioManager.isCommDeviceEnabled()}, currentCommDeviceState: $deviceState")
        cardoAudioManager.disableCommDevice()
        safeEnableCommDevice()
    }

    /**
     * check audio provide state and ensure comm device enabled
     * */
    private fun bindAudioProvideState() = launch {
        // Each audio profile emission is handled in its own launched coroutine, so the enable call
        // does not block the collector.
        audioProfileProvider.audioProfileState.collect { audioProfileEnabled ->
            ensureCommDeviceEnabled(audioProfileEnabled)
        }
    }

    /**
     * Only enables, never disables: a false state, or no active call, leaves the comm device
     * unchanged.
     */
    private fun ensureCommDeviceEnabled(isConnected: Boolean): Job = launch {
        if (isConnected && _isActiveCall.value) {
            safeEnableCommDevice()
        }
    }

    /**
     * Returns the result of the asynchronous enable in MODE_IN_COMMUNICATION, or false when
     * awaiting it throws; the callers shown here ignore the result.
     */
    private suspend fun safeEnableCommDevice(): Boolean {
        return try {
            cardoAudioManager.enableCommDeviceAsync(AudioManager.MODE_IN_COMMUNICATION).await()
        } catch (ex: Exception) {
            Log.d("VOIPService", "failed enable comm device, exception: $ex")
            false
        }
    }

    suspend fun joinGroup(groupId: String): Either<VoipError<GroupError>, Unit> = voipFeature.joinGroup(groupId)

    suspend fun goToGroup(activityContext: Context, groupId: String) {
        voipFeature.goToGroup(activityContext, groupId)
    }

    fun openQRCodeScanner(activityContext: Context) = launch {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return@launch
        voipFeature.openQrCodeScanner(activityContext)
    }

    /**
     * Both intents target HomeActivity with the group id and a type extra ("decline" here,
     * "accept" below). They are passed to the incoming-call notification as its action intents.
     */
    private fun declineIntent(groupId: String): Intent {
        val deepLinkIntent = Intent(application.applicationContext, HomeActivity::class.java)

        deepLinkIntent.putExtra(
            "TYPE_ARG_HOME",
            "decline"
        )
        deepLinkIntent.putExtra(
            "GROUP_ID_ARG_HOME",
            groupId
        )

        return deepLinkIntent
    }

    private fun acceptIntent(groupId: String): Intent {
        val deepLinkIntent = Intent(application.applicationContext, HomeActivity::class.java)

        deepLinkIntent.putExtra(
            "TYPE_ARG_HOME",
            "accept"
        )
        deepLinkIntent.putExtra(
            "GROUP_ID_ARG_HOME",
            groupId
        )

        return deepLinkIntent
    }

    /**
     * Check if user have at least one group
     * */
    suspend fun userHasGroup(): Boolean {
        // Takes only the first emission of the library's group flow; a null list, an empty list,
        // or a flow that completes without emitting all give false.
        val groups = voipFeature.userGroups.observe().firstOrNull()
        return !groups.isNullOrEmpty()
    }

    /**
     * Join call when user confirm open call,
     *
     * cancel incoming call, stop ringtone, stop vibration, stop timeout
     * */
    fun acceptCall(context: Context, groupId: String) = launch {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return@launch
        // Joins through the library first, then clears the ringing notification, sound, vibration
        // and timeout; nothing happens when the user identifier is empty.
        voipFeature.joinCall(context, groupId, true)
        cancelIncomingCall()
    }

    /**
     * Cancel incoming call
     * cancel notification, stop ringtone, stop vibration, stop timeout
     * */
    fun cancelIncomingCall() {
        // Each step tolerates having no pending call: a null vibrator or timeout job is skipped,
        // and the ringtone is only stopped if it is playing.
        notificationManager.cancelVoipIncomingCall()
        stopRingtone()
        vibrator?.cancel()
        timeoutJob?.cancel()
        incomingCallGroupId = ""
    }

    /**
     * Show incoming call notification or activity
     * in case when app in background, show notification
     * in case when app in foreground, show activity
     *
     * Timeout after 60 seconds if call not answered automatically close call
     *
     * Send operation to service voip
     * */
    fun showIncomingCall(type: String, notificationInfo: VoipIncomingCallNotification) {
        // Nothing is shown, rung or sent to the device when the user identifier is empty.
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return
        Log.e("VoipServiceHelper", "notificationInfo -$notificationInfo")
        // Stored before the UI is shown, so a device START control received while ringing joins
        // this group.
        incomingCallGroupId = notificationInfo.incomingCallData.groupId
        val groupName = notificationInfo.incomingCallData.groupName
        val groupImage = notificationInfo.incomingCallData.groupIconUrl
        // In the foreground the incoming-call activity is started directly. In the background a
        // notification is posted with the same intent plus accept and decline intents.
        if (SharedPreferenceUtils.isAppForeground(application.applicationContext)) {
            application.startActivity(
                builtIncomingCallIntent(
                    type,
                    groupName,
                    incomingCallGroupId,
                    groupImage
                )
            )
        } else {
            notificationManager.showIncomingVoipCallNotification(
                builtIncomingCallIntent(
                    type,
                    groupName,
                    incomingCallGroupId,
                    groupImage
                ),
                acceptIntent(incomingCallGroupId),
                declineIntent(incomingCallGroupId),
                notificationInfo.incomingCallData.groupIconUrl,
                notificationInfo.incomingCallData.groupName
            )
        }

        // Starting the timeout cancels any earlier one, so a second incoming call restarts the
        // 60-second window.
        setIncomingCallTimeOut(groupName, incomingCallGroupId, groupImage)

        playRingtone()
        vibrate()

        // RINGING is sent last; its type depends on whether music is active at that moment.
        sendVoipState(VoipAction.RINGING)
    }

    private fun setIncomingCallTimeOut(groupName: String, groupId: String, groupImage: String) {
        timeoutJob?.cancel()
        timeoutJob = launch {
            // Timeout if call not answered automatically close call
            delay(60_000)

            // After 60 s unanswered, a foreground app is shown the same screen with type
            // "cancelling". In the background, only cancelIncomingCall's cleanup runs.
            if (SharedPreferenceUtils.isAppForeground(application.applicationContext)) {
                application.startActivity(
                    builtIncomingCallIntent(
                        type = "cancelling",
                        groupName,
                        groupId,
                        groupImage
                    )
                )
            }

            // The device is told STOP before local cleanup. cancelIncomingCall also cancels this
            // job, which has already reached its end.
            sendVoipState(VoipAction.STOP)
            cancelIncomingCall()
        }
    }


    /**
     * The argument order differs from the library call, which takes groupId first and groupName
     * second.
     */
    private fun builtIncomingCallIntent(
        type: String,
        groupName: String,
        groupId: String,
        groupImage: String
    ): Intent {
        return voipFeature.incomingCall.buildIncomingCallIntent(
            groupId,
            groupName,
            groupImage,
            type,
            application.applicationContext
        )
    }

    /**
     * Leave active call, or decline incoming call when there is no active call
     * */
    fun leaveOrDeclineCall() = launch {
        // Chosen by the active-call flag, which device STOP controls also use: with an active call
        // the user leaves, otherwise the ringing call is dismissed locally.
        if (_isActiveCall.value) {
            voipFeature.activeCall.leave()
        } else {
            cancelIncomingCall()
        }
    }

    /**
     * Toggle mute state, if user mute call, unmute call
     * if user unmute call, mute call
     * */
    fun toggleMute() = launch {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return@launch
        // Reads the debounced local mute flag, so a toggle within 500 ms of a previous change may
        // see the older value.
        if (!_isMuted.value) {
            voipFeature.activeCall.muteMyself()
        } else {
            voipFeature.activeCall.unmuteMyself()
        }
    }

    /**
     * Deinitialize voip feature
     * */
    fun deinit() {
        voipFeature.deinit()
    }

    /**
     * Device-requested mute. It acts only when the app is not already muted, and sets the flag so
     * the resulting emission is acknowledged rather than sent again. If the app is already muted,
     * the flag stays false and nothing is acknowledged.
     */
    private fun muteMic() = launch {
        if (!_isMuted.value) {
            micChangeFromDevice = true
            voipFeature.activeCall.muteMyself()
        }
    }

    /**
     * Mirror of muteMic: acts only when the app is currently muted and marks the resulting change
     * as coming from the device.
     */
    private fun unMuteMic() = launch {
        if (_isMuted.value) {
            micChangeFromDevice = true
            voipFeature.activeCall.unmuteMyself()
        }
    }

    private fun playRingtone() {
        // A ringtone that is still playing is kept, so repeated incoming calls do not stack
        // sounds; otherwise a new default ringtone is fetched.
        if (ringtone != null && ringtone?.isPlaying == true) {
            return
        }

        val notification: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        ringtone = RingtoneManager.getRingtone(application.applicationContext, notification)

        ringtone?.let {
            // Ringtone usage and the ring stream make it play at ring volume rather than media
            // volume.
            it.audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_RING)
                .build()
        }

        ringtone?.play()
    }


    /**
     * Stops the ringtone only if it is playing; the instance is kept and replaced on the next
     * playRingtone.
     */
    private fun stopRingtone() {
        if (ringtone?.isPlaying == true) {
            ringtone?.stop()
        }
    }

    private fun vibrate() {

        // API 31 and later get the default vibrator from VibratorManager; older versions use
        // VIBRATOR_SERVICE.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                application.applicationContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            application.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        val pattern =
            longArrayOf(0, 500, 1000) // Vibrate for 500 ms, pause for 1000 ms, and repeat
        val vibrationEffect =
            VibrationEffect.createWaveform(pattern, 1)

        vibrator?.vibrate(vibrationEffect)
    }

    private fun subscribeObservers() {
        // Registration runs on Dispatchers.Main because LiveData observers must be added on the
        // main thread.
        launch(Dispatchers.Main) {
            Device.voipMicControlService.dataHolder.subscribeToLiveData(micObserver)
            Device.voipControlService.dataHolder.subscribeToLiveData(stateObserver)
        }
    }

    // ***** Observers *****
    private val micObserver = Observer<VoipMicControlService?> { micControlService ->
        micControlService?.let {
            // Device mic requests map to muteMic or unMuteMic; other states are ignored.
            when (it.micState) {
                MicState.MUTE -> muteMic()
                MicState.UNMUTE -> unMuteMic()
                else -> Unit
            }
        }
    }

    private val stateObserver = Observer<VoipControlService?> { micControlService ->
        micControlService?.let {
            when (it.control) {
                // START accepts the group stored by showIncomingCall, which is empty after
                // cancellation or timeout. STOP leaves the active call or declines the ringing
                // one.
                VoipAction.START -> acceptCall(application, incomingCallGroupId)
                VoipAction.STOP -> leaveOrDeclineCall()
                else -> Unit
            }
        }
    }

    // ****** Flows *****
    private val _isMuted = MutableStateFlow(false)
    /**
     * Exposed read-only. As a shared view of a StateFlow, it replays the current value to new
     * collectors.
     */
    val isMuted = _isMuted.asSharedFlow()

    private val _isActiveCall = MutableStateFlow(false)
    val isActiveCall = _isActiveCall.asSharedFlow()

    private val _isJoined = MutableStateFlow(false)
    val isJoined: StateFlow<Boolean> = _isJoined

    /**
     * Null until the library's group flow first emits, which keeps "not loaded" distinct from an
     * empty list.
     */
    private val _userGroups = MutableStateFlow<List<GroupInfo>?>(null)
    val userGroups = _userGroups.asSharedFlow()

    fun handleUnsupportedDevice() {
        // Leaves or declines only when the device lacks VoIP support; otherwise it does nothing.
        if (!DeviceSupportUtils.isSupportsVoip()) {
            leaveOrDeclineCall()
        }
    }

    suspend fun getGroupInfo(groupId: String): Either<VoipError<GroupError>, JoinGroupInfo> =
        voipFeature.getGroupInfo(groupId)

    fun sendDeviceDisconnectEvent() {
        // Device connection analytics are recorded only during an active call.
        if (_isActiveCall.value) {
            AnalyticsUtils.addEvent("voip_device_disconnected", getAppState())
        }
    }

    fun sendDeviceConnectedEvent() {
        if (_isActiveCall.value) {
            AnalyticsUtils.addEvent("voip_device_connected", getAppState())
        }
    }

    private fun getAppState(): HashMap<String, String> {
        val keyguardManager =
            application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Locked takes priority over background: a locked screen reports "locked" even when the
        // app is in the foreground.
        return hashMapOf(
            "app_state" to if (keyguardManager.isKeyguardLocked) {
                "locked"
            } else if (!SharedPreferenceUtils.isAppForeground(application.applicationContext)) {
                "background"
            } else {
                "foreground"
            }
        )
    }
}
