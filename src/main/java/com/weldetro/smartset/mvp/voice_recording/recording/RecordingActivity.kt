/*
 * Runs a voice-recording screen that starts a foreground audio recorder service, binds to it and
 * keeps the UI in step with its state. User taps and device or Bluetooth events go to the view
 * model, which emits RecorderRequest values that are collected here and passed to the bound
 * service. The service reports back through Messages on a main-looper Handler. INFO messages carry
 * amplitude chunks or preparation progress. STATE messages carry a recorder state ordinal that
 * switches the controls, timer and waveform between active and paused, or closes the screen. The
 * service reference is set only while bound, so every call on it is null-safe and is skipped
 * before the connection arrives.
 */
package com.weldetro.smartset.mvp.voice_recording.recording

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityRecordingBinding
import com.weldetro.smartset.extensions.activeRecordingState
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disableScreenLock
import com.weldetro.smartset.extensions.pauseRecordingState
import com.weldetro.smartset.mvp.dialog.DialogFactory
import com.weldetro.smartset.services.audio.AudioRecorderService
import com.weldetro.smartset.services.audio.enums.responses.RecorderServiceInfo
import com.weldetro.smartset.services.audio.enums.responses.RecorderServiceMessage
import com.weldetro.smartset.services.audio.enums.responses.state.PreparationState
import com.weldetro.smartset.services.audio.models.DrcConfig
import com.weldetro.smartset.services.audio.models.RecorderConfig
import com.weldetro.smartset.services.audio.models.RecorderState
import com.weldetro.smartset.utils.lifecycle.onCreated
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordingActivity : BaseViewActivity(), Handler.Callback {

    private val binding: ActivityRecordingBinding by lazy {
        ActivityRecordingBinding.inflate(layoutInflater)
    }
    private val viewModel: RecordingViewModel by viewModel()

    private val timerListener = object : Timer.OnTimerTickListener {
        override fun onTimerTick(duration: String?) {
            binding.recordingTimer.text = duration
        }
    }

    private val timer: Timer = Timer(timerListener)

    /**
     * The callback is this activity on the main looper, so service messages reach handleMessage on
     * the UI thread, where views may be changed.
     */
    private val recorderServiceHandler: Handler = Handler(Looper.getMainLooper(), this)
    private var audioRecorderService: AudioRecorderService? = null
    /**
     * Set from bindService's result, before onServiceConnected fires, so a second bind attempt
     * from onStart is skipped while a connection is pending.
     */
    private var isRecorderServiceConnected: Boolean = false
    private val recorderServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
                isRecorderServiceConnected = true
                // If the binder is not a RecorderBinder, the safe cast gives null, so no handler
                // is attached and the state switch below does nothing.
                audioRecorderService = (iBinder as? AudioRecorderService.RecorderBinder)?.getService()
                audioRecorderService?.attachHandler(recorderServiceHandler)
                // Syncs with a service that may already be running. STOPPED means a fresh session,
                // so the view model is asked to start. RECORDING or PAUSED restores the matching
                // controls.
                when (audioRecorderService?.recorderState) {
                    RecorderState.STOPPED -> viewModel.startRecord()
                    RecorderState.RECORDING -> activeStateRecording()
                    RecorderState.PAUSED -> inactiveStateRecording()
                    else -> {}
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName?) {
                isRecorderServiceConnected = false
                audioRecorderService = null
            }
        }

    /**
     * Content is set before setupViews touches views, and the service is started there before
     * request collection begins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        disableScreenLock()
        setupViews()
        bindRecorderRequest()
    }

    override fun onStart() {
        super.onStart()
        bindRecorderService(this)
    }

    private fun startRecorderService(context: Context) {
        ContextCompat.startForegroundService(context, AudioRecorderService.getStartIntent(context))
    }

    private fun bindRecorderService(context: Context) {
        if (!isRecorderServiceConnected) {
            // Flags of 0 mean no BIND_AUTO_CREATE, so binding relies on the service already being
            // started. A false result leaves the flag false, so a later onStart retries.
            isRecorderServiceConnected = context.bindService(
                AudioRecorderService.getStartIntent(context),
                recorderServiceConnection,
                0
            )
        }
    }

    /**
     * Start must come before bind, because the bind itself will not create the service.
     */
    private fun createAndBindRecorderService() {
        startRecorderService(this)
        bindRecorderService(this)
    }

    private fun unbindRecorderService() {
        if (isRecorderServiceConnected) {
            // The handler is detached before unbinding, so the service stops posting messages to
            // an activity that is going away.
            audioRecorderService?.detachHandler(recorderServiceHandler)
            unbindService(recorderServiceConnection)
            isRecorderServiceConnected = false
            audioRecorderService = null
        }
    }

    private fun setupViews() {
        binding.applyBinding {
            setupToolbar()
            // The toggle reads the service's live state, not a UI flag. Taps while the service is
            // unbound or stopped do nothing.
            playPauseButton.setClickListener {
                when (audioRecorderService?.recorderState) {
                    RecorderState.PAUSED -> viewModel.resumeRecord()
                    RecorderState.RECORDING -> viewModel.pauseRecord()
                    else -> {}
                }
            }
            stopButton.setClickListener {
                // The stop event takes the timer's total before stopRecord is requested.
                viewModel.sendStopRecordingEvent(timer.getTotalElapsedTime())
                viewModel.stopRecord()
            }
            createAndBindRecorderService()
        }
    }

    private fun bindRecorderRequest() {
        // Each RecorderRequest the view model emits is passed to onRecorderState.
        onCreated {
            viewModel.recorderRequest.collect(::onRecorderState)
        }
    }

    private fun onRecorderState(request: RecorderRequest) {
        // Start needs both files. If either is null, the elvis return exits without starting.
        // Every request is dropped while the service is unbound.
        when (request) {
            is RecorderRequest.Start -> audioRecorderService?.startRecording(
                request.originalFile ?: return,
                request.processedFile ?: return,
                DrcConfig(),
                RecorderConfig()
            )
            RecorderRequest.Pause -> audioRecorderService?.pauseRecording()
            RecorderRequest.Resume -> audioRecorderService?.resumeRecording()
            RecorderRequest.Stop -> audioRecorderService?.stopRecording()
        }
    }

    /**
     * Reached from a RECORDING state message or on connecting to a service that is already
     * recording. It resumes the timer and reports the start or resume with the current elapsed
     * time.
     */
    private fun activeStateRecording() = binding.applyBinding {
        playPauseButton.activeRecordingState()
        pauseResumeTextView.text = getString(R.string.commonActionsPause)
        timer.start()
        recordingTimer.setTextColor(ContextCompat.getColor(this@RecordingActivity, R.color.deprecated_grey_900))
        waveRecordingView.setEnabledState()
        recordingMicrophoneIcon.setImageDrawable(
            ContextCompat.getDrawable(this@RecordingActivity, R.drawable.recording_microphone)
        )
        viewModel.sendStartOrResumeRecordingEvent(timer.elapsedTime)
    }

    /**
     * The paused counterpart: it stops the timer, greys out the timer text, waveform and icon, and
     * reports the pause with the total elapsed time as a string.
     */
    private fun inactiveStateRecording() = binding.applyBinding {
        playPauseButton.pauseRecordingState()
        pauseResumeTextView.text = getString(R.string.commonActionsResume)
        timer.pause()
        recordingTimer.setTextColor(ContextCompat.getColor(this@RecordingActivity, R.color.deprecated_grey_600))
        waveRecordingView.setDisableState()
        recordingMicrophoneIcon.setImageDrawable(
            ContextCompat.getDrawable(this@RecordingActivity, R.drawable.recording_microphone_disable)
        )
        viewModel.sendPauseRecordingEvent(timer.getTotalElapsedTime().toString())
    }

    private fun setupToolbar() = binding.applyBinding {
        toolbar.setNavigationIcon(R.drawable.ic_close_ppf)
        // mutate keeps the tint from spreading to other users of the same drawable resource.
        toolbar.navigationIcon?.mutate()?.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(this@RecordingActivity, R.color.deprecated_grey_900), PorterDuff.Mode.SRC_IN
            )
        )
        // The close icon goes through onBackPressed, so it also auto-pauses and asks for
        // confirmation.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * what is matched against RecorderServiceMessage ordinals, and arg1 holds the info type or
     * state ordinal. Every message, unknown ones included, is reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            RecorderServiceMessage.INFO.ordinal -> consumeRecorderInfo(msg.arg1, msg.obj)
            RecorderServiceMessage.STATE.ordinal -> consumeRecorderState(msg.arg1)
        }
        return true
    }

    private fun consumeRecorderInfo(type: Int, payload: Any) {
        when (type) {
            RecorderServiceInfo.CHUNK_RMS.ordinal -> {
                // The payload must be a Float here; any other type throws ClassCastException.
                binding.waveRecordingView.addAmplitude(payload as Float)
            }
            RecorderServiceInfo.PREPARATION_STATE.ordinal -> {
                // The elvis binds before ==, so this reads (fromInt(x) ?: IDLE) == STARTED. Only
                // STARTED shows the progress dialog; any other or unknown value hides it.
                showProgress(
                    PreparationState.fromInt(payload as Int)
                        ?: PreparationState.IDLE == PreparationState.STARTED
                )
            }
        }
    }

    private fun showProgress(isShow: Boolean) {
        if (isShow) dialogsHelper.showProgressDialog()
        else dialogsHelper.hideProgressDialog()
    }

    private fun consumeRecorderState(stateMsg: Int) {
        // The ordinal indexes values() directly, so a number outside the enum throws. STOPPED ends
        // the screen.
        when (RecorderState.values()[stateMsg]) {
            RecorderState.PAUSED -> inactiveStateRecording()
            RecorderState.RECORDING -> activeStateRecording()
            RecorderState.STOPPED -> finish()
        }
    }

    private fun closeScreenAndDeleteFile() = binding.applyBinding {
        // Confirming stops the recorder and then deletes pending records in a coroutine.
        // Cancelling asks the view model to auto-resume.
        DialogFactory.showTitleDescriptionDialog(
            this@RecordingActivity,
            titleRes = getString(R.string.voiceRecordingPopUpExitRecordingTitle),
            description = getString(R.string.voiceRecordingPopUpExitRecordingDescription),
            successAction = {
                lifecycleScope.launch {
                    viewModel.stopRecord()
                    viewModel.deletePendingRecords()
                }
            },
            negativeAction = { viewModel.autoResumeRecord() },
            positiveButtonTitle = getString(R.string.voiceRecordingPopUpExitRecordingExitBtn)
        )
    }

    override fun onBackPressed() {
        // Recording is paused before the exit dialog shows. The state passed is null if the
        // service is not bound.
        viewModel.autoPauseRecord(audioRecorderService?.recorderState)
        closeScreenAndDeleteFile()
    }

    override fun onDeviceConnected() {
        super.onDeviceConnected()
        // Reconnection triggers an auto-resume, matching the auto-pause on disconnect and
        // power-off below.
        viewModel.autoResumeRecord()
    }

    override fun onDeviceDisconnected() {
        super.onDeviceDisconnected()
        viewModel.autoPauseRecord(audioRecorderService?.recorderState)
    }

    override fun onDeviceTurnedOff() {
        super.onDeviceTurnedOff()
        viewModel.autoPauseRecord(audioRecorderService?.recorderState)
    }

    override fun bluetoothState(isTurnedOn: Boolean) {
        super.bluetoothState(isTurnedOn)
        // Only a change to off pauses recording; turning Bluetooth on does nothing here.
        if (!isTurnedOn) {
            viewModel.autoPauseRecord(audioRecorderService?.recorderState)
        }
    }

    override fun startActiveCallActivity() {
    }

    override fun onDestroy() {
        // Leaving the screen stops recording before unbinding, so the session does not continue in
        // the background service.
        audioRecorderService?.stopRecording()
        unbindRecorderService()
        super.onDestroy()
    }

}
