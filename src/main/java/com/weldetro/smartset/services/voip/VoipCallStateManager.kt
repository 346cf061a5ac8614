/*
 * Coordinates a group voice call with the headset. It reacts to device LiveData for mic mute,
 * connection, Bluetooth and call control, joins or reconnects through VoipCallDataSource, and
 * manages audio focus and the communication device. Shared state, such as lastVoipControlAction,
 * isMicMuted and several Job handles, lives in fields changed from observers and from coroutines
 * in this scope. init() starts the collectors and subscriptions; initCallState() runs after each
 * successful connect, and cancelCallState() resets control state. Join results go to
 * joinCallState, and acknowledgements reach the headset through Device's operation queue.
 */
package com.weldetro.smartset.services.voip

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import arrow.core.Either
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.CaipAcknowledgeResult
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipStateAcknowledgement
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipType
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.voip.VoipControlService
import com.weldetro.smartset.domain.managers.audio.AudioFocusManager
import com.weldetro.smartset.domain.managers.audio.AudioProfileProvider
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.telephony.CallState
import com.weldetro.smartset.domain.managers.telephony.TelephonyStateListener
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.operations.acknowledge.AcknowledgeOperation
import com.weldetro.smartset.operations.intercom.MicControlAckOperation
import com.weldetro.smartset.operations.voip.VoipStateOperation
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import com.weldetro.smartset.utils.voip.CallServiceUtil
import com.pelrorel.voip.core.call.datasource.VoipCallDataSource
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ConnectionState as RoomConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.CoroutineContext

/**
 * Number of connect attempts handleReconnection makes, with a 10-second pause after each failed
 * attempt except the last.
 */
private const val RECONNECTING_CONNECTION_NUM_RETRIES = 3

private const val TAG = "VoipServiceHelper"

private const val CALL_TIMEOUT = 60_000L
private const val RECONNECTION_ATTEMPTS = 3
private const val RECONNECTION_ATTEMPT_DELAY = 10_000L

/**
 * Acts as its own CoroutineScope. Every launch here runs on _coroutineContext, which is IO by
 * default, under one SupervisorJob, so one failing child does not cancel its siblings or the
 * scope.
 */
class VoipCallStateManager(
    private val application: Application,
    private val telephonyStateListener: TelephonyStateListener,
    private val cardoAudioManager: RecorderAudioManager,
    private val audioProfileProvider: AudioProfileProvider,
    private val _coroutineContext: CoroutineContext = Dispatchers.IO,
    internal val voipCallDataSource: VoipCallDataSource,
    private val groupsDataSource: UserGroupsDataSource,
    private val audioFocusManager: AudioFocusManager,
    private val userCredentialsProvider: UserCredentialsProvider
) : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = _coroutineContext + job

    /**
     * Last control command accepted from the headset; voipControlObserver ignores repeats of it.
     * It is cleared when permissions are missing, a join or reconnection fails, or cancelCallState
     * runs, so the same command is accepted again afterwards.
     */
    private var lastVoipControlAction: VoipAction? = null
    /**
     * Mute state last applied by switchAudioProtocol; it starts as unmuted.
     */
    private var isMicMuted = false

    /**
     * Last speaking state applied by handleDucking, used to skip repeated events.
     */
    private var isSomeoneSpeaking: Boolean? = false
    private var releaseFocusJob: Job? = null
    private var speakingJob: Job? = null
    private var audioProfileJob: Job? = null
    private var telephonyJob: Job? = null

    /**
     * Pending delayed forceStopCall started by leaveCallAfterTimeout; a CONNECTED state cancels
     * it.
     */
    private var timeoutJob: Job? = null
    /**
     * True while the room reports RECONNECTING or a manual reconnection is flagged. onStart(false)
     * gives the manual flow a first value, so combine can emit before that flow produces anything.
     * Example: RECONNECTING with manual false gives true, and CONNECTED with manual true also
     * gives true. Eager sharing starts collection at construction, with false as the initial
     * value.
     */
    val isReconnecting: StateFlow<Boolean> = voipCallDataSource
        .connectionState
        .map { it == RoomConnectionState.RECONNECTING }
        .combine(
            voipCallDataSource.manualReconnectionFlow
                .onStart {
                    emit(false)
                }) { reconnecting, manualReconnecting ->
            reconnecting || manualReconnecting
        }
        .distinctUntilChanged()
        .stateIn(this, SharingStarted.Eagerly, false)

    /**
     * Used only by sendVoipState to check whether music is playing.
     */
    private val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Latest comm device state, mirrored from cardoAudioManager by the collector that init()
     * starts.
     */
    internal var commDeviceState = RecorderAudioManager.CommDeviceState.DISCONNECTED

    /**
     * For each non-null mic state, first updates the audio mode and focus, which is skipped if no
     * call is active or the state is unchanged. It then switches the room microphone in a launched
     * coroutine. It always queues an acknowledgement, even when no call is active.
     */
    private val micObserver = Observer<MicState?> {
        if (it != null) {
            switchAudioProtocol(it == MicState.MUTE)

            when (it) {
                MicState.MUTE -> launch {
                    voipCallDataSource.setMicrophoneEnabled(false)
                }
                MicState.UNMUTE -> launch {
                    voipCallDataSource.setMicrophoneEnabled(true)
                }
                else -> {}
            }

            // Queued as soon as launch returns, so the acknowledgement can go out before the
            // microphone change completes.
            Device.putOperationInQueue(MicControlAckOperation(it))
        }
    }

    /**
     * Losing the headset (disconnected, turned off or timed out) starts a 60-second grace period,
     * 6 × 10,000 ms, before the call is stopped. CONNECTED cancels that period, and other states
     * leave the timer as it is.
     */
    private val connectionObserver = Observer<ConnectionState?> {
        if (it != null) {
            when (it) {
                ConnectionState.DISCONNECTED, ConnectionState.TURN_OFF, ConnectionState.TIMEOUT ->
                    leaveCallAfterTimeout(6 * 10_000L)

                ConnectionState.CONNECTED -> cancelLeaveCallTimeout()
                else -> {}
            }
        }
    }

    private val voipControlObserver = Observer<VoipControlService?> { voipControlService ->
        if (voipControlService != null) {
            // Ignores a command equal to the last accepted one, so a repeated LiveData value does
            // not restart or re-stop the call.
            if (lastVoipControlAction == voipControlService.control) return@Observer
            // Checked before the action is recorded, so a refused command is not remembered and a
            // later identical command is evaluated again.
            if (isVoipCallNotAllowed()) return@Observer

            lastVoipControlAction = voipControlService.control

            // START and STOP only start the foreground call service, each with a different intent.
            // Other actions are recorded but do nothing.
            when (voipControlService.control) {
                VoipAction.STOP ->
                    forceStopCall()

                VoipAction.START ->
                    application
                        .startService(CallServiceUtil.getForegroundServiceIntentJoinCall(application))

                else -> {}
            }
        }
    }

    /**
     * Only an explicit false starts the 60-second leave timer; null and true are ignored.
     */
    private val bluetoothStateObserver = Observer<Boolean?> { enabled ->
        if (enabled == false) {
            leaveCallAfterTimeout(6 * 10_000L)
        }
    }

    /**
     * Call once: each call launches another pair of collectors.
     */
    fun init() {
        launch {
            cardoAudioManager
                .commDeviceState
                .collect { commDeviceState = it }
        }
        // handleReconnection runs inside this collector, so further values wait until all retries
        // finish.
        launch {
            voipCallDataSource
                .manualReconnectionFlow
                .collect { if (it) handleReconnection() }
        }
        Device.microphoneControlService.dataHolder.subscribeToLiveData(micObserver)
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(connectionObserver)
        Device.bluetoothStateService.bluetoothStateDataHolder.subscribeToLiveData(bluetoothStateObserver)
        Device.voipControlService.dataHolder.subscribeToLiveData(voipControlObserver)
    }

    /**
     * Applies mute-dependent audio changes once per real change while a call is active. Example:
     * MUTE followed by MUTE switches the mode once. With no call active the field is not updated,
     * so the first mute after joining is still applied.
     */
    private fun switchAudioProtocol(isMicMuted: Boolean) {
        if (isVoipCallActive().not()) return
        if (this.isMicMuted == isMicMuted) return

        this.isMicMuted = isMicMuted

        cardoAudioManager.switchAudioManagerMode(this.isMicMuted)
        switchAudioFocus(isMicMuted)
    }

    /**
     * Collects phone call states for as long as the returned job runs; initCallState replaces this
     * job on each connect.
     */
    private fun bindTelephonyState() =
        launch {
            telephonyStateListener
                .callState
                .collect { consumeTelephonyState(it) }
        }

    /**
     * An OFFHOOK phone call during an active voice call stops the voice call; every other state is
     * ignored.
     */
    internal fun consumeTelephonyState(state: CallState) = launch {
        if (isVoipCallActive().not()) return@launch

        when (state) {
            CallState.OFFHOOK -> forceStopCall()
            else -> {}
        }
    }

    /**
     * Each call restarts the delay, so the last trigger decides when the stop happens. It does
     * nothing without an active call.
     */
    private fun leaveCallAfterTimeout(duration: Long) {
        if (isVoipCallActive().not()) return

        timeoutJob?.cancel()
        timeoutJob = launch {
            delay(duration)
            forceStopCall()
        }
    }

    private fun cancelLeaveCallTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    /**
     * Muting gives up audio focus and starts watching active speakers so other audio can be
     * ducked. Unmuting stops that watch, cancels any pending focus release and requests full
     * focus.
     */
    private fun switchAudioFocus(isMicMuted: Boolean) {
        if (isMicMuted) {
            audioFocusManager.abandonAudioFocus()
            speakingJob?.cancel()
            speakingJob = handleIfSomeoneSpeaking()
        }
        else {
            speakingJob?.cancel()
            speakingJob = null
            releaseFocusJob?.cancel()
            audioFocusManager.requestAudioFocus {

            }
        }
    }

    /**
     * Rendezvous channel used with trySend: a state is delivered only if a collector is waiting at
     * that moment; otherwise trySend fails and the state is dropped.
     */
    private val _joinCallState =
        Channel<JoinVoipCallState>(Channel.RENDEZVOUS)
    /**
     * receiveAsFlow hands each state to one collector only, so several collectors split the states
     * between them.
     */
    val joinCallState: Flow<JoinVoipCallState> = _joinCallState.receiveAsFlow()

    /**
     * Current group, null until the data source emits. Its id is used as the room topic when
     * connecting.
     */
    private val currentGroup = groupsDataSource
        .observeVoipGroup()
        .stateIn(this, SharingStarted.Eagerly, null)

    /**
     * Passes each ActiveSpeakersChanged event to handleDucking as whether the speaker list is
     * non-empty. It runs until switchAudioFocus cancels it.
     */
    private fun handleIfSomeoneSpeaking() =
        launch {
            voipCallDataSource
                .refreshEvents
                .collect { event ->
                    if (event is RoomEvent.ActiveSpeakersChanged) {
                        handleDucking(event.speakers.isNotEmpty())
                    }
                }
        }

    /**
     * Only changes in speaking state take effect. Speaking cancels any pending release and
     * requests ducking focus at once; silence schedules abandoning focus after 1000 ms, and a new
     * speaker cancels that. Example: if speakers go empty and return within 500 ms, focus is never
     * abandoned.
     */
    internal fun handleDucking(isSpeaking: Boolean) {
        if (isSomeoneSpeaking == isSpeaking) return

        isSomeoneSpeaking = isSpeaking
        releaseFocusJob?.cancel()

        if (isSpeaking) {
            Log.d("VoipServiceHelper", "Someone is speaking – requesting duck audio focus")
            audioFocusManager.requestAudioFocusDuckOther {

            }
        }
        else {
            releaseFocusJob = launch {
                delay(1000)
                Log.d("VoipServiceHelper", "No one speaking – abandoning audio focus")
                audioFocusManager.abandonAudioFocus()
            }
        }
    }

    /**
     * Stops the call only by starting the foreground call service with the force-stop intent; no
     * fields change here.
     */
    fun forceStopCall() {
        application
            .startService(CallServiceUtil.getForegroundServiceIntentForceStopCall(application))
    }

    /**
     * True only if every permission in the VoIP permission list is granted.
     */
    private fun checkVoipPermissions(): Boolean {
        return PermissionRequest.Voip.permissionsList
            .all { PermissionsUtils.checkPermission(application, it.type) }
    }

    /**
     * Without permissions, clears lastVoipControlAction and returns; without a group, does
     * nothing. On success, sets up call state, reports Success, acknowledges VOIP_START_CALL to
     * the headset and calls successResult only if RECORD_AUDIO is granted. On failure, reports
     * Error and clears lastVoipControlAction.
     */
    @Suppress("CognitiveComplexMethod")
    suspend fun joinCall(successResult: (groupName: String?) -> Unit) {
        if (checkVoipPermissions().not()) {
            lastVoipControlAction = null
            return
        }

        // The group id is the connect topic; a null group means nothing is sent or connected.
        val token = currentGroup.value?.id
        val groupName = currentGroup.value?.name

        token?.let { topic ->
            _joinCallState.trySend(JoinVoipCallState.Init)

            val result = voipCallDataSource.connect(topic)
            when (result) {
                is Either.Right -> {
                    initCallState()
                    _joinCallState.trySend(JoinVoipCallState.Success)
                    withContext(Dispatchers.Main){
                    }

                }
                is Either.Left -> {
                    _joinCallState.trySend(JoinVoipCallState.Error(result.value))
                    lastVoipControlAction = null
                    return
                }
            }
            acknowledgeVoipState(AcknowledgePayload.VoipStatePayload(VoipStateAcknowledgement.VOIP_START_CALL))
            if(ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED){
                successResult(groupName)
            }
        }
    }

    /**
     * Reconnects to the current group in up to 3 attempts, 10 seconds apart, and does nothing
     * without a group. Example: failures on attempts 1 and 2 and success on 3 send Init and then
     * Success after 20 seconds of delays. Three failures send Error with the last failure and
     * clear lastVoipControlAction.
     */
    suspend fun handleReconnection(){
        val liveKitToken = currentGroup.value?.id ?: return
        liveKitToken.let { topic ->
            _joinCallState.trySend(JoinVoipCallState.Init)
            repeat(RECONNECTING_CONNECTION_NUM_RETRIES) { index ->
                Log.d("VoipCallStateManager", "Reconnection attempt ${index + 1} started")
                when (val result = voipCallDataSource.connect(topic)) {
                    is Either.Right -> {
                        Log.d("VoipCallStateManager", "Reconnection succeeded on attempt ${index + 1}")
                        initCallState()
                        _joinCallState.trySend(JoinVoipCallState.Success)
                        withContext(Dispatchers.Main){
                        }
                        // repeat's lambda is inline, so this return leaves handleReconnection, not
                        // just the current attempt.
                        return
                    }
                    is Either.Left -> {
                        Log.d("VoipCallStateManager", "Reconnection failed on attempt ${index + 1}")
                        // Index 2 is the last of 3 attempts, so no delay follows it.
                        if (index >= RECONNECTING_CONNECTION_NUM_RETRIES - 1) {
                            _joinCallState.trySend(JoinVoipCallState.Error(result.value))
                            lastVoipControlAction = null
                            return
                        }
                        delay(10_000L)
                    }
                }
            }
        }
    }

    /**
     * Queues an OK acknowledgement for the VoIP state opcode, carrying the given payload.
     */
    private fun acknowledgeVoipState(
        payload: AcknowledgePayload
    ) {
        val ackOpt = AcknowledgeOperation(
            Opcode.CAIP_VOIP_STATE,
            CaipAcknowledgeResult.OK,
            payload,
            null
        )
        Device.putOperationInQueue(ackOpt)
    }

    /**
     * A call is refused unless a group is known, all permissions are granted and the user
     * identifier is non-empty. Refusal also queues a VOIP_NO_GROUPS acknowledgement to the
     * headset.
     */
    private fun isVoipCallNotAllowed(): Boolean {
        val isAllAllowed = (currentGroup.value != null
                && checkVoipPermissions()
                && userCredentialsProvider.provideUserIdentifier()
            .isNotEmpty())

        if (isAllAllowed.not()) {
            acknowledgeVoipState(
                AcknowledgePayload.VoipStatePayload(VoipStateAcknowledgement.VOIP_NO_GROUPS)
            )
        }

        return isAllAllowed.not()
    }

    /**
     * Called after each successful connect. Cancelling the old jobs before starting new ones keeps
     * one audio-profile collector and one telephony collector across reconnects.
     */
    fun initCallState() {
        Log.d("VoipServiceHelper", "Init call state")
        audioProfileJob?.cancel()
        audioProfileJob = bindAudioProvideState()
        telephonyStateListener.init()
        telephonyJob?.cancel()
        telephonyJob = bindTelephonyState()
        audioFocusManager.requestAudioFocus {

        }
    }

    /**
     * Clears lastVoipControlAction and the leave timer so the next START is accepted, then
     * releases the comm device and audio focus.
     */
    fun cancelCallState() {
        lastVoipControlAction = null
        cancelLeaveCallTimeout()
        cardoAudioManager.disableCommDevice()
        audioFocusManager.abandonAudioFocus()
    }

    fun isVoipCallActive(): Boolean {
        return voipCallDataSource.isCallActive()
    }

    /**
     * Logs the current state, then always disables and re-enables the comm device, so each call
     * restarts it even if it is already enabled.
     */
    internal fun ensureCommDeviceEnabled() = launch {
        val currentState = cardoAudioManager.currentCommDeviceState
        val isEnabled = cardoAudioManager.isCommDeviceEnabled()

        Log.d("VoipServiceHelper", "ensureCommDeviceEnabled: $isEnabled, currentCommDeviceState: $currentState")

        cardoAudioManager.disableCommDevice()
        safeEnableCommDevice()
    }

    /**
     * Each true from the audio profile state restarts the comm device; false is ignored.
     */
    private fun bindAudioProvideState() = launch {
        audioProfileProvider
            .audioProfileState
            .collect { ensureCommDeviceEnabled(it) }
    }

    /**
     * Launches a coroutine that, only when isConnected is true, launches the comm device restart.
     */
    internal fun ensureCommDeviceEnabled(isConnected: Boolean) = launch {
        if (isConnected) {
            ensureCommDeviceEnabled()
        }
    }

    /**
     * Requests communication mode and awaits the result; any Exception is logged and turns the
     * result into false.
     */
    private suspend fun safeEnableCommDevice() =
        try {
            cardoAudioManager
                .enableCommDeviceAsync(AudioManager.MODE_IN_COMMUNICATION)
                .await()
        }
        catch (t: Exception) {
            Log.d("VOIPService" ,"failed enable comm device, exception: $t")
            false
        }


    /**
     * Queues a state report for the given action over HFP. The type is VOIP_WITH_MUSIC if music is
     * playing at that moment, otherwise VOIP.
     */
    fun sendVoipState(voipAction: VoipAction) {
        Device.putOperationInQueue(
            VoipStateOperation(
                action = voipAction,
                type = if (audioManager.isMusicActive)
                    VoipType.VOIP_WITH_MUSIC
                else
                    VoipType.VOIP,
                protocol = VoipProtocol.HFP
            )
        )
    }
}
