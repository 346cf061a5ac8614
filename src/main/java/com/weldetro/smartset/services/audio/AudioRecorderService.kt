/*
 * Runs audio recording as a bound foreground service. Clients get the instance through
 * RecorderBinder and call startRecording, pauseRecording, resumeRecording and stopRecording; each
 * launches a coroutine that drives the native AudioRecorder and updates recorderState.
 * recorderState and interruptionState are shared with the telephony, communication-device,
 * stream-error and audio-focus handlers. These pause the recording when the device drops or focus
 * is lost, and resume it once the call state is IDLE again. Before recording, a private chat may
 * be stopped, the mobile bridge turned on and an announcement played; later DMC and topology
 * updates re-check the bridge. Clients receive messages whose payloads are ordinals of the
 * responses enums.
 */
package com.weldetro.smartset.services.audio

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcMemberState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.BridgeState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.data.factories.notification.PushNotificationFactory
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCBridgeService
import com.weldetro.smartset.device.services.TopologyService
import com.weldetro.smartset.domain.managers.audio.AudioFocusManager
import com.weldetro.smartset.domain.managers.audio.MediaScanner
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory
import com.weldetro.smartset.domain.managers.telephony.CallState
import com.weldetro.smartset.domain.managers.telephony.TelephonyStateListener
import com.weldetro.smartset.network.FetchFileHelper
import com.weldetro.smartset.operations.dmc.DMCUnicastOperation
import com.weldetro.smartset.operations.dmc.MobileBridgeToggleOperation
import com.weldetro.smartset.services.audio.enums.InputPreset
import com.weldetro.smartset.services.audio.enums.responses.RecorderServiceError
import com.weldetro.smartset.services.audio.enums.responses.RecorderServiceInfo
import com.weldetro.smartset.services.audio.enums.responses.RecorderServiceMessage
import com.weldetro.smartset.services.audio.models.DrcConfig
import com.weldetro.smartset.services.audio.models.RecorderConfig
import com.weldetro.smartset.services.audio.models.RecorderState
import com.weldetro.smartset.services.audio.models.StreamError
import com.weldetro.smartset.services.audio.recorder.AudioRecorder
import com.weldetro.smartset.services.audio.recorder.AudioRecorderCallback
import com.weldetro.smartset.services.base.ForegroundService
import com.weldetro.smartset.utils.DMCUtils
import com.weldetro.smartset.utils.system.FLAG_UPDATE_CURRENT_COMPAT
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

private const val TAG = "AudioRecorderService"
/**
 * The {language} tag is replaced with the current Language.urlKey to form the bundled asset path
 * used when no downloaded announcement exists.
 */
private const val ANNOUNCEMENT_DEFAULT_NAME_TEMPLATE = "audio/vr-announce/{language}.wav"
private const val ANNOUNCEMENT_LANGUAGE_TAG = "{language}"
/**
 * A downloaded announcement is looked up under "<urlKey>_announcement.wav" in the storage
 * downloader.
 */
private const val ANNOUNCEMENT_DEFAULT_NAME_BASE = "announcement.wav"
/**
 * Channel count passed to AudioRecorder.prepare.
 */
private const val AUDIO_RECORDING_CHANNELS = 1
/**
 * MIME type given to the media scanner for both the original and the processed file after
 * stopping.
 */
private const val COMMON_AUDIO_MIME = "audio/mpeg"
/**
 * Actions carried by the notification PendingIntents; they hold the same strings as the public
 * ACTION_RECORD_STOP, ACTION_RECORD_PAUSE and ACTION_RECORD_RESUME, so notification taps arrive
 * through onStartCommand like any other start intent.
 */
private const val ACTION_RECORDER_STOP = "com.weldetro.smartset.record_stop"
private const val ACTION_RECORDER_PAUSE = "com.weldetro.smartset.record_pause"
private const val ACTION_RECORDER_RESUME = "com.weldetro.smartset.record_resume"
/**
 * Length in milliseconds of the call-state poll in checkIfFocusChangedByCall; with a 500 ms step,
 * that gives about 11 checks.
 */
private const val COMM_DEVICE_DISCONNECT_EVENT_DELAY = 5000L

/**
 * Public actions for start intents; onStartCommand drops any intent whose action is null.
 */
const val ACTION_RECORD_START = "com.weldetro.smartset.record_start"
const val ACTION_RECORD_PAUSE = "com.weldetro.smartset.record_pause"
const val ACTION_RECORD_RESUME = "com.weldetro.smartset.record_resume"
const val ACTION_RECORD_STOP = "com.weldetro.smartset.record_stop"

private const val RECORD_CHANNELS_COUNT = 1

private const val DEFAULT_ANNOUNCEMENT_ASSET = "audio/vr-announce/{language}.wav"
private const val ANNOUNCEMENT_EXT = "wav"

private const val ANNOUNCEMENT_DELAY = 1_250L

private const val CALL_STATE_CHANGE_WAITING_TIME = 5_000

class AudioRecorderService : ForegroundService(), AudioRecorderCallback,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Every onBind returns the single instance of this binder, and getService hands out the
     * service itself, so bound clients call its methods directly.
     */
    inner class RecorderBinder : Binder() {
        fun getService(): AudioRecorderService {
            return this@AudioRecorderService
        }
    }

    /**
     * Only this class changes it: startRecording and resumeRecording set RECORDING, pauseRecording
     * sets PAUSED, and stopRecording sets STOPPED. It picks the notification's pause-or-resume
     * action and is sent to clients.
     */
    var recorderState = RecorderState.STOPPED
        private set
    /**
     * Holds the recorderState saved when an interruption began. RECORDING means the recording
     * should come back once the interruption ends. resumeRecording and stopRecording reset it to
     * STOPPED.
     */
    internal var interruptionState = RecorderState.STOPPED

    /**
     * startRecording uses the configs passed to it as arguments, not these fields.
     */
    internal val recorderConfig = RecorderConfig()
    internal val drcConfig = DrcConfig()

    private val recorderBinder = RecorderBinder()

    /**
     * Set by startRecording and scanned by stopRecording; they keep their values after a stop.
     */
    private var writtenOriginalFilePath: String? = null
    private var writtenProcessedFilePath: String? = null

    /**
     * Resolved lazily through Koin on first access; storageDownloader is looked up under the
     * "downloader_storage" qualifier.
     */
    private val mediaScanner: MediaScanner by inject()
    internal val telephonyStateListener: TelephonyStateListener by inject()
    internal val cardoAudioManager: RecorderAudioManager by inject()
    internal val recorderFilesFactory: RecorderFilesFactory by inject()
    private val pushNotificationFactory: PushNotificationFactory by inject()
    private val audioFocusManager: AudioFocusManager by inject()
    private val storageDownloader: FetchFileHelper by inject(named("downloader_storage"))

    /**
     * The observers are kept in fields so that onDestroy can unsubscribe the same instances that
     * onCreate subscribed.
     */
    private val dmcServiceObserver = Observer { service: DMCBridgeService? ->
        onDmcServiceUpdated(service)
    }

    private val topologyServiceObserver = Observer { service: TopologyService? ->
        onTopologyUpdated(service)
    }

    /**
     * True only when the device is enabled and its state is CONNECTED, so a device that is enabled
     * but still connecting counts as unusable.
     */
    val commDeviceEnabled: Boolean
        get() {
            return cardoAudioManager.isCommDeviceEnabled() && cardoAudioManager.currentCommDeviceState == RecorderAudioManager.CommDeviceState.CONNECTED
        }

    internal val unicastActive: Boolean
        get() {
            return DMCUtils.DMCPrivateChat.hasActive
        }

    /**
     * A RINGING or OFFHOOK call blocks starting the bridge, and when focus is lost it makes the
     * service turn an active bridge off.
     */
    private val hasActiveMobileCall: Boolean
        get() {
            return telephonyStateListener.currentCallState == CallState.OFFHOOK ||
                    telephonyStateListener.currentCallState == CallState.RINGING
        }

    private val recordingInProgress: Boolean
        get() {
            return recorderState == RecorderState.RECORDING
        }

    internal val mobileBridgeState: BridgeState
        get() {
            return Device.dmcService.dmcBridgeService.mobileBridgeState
        }

    /**
     * Falls back to ENGLISH_US when the device reports no language.
     */
    private val currentLanguageOrDefault
        get() = Device.deviceConfigsService.currentLanguage ?: Language.ENGLISH_US

    private val defaultAnnouncementAsset
        get() = ANNOUNCEMENT_DEFAULT_NAME_TEMPLATE.replace(
            ANNOUNCEMENT_LANGUAGE_TAG,
            currentLanguageOrDefault.urlKey
        )

    /**
     * Returns the absolute path of the downloaded announcement when it exists; otherwise it
     * returns an empty string, which makes playAnnouncement use the bundled asset.
     */
    private val announcementUri: String
        get() {
            val announcementFileName =
                "${currentLanguageOrDefault.urlKey}_$ANNOUNCEMENT_DEFAULT_NAME_BASE"
            return if (storageDownloader.exists(announcementFileName)) {
                storageDownloader.getFile(announcementFileName).absolutePath
            } else {
                ""
            }
        }

    /**
     * Gates ensureMembersUnmuted so that bridge re-checks start only after the announcement step;
     * stopRecording clears it.
     */
    private var announcementPlayed = false

    /**
     * The telephony listener is initialised before its callState flow is collected. The three bind
     * calls each start a long-running collector in the service scope.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.subscribeToLiveData(
            dmcServiceObserver
        )
        Device.topologyService.onRangeTopologyServiceDataHolder.subscribeToLiveData(
            topologyServiceObserver
        )
        telephonyStateListener.init()
        bindTelephonyState()
        bindCommDeviceState()
        bindCDMCBoostMembersState()
    }

    override fun onBind(intent: Intent?): IBinder {
        Log.d(TAG, "onBind, action: ${intent?.action}")
        return recorderBinder
    }

    /**
     * A null intent or action returns at once. Otherwise the action is handled asynchronously by
     * OnStartCommandAction. START_NOT_STICKY means the system does not recreate the service after
     * killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == null) {
            return START_NOT_STICKY
        }
        Log.d(TAG, "onStartCommand, action: ${intent.action}")

        launch {
            OnStartCommandAction(intent, this@AudioRecorderService)()
        }
        return START_NOT_STICKY
    }

    /**
     * Reverses the subscriptions and listener setup done in onCreate before the base class tears
     * down.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.unsubscribeFromLiveData(
            dmcServiceObserver
        )
        Device.topologyService.onRangeTopologyServiceDataHolder.unsubscribeFromLiveData(
            topologyServiceObserver
        )
        telephonyStateListener.destroy()
        super.onDestroy()
    }

    /**
     * Forwards each chunk's RMS to clients as an INFO message with the CHUNK_RMS subtype.
     */
    override fun onFrameInfo(chunkRms: Float) {
        sendMessageToClients(
            RecorderServiceMessage.INFO.ordinal, RecorderServiceInfo.CHUNK_RMS.ordinal, chunkRms
        )
    }

    /**
     * The native code is matched against StreamError.code; an unknown code gives null and falls
     * into the else branch, so it is ignored. Allocation, file-open, write and codec failures stop
     * the recording, which also finalises and scans the files.
     */
    override fun onStreamError(code: Int) {
        val error = StreamError.values().firstOrNull { it.code == code }
        Log.d(TAG, "onStreamError, error: $error")
        when (error) {
            StreamError.DATA_ALLOC_FAILURE -> {
                stopRecording()
            }
            StreamError.FILE_OPEN_FAILURE -> {
                stopRecording()
            }
            StreamError.FILE_WRITE -> {
                stopRecording()
            }
            StreamError.CODEC_FAILURE -> {
                stopRecording()
            }
            StreamError.DISCONNECTED -> {
                // The state is saved before pausing, so interruptionState becomes RECORDING and
                // the comm-device handler can resume later. A stream that is already paused is
                // left alone.
                if (recorderState != RecorderState.PAUSED) {
                    holdInterruptionState()
                    pauseRecording()
                }
            }
            else -> {}
        }
    }

    /**
     * Setup runs in this order: request focus, enable the comm device in MODE_IN_CALL, store the
     * output paths, start the announcement, then init, register, prepare, configure and start the
     * native recorder. announceRecordingIfNeeded launches its own coroutine, so the recorder setup
     * does not wait for the announcement to finish.
     */
    fun startRecording(
        originalFilePath: String,
        processedFilePath: String,
        drcConfig: DrcConfig,
        recorderConfig: RecorderConfig
    ) = launch {
        Log.d(TAG, "startRecording")

        audioFocusManager.requestAudioFocus(this@AudioRecorderService)
        val commDeviceSetup = safeEnableCommDevice()

        writtenOriginalFilePath = originalFilePath
        writtenProcessedFilePath = processedFilePath

        Log.d(
            TAG,
            "startRecording, commDeviceSetup: $commDeviceSetup, originalFilePath: $originalFilePath, processedFilePath: $processedFilePath",
        )

        // If the comm device cannot be enabled, clients get COMMUNICATION_DEVICE_FAILURE and
        // recorderState stays unchanged.
        if (!commDeviceSetup) {
            sendMessageToClients(
                RecorderServiceMessage.ERROR.ordinal,
                RecorderServiceError.COMMUNICATION_DEVICE_FAILURE.ordinal
            )
            return@launch
        }

        announceRecordingIfNeeded()

        AudioRecorder.init()
        AudioRecorder.registerRecorderCallback(this@AudioRecorderService)

        // A negative return from prepare means failure; clients then get PREPARATION_FAILURE and
        // recorderState is not changed.
        if (AudioRecorder.prepare(
                originalFilePath,
                processedFilePath,
                cardoAudioManager.getCommDeviceId(),
                AUDIO_RECORDING_CHANNELS,
                recorderConfig.sampleRate
            ) < 0
        ) {
            sendMessageToClients(
                RecorderServiceMessage.ERROR.ordinal,
                RecorderServiceError.PREPARATION_FAILURE.ordinal
            )
            return@launch
        }

        AudioRecorder.setupCompressor(
            drcConfig.postGain,
            drcConfig.threshold,
            drcConfig.noiseFloor,
            drcConfig.ratio,
            drcConfig.attackTime,
            drcConfig.releaseTime,
            drcConfig.usePeak
        )
        AudioRecorder.setAudioApi(recorderConfig.oboeEngine.ordinal)
        // The preset is chosen by ordinal position: an ordinal of 3 selects VoiceCommunication,
        // whose id 7 is sent to the recorder. An ordinal of 6 or more is out of range for
        // InputPreset.values().
        val inputPresetEngine = InputPreset.values()[recorderConfig.inputPreset.ordinal]
        AudioRecorder.setInputPreset(inputPresetEngine.id)
        AudioRecorder.startRecording()

        // The state is set only after the native start, so every early return above leaves it as
        // it was.
        recorderState = RecorderState.RECORDING
        updateNotification(createNotification())
        notifyRecorderState(recorderState)
    }

    /**
     * Suspends until the completion listener resumes with true, the error listener (which holds
     * the continuation) ends it, or setup throws and resumes with false. An empty uri selects the
     * bundled asset. prepare() runs synchronously, and the cancellation handler that frees the
     * player is registered only after it succeeds.
     */
    private suspend fun playAnnouncement(uri: String, defaultAsset: String) =
        suspendCancellableCoroutine<Boolean> { cont ->
            val mediaPlayer = MediaPlayer()
            try {
                val preparedListener = AnnouncementPreparedListener
                val errorListener = AnnouncementErrorListener(cont)
                val completionListener = MediaPlayer.OnCompletionListener {
                    free(mediaPlayer)
                    cont.resume(true)
                }
                mediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .build()
                )
                mediaPlayer.setOnPreparedListener(preparedListener)
                mediaPlayer.setOnCompletionListener(completionListener)
                mediaPlayer.setOnErrorListener(errorListener)

                if (uri.isEmpty()) {
                    val assetFileDescriptor = assets.openFd(defaultAsset)
                    mediaPlayer.setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                    assetFileDescriptor.close()
                } else {
                    mediaPlayer.setDataSource(uri)
                }
                mediaPlayer.prepare()

                cont.invokeOnCancellation {
                    free(mediaPlayer)
                }
            } catch (e: Exception) {
                Log.e("TypeUtils", e.toString())
                mediaPlayer.release()
                cont.resume(false)
            }
        }

    /**
     * Accepts null; stops, resets and then releases the player.
     */
    private fun free(mediaPlayer: MediaPlayer?) {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
    }

    /**
     * Acts only while recorderState is RECORDING. Passing updateClients = false pauses without
     * refreshing the notification or messaging clients.
     */
    fun pauseRecording(updateClients: Boolean = true) = launch {
        if (recorderState == RecorderState.PAUSED || recorderState != RecorderState.RECORDING) {
            return@launch
        }
        AudioRecorder.pauseRecording()
        recorderState = RecorderState.PAUSED

        if (updateClients) {
            updateNotification(createNotification())

            notifyRecorderState(recorderState)
        }
    }

    /**
     * Proceeds when the recording is paused or an interruption saved RECORDING. It re-enables the
     * comm device if it is unusable and aborts if that fails. It queues a bridge toggle when the
     * bridge is not ACTIVE. Then it resumes on the current comm device id and clears
     * interruptionState.
     */
    fun resumeRecording(updateClients: Boolean = true) = launch {
        if (recorderState != RecorderState.PAUSED && interruptionState != RecorderState.RECORDING) {
            return@launch
        }

        if (!commDeviceEnabled) {
            val commDeviceSetup = safeEnableCommDevice()
            Log.d(TAG, "resumeRecording, commDeviceSetup: $commDeviceSetup")
            if (!commDeviceSetup) {
                return@launch
            }
        }

        if (mobileBridgeState != BridgeState.ACTIVE) {
            toggleMobileBridge()
        }

        audioFocusManager.requestAudioFocus(this@AudioRecorderService)
        AudioRecorder.resumeRecording(cardoAudioManager.getCommDeviceId())
        recorderState = RecorderState.RECORDING
        interruptionState = RecorderState.STOPPED

        if (updateClients) {
            updateNotification(createNotification())
            notifyRecorderState(recorderState)
        }
    }

    /**
     * State and flags are reset first. The native recorder is then stopped, unregistered, released
     * and destroyed in that order. Both media scans are awaited, so clients get STOPPED only after
     * the files have been indexed; after that, focus is abandoned and the service removes its
     * notification and stops itself.
     */
    fun stopRecording() = launch {
        Log.d(TAG, "stopRecording")

        recorderState = RecorderState.STOPPED
        interruptionState = RecorderState.STOPPED
        announcementPlayed = false

        AudioRecorder.stopRecording()
        AudioRecorder.unregisterRecorderCallback()
        AudioRecorder.release()
        AudioRecorder.destroy()

        cardoAudioManager.disableCommDevice()

        writtenOriginalFilePath?.let { originalFilePath ->
            mediaScanner.scanAsync(originalFilePath, COMMON_AUDIO_MIME).await()
        }

        writtenProcessedFilePath?.let { processedFilePath ->
            mediaScanner.scanAsync(processedFilePath, COMMON_AUDIO_MIME).await()
        }

        notifyRecorderState(recorderState)

        audioFocusManager.abandonAudioFocus()

        cancelNotifications()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Each bind method collects its flow in a separate coroutine for as long as the flow emits and
     * the service scope is active.
     */
    private fun bindTelephonyState() = launch {
        telephonyStateListener.callState.collect { callState ->
            consumeTelephonyState(callState)
        }
    }

    private fun bindCommDeviceState() = launch {
        cardoAudioManager.commDeviceState.collect { commDeviceState ->
            consumeCommDeviceState(commDeviceState)
        }
    }

    private fun bindCDMCBoostMembersState() = launch {
        Device.dmcServiceNew.memberStateService.memberStateFlow.collect { membersStates ->
            dmcNewMembersStateUpdated(membersStates)
        }
    }

    internal fun consumeTelephonyState(callState: CallState) = launch {
        ConsumeTelephonyStateAction(callState, this@AudioRecorderService)()
    }

    /**
     * Only CONNECTED and DISCONNECTED are handled. While recording on an unusable device, it does
     * a silent pause and resume, which re-enables the device. Otherwise it acts only if an
     * interruption saved RECORDING and the call state is IDLE. Example: a call ends, the device
     * reports CONNECTED and is usable, so resumeRecording runs and clients are notified.
     */
    internal fun consumeCommDeviceState(commDeviceState: RecorderAudioManager.CommDeviceState) =
        launch {
            Log.d(
                TAG,
                "consumeCommDeviceState, state: $commDeviceState, interruptionState: $interruptionState, callState: ${telephonyStateListener.currentCallState}, isCommDeviceEnabled: ${cardoAudioManager.isCommDeviceEnabled()}",
            )

            if (commDeviceState != RecorderAudioManager.CommDeviceState.CONNECTED && commDeviceState != RecorderAudioManager.CommDeviceState.DISCONNECTED) {
                return@launch
            }

            if (recorderState == RecorderState.RECORDING && !commDeviceEnabled) {
                pauseRecording(false)
                resumeRecording(false)
                return@launch
            }

            if (interruptionState != RecorderState.RECORDING) {
                return@launch
            }

            when (telephonyStateListener.currentCallState) {
                CallState.IDLE -> {
                    if (commDeviceEnabled) {
                        resumeRecording()
                    } else {
                        ensureCommDeviceEnabled()
                    }
                }
                else -> {}
            }
        }

    /**
     * Does nothing when the device is usable; otherwise it disables the device and enables it
     * again, ignoring the result.
     */
    internal fun ensureCommDeviceEnabled() = launch {
        val currentCommDeviceState = cardoAudioManager.currentCommDeviceState
        Log.d(
            TAG,
            "ensureCommDeviceEnabled: ${cardoAudioManager.isCommDeviceEnabled()}, currentCommDeviceState: $currentCommDeviceState",
        )

        if (commDeviceEnabled) {
            return@launch
        }
        cardoAudioManager.disableCommDevice()
        safeEnableCommDevice()
    }

    internal fun holdInterruptionState() {
        interruptionState = recorderState
    }

    /**
     * Always builds two actions: pause or resume depending on recorderState, and a stop action
     * labelled as save.
     */
    override fun createNotification(): Notification {
        val actions = mutableListOf<NotificationCompat.Action>()
        actions.add(getRecorderAction(recorderState))
        actions.add(
            createAction(
                R.drawable.ic_stop,
                R.string.commonActionsSave,
                ACTION_RECORDER_STOP
            )
        )
        return pushNotificationFactory.buildRecorderNotification(actions)
    }

    private fun getRecorderAction(state: RecorderState): NotificationCompat.Action {
        return if (state == RecorderState.RECORDING) {
            createAction(R.drawable.ic_pause, R.string.commonActionsPause, ACTION_RECORDER_PAUSE)
        } else {
            createAction(R.drawable.ic_play, R.string.commonActionsResume, ACTION_RECORDER_RESUME)
        }
    }

    /**
     * All actions use request code 0 with FLAG_UPDATE_CURRENT_COMPAT. Their different Intent
     * actions keep the PendingIntents distinct, so they do not overwrite each other.
     */
    private fun createAction(
        @DrawableRes icon: Int, @StringRes title: Int, recorderAction: String
    ): NotificationCompat.Action {
        val pauseIntent = Intent(this, AudioRecorderService::class.java).apply {
            action = recorderAction
        }
        val playPendingIntent =
            PendingIntent.getService(this, 0, pauseIntent, FLAG_UPDATE_CURRENT_COMPAT)
        return NotificationCompat.Action.Builder(icon, getString(title), playPendingIntent).build()
    }

    private fun notifyRecorderState(state: RecorderState) {
        sendMessageToClients(RecorderServiceMessage.STATE.ordinal, state.ordinal)
    }

    /**
     * These three handlers react the same way: a non-null update launches ensureMembersUnmuted,
     * and null returns null without launching anything.
     */
    internal fun onDmcServiceUpdated(dmcService: DMCBridgeService?): Job? {
        return if (dmcService != null) {
            ensureMembersUnmuted()
        } else null
    }

    internal fun onTopologyUpdated(topologyService: TopologyService?): Job? {
        return if (topologyService != null) {
            ensureMembersUnmuted()
        } else null
    }

    internal fun dmcNewMembersStateUpdated(membersState: List<DmcMemberState>?): Job? {
        return if (membersState != null) {
            ensureMembersUnmuted()
        } else null
    }

    /**
     * Runs only after the announcement step and while recording; it then queues a bridge toggle if
     * the start conditions hold.
     */
    private fun ensureMembersUnmuted() = launch {
        if (!announcementPlayed || !recordingInProgress) {
            return@launch
        }
        if (shouldStartMobileBridge()) {
            toggleMobileBridge()
        }
    }

    /**
     * All five must hold: bridge mode enabled, a DMC group active, someone in range, the bridge
     * IDLE, and no ringing or off-hook call.
     */
    private fun shouldStartMobileBridge(): Boolean {
        val bridgeMode = DMCUtils.DmcModeEnabled.isEnabled
        val dmcGroup = DMCUtils.DMCGroup.isActive
        val anyoneInRange = DMCUtils.DMCTopology.isAnyoneInRange()
        return bridgeMode && dmcGroup && anyoneInRange && mobileBridgeState == BridgeState.IDLE && !hasActiveMobileCall
    }

    private fun shouldStopUnicastChat(): Boolean {
        val dmcGroup = DMCUtils.DMCGroup.isActive
        val unicastVoice = DMCUtils.DMCPrivateChat.hasActive
        return dmcGroup && unicastVoice
    }

    /**
     * Returns early unless the bridge should start. It stops unicast chats, waiting 1250 ms
     * between attempts, until none is active. It then toggles the bridge until it reports ACTIVE;
     * each toggle suspends until its operation calls back. Finally it plays the announcement and
     * sets announcementPlayed whatever the outcome.
     */
    private fun announceRecordingIfNeeded() = launch {
        if (!shouldStartMobileBridge()) {
            return@launch
        }
        while (shouldStopUnicastChat()) {
            stopPrivateChatSuspend()
            delay(1250)
        }
        while (mobileBridgeState != BridgeState.ACTIVE) {
            toggleMobileBridgeSuspend()
        }
        val announcementUri = announcementUri
        val defaultAnnouncementAsset = defaultAnnouncementAsset
        playAnnouncement(announcementUri, defaultAnnouncementAsset)
        announcementPlayed = true
    }

    /**
     * Suspends until the queued toggle operation calls back, then resumes with the bridge state
     * read at that moment.
     */
    private suspend fun toggleMobileBridgeSuspend() =
        suspendCoroutine<BridgeState> { cont ->
            val callback = AudioRecorderServiceToggleMobileBridgeCallback(cont, this@AudioRecorderService)
            val operation = MobileBridgeToggleOperation(callback, true)
            Device.putOperationInQueue(operation)
        }

    /**
     * Queues a toggle with no callback, so the caller neither waits nor learns the result.
     */
    private fun toggleMobileBridge() {
        Device.putOperationInQueue(
            MobileBridgeToggleOperation(
                null, true
            )
        )
    }

    private suspend fun stopPrivateChatSuspend() =
        suspendCoroutine<Boolean> { cont ->
            val callback = AudioRecorderServiceStopPrivateChatCallback(cont, this@AudioRecorderService)
            val operation = DMCUnicastOperation(callback, true)
            Device.putOperationInQueue(operation)
        }

    /**
     * Only permanent and transient loss are handled, and only when the recording is not paused.
     * The poll is started with recorderState before pauseRecording changes it, so a call can
     * restore RECORDING into interruptionState. With a call active and the bridge ACTIVE, the
     * bridge is toggled off.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (recorderState != RecorderState.PAUSED) {
                checkIfFocusChangedByCall(recorderState)
                pauseRecording()
                if (hasActiveMobileCall && mobileBridgeState == BridgeState.ACTIVE) {
                    toggleMobileBridge()
                }
            }
        }
    }

    /**
     * The state argument is the recorderState captured before pausing. The first non-IDLE reading
     * stores it, disables the comm device and ends the poll. Example: a call that rings after 1.2
     * s is caught by the 1.5 s check.
     */
    private fun checkIfFocusChangedByCall(state: RecorderState) = launch {
        val delayTimeStart = System.currentTimeMillis()

        // Polls the call state for a while; if a call shows up, the recording is marked as interrupted.
        while (System.currentTimeMillis() - delayTimeStart <= COMM_DEVICE_DISCONNECT_EVENT_DELAY) {
            if (telephonyStateListener.currentCallState != CallState.IDLE) {
                interruptionState = state
                cardoAudioManager.disableCommDevice()
                break
            }
            delay(500)
        }
    }

    /**
     * Any exception from enabling the device, including one thrown while awaiting, is logged and
     * reported as false.
     */
    private suspend fun safeEnableCommDevice(): Boolean {
        return try {
            cardoAudioManager.enableCommDeviceAsync(AudioManager.MODE_IN_CALL).await()
        } catch (e: Exception) {
            Log.d(TAG, "failed enable comm device, exception: $e")
            false
        }
    }

    companion object {

        /**
         * The intent has no action, so onStartCommand returns without doing anything when it is
         * delivered.
         */
        @JvmStatic
        fun getStartIntent(context: Context) = Intent(context, AudioRecorderService::class.java)
    }
}
