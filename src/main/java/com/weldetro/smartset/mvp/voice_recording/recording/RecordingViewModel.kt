/*
 * Turns recording screen actions into RecorderRequest commands and reports recording events to
 * analytics. The commands travel through a rendezvous channel, which the screen collects as the
 * recorderRequest flow. startRecord builds both file names from one timestamp and keeps them as
 * pending, so that deletePendingRecords can remove them later. Auto pause remembers the recorder
 * state it was given. Auto resume only resumes when that state was RECORDING, so a recording that
 * was not recording at auto pause stays as it was.
 */
package com.weldetro.smartset.mvp.voice_recording.recording

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.domain.managers.audio.RecorderFilesFactory
import com.weldetro.smartset.domain.managers.files.FilesDataStore
import com.weldetro.smartset.services.audio.models.RecorderState
import com.weldetro.smartset.utils.DMCUtils
import com.weldetro.smartset.utils.analytics.AnalyticsService
import com.weldetro.smartset.utils.analytics.recording.RecordMode

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RecordingViewModel(
    private val analyticsService: AnalyticsService,
    private val dmcService: DMCService,
    private val recorderFilesFactory: RecorderFilesFactory,
    private val filesDataStore: FilesDataStore,
) : ViewModel() {

    /**
     * receiveAsFlow hands each request to only one collector, and each send waits until that
     * collector receives it.
     */
    private val _recorderRequest = Channel<RecorderRequest>()
    val recorderRequest: Flow<RecorderRequest> = _recorderRequest.receiveAsFlow()

    private var pendingOriginalFile: String? = null
    private var pendingProcessedFile: String? = null
    /**
     * This holds the state passed to the last autoPauseRecord call, and autoResumeRecord reads it.
     */
    private var recorderStateByAutoPause: RecorderState? = null

    fun startRecord() = viewModelScope.launch {

        // One timestamp feeds both names, so the original and processed files of one recording are
        // named from the same moment.
        val currentTime = System.currentTimeMillis()

        pendingOriginalFile = recorderFilesFactory.buildOriginalFilename(currentTime)
        pendingProcessedFile = recorderFilesFactory.buildProcessedFilename(currentTime)

        emit(RecorderRequest.Start(pendingOriginalFile, pendingProcessedFile))
    }

    fun pauseRecord() {
        emit(RecorderRequest.Pause)
    }

    fun resumeRecord() {
        emit(RecorderRequest.Resume)
    }

    fun autoResumeRecord() {
        if (recorderStateByAutoPause == RecorderState.RECORDING) {
            resumeRecord()
        }
    }

    fun autoPauseRecord(recorderState: RecorderState?) {
        // Used for control the resume process
        recorderStateByAutoPause = recorderState
        if (recorderState == RecorderState.RECORDING) {
            pauseRecord()
        }
    }

    fun stopRecord() {
        emit(RecorderRequest.Stop)
    }

    /**
     * Removes the pending original and processed record files.
     */
    fun deletePendingRecords() = viewModelScope.launch {

        // Each file is removed only if startRecord has set its name. A call before any start
        // removes nothing but still sends the analytics event.
        val originalFile = pendingOriginalFile
        if (originalFile != null) {
            filesDataStore.remove(originalFile)
        }

        val processedFile = pendingProcessedFile
        if (processedFile != null) {
            filesDataStore.remove(processedFile)
        }

        analyticsService.sendDeviceEvent("voice_rec_close_screen_and_delete")
    }

    /**
     * An elapsed time of exactly 0 ms counts as a fresh start, and any other value counts as a
     * resume.
     */
    fun sendStartOrResumeRecordingEvent(elapsedTime: Long) =
        if (elapsedTime == 0L) sendStartRecordingEvent() else sendResumeRecordingEvent()

    private fun sendResumeRecordingEvent() {
        analyticsService.sendDeviceEvent("voice_rec_resume")
    }

    fun sendPauseRecordingEvent(timestamp: String) {
        analyticsService.sendDeviceEvent("voice_rec_pause", timestamp, "record_time")
    }

    private fun sendStartRecordingEvent() {
        val dmcModeEnable = DMCUtils.DmcModeEnabled.isEnabled
        val anyoneInRange = DMCUtils.DMCTopology.isAnyoneInRange()

        // The first matching case wins. DMC needs DMC mode enabled, an active DMC group and
        // someone in range. For example, with DMC mode on, no one in range and an intercom call
        // active, the mode is IC.
        val recordingModeType: RecordMode = when {
            dmcModeEnable && dmcService.hasActiveDMCGroup && anyoneInRange -> RecordMode.DMC
            Device.bluetoothIntercomService.isICCallActive -> RecordMode.IC
            else -> RecordMode.ALONE
        }

        analyticsService.sendDeviceEvent("voice_rec_start", recordingModeType.name)
    }

    fun sendStopRecordingEvent(duration: Long) {
        analyticsService.sendDeviceEvent("voice_rec_end", duration.toString(), "record_time")
    }

    /**
     * Each request is sent from its own coroutine, so callers return at once while the send waits
     * for the collector.
     */
    private fun emit(request: RecorderRequest) = viewModelScope.launch {
        _recorderRequest.send(request)
    }
}
