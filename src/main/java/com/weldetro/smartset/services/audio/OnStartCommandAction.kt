/*
 * Maps a service start intent to a recorder command by its action, which is lowercased with the
 * default locale before matching. Start, stop, resume and pause requests each reach the matching
 * service method, and an unknown or missing action does nothing.
 */
package com.weldetro.smartset.services.audio

import android.content.Intent
import com.weldetro.smartset.domain.managers.telephony.CallState
import java.util.Locale

class OnStartCommandAction(
    private val intent: Intent,
    private val service: AudioRecorderService
) {
    suspend operator fun invoke() {
        when (intent.action?.lowercase(Locale.getDefault())) {
            "com.weldetro.smartset.record_start" -> {
                // One timestamp names both the original and the processed file, so the pair always
                // share it.
                val time = System.currentTimeMillis()
                val originalFilename = service.recorderFilesFactory.buildOriginalFilename(time)
                val processedFilename = service.recorderFilesFactory.buildProcessedFilename(time)
                service.startRecording(
                    originalFilePath = originalFilename,
                    processedFilePath = processedFilename,
                    drcConfig = service.drcConfig,
                    recorderConfig = service.recorderConfig
                )
            }

            "com.weldetro.smartset.record_stop" -> service.stopRecording()
            "com.weldetro.smartset.record_resume" -> {
                // A resume request is ignored unless the current call state is IDLE.
                if (service.telephonyStateListener.currentCallState == CallState.IDLE) {
                    service.resumeRecording()
                }
            }

            "com.weldetro.smartset.record_pause" -> service.pauseRecording()
            else -> {}
        }
    }

}
