/*
 * Finishes a data-collection session at the given end time. It stops the timer and executor. In
 * recording mode it also closes the log, adds the header, appends the end date and announces the
 * output filename. It then clears the per-session buffers.
 */
package com.weldetro.crash_detect.presentation.service.controller

import android.util.Log
import com.weldetro.crash_detect.domain.mapper.buildDateTlv
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.crash_detect.utils.byteArray

internal class RecordingCompleter(
    private val endTime: Long,
    private val controller: CrashDetectionControllerImpl
) {
    suspend operator fun invoke() {
        Log.d("CrashController", "completeRecording, completing with time: $endTime")
        controller.dataCollectionTimer?.cancel()
        controller.dataCollectionExecutor.shutdown()
        // In other modes nothing is written, and only the reset below runs.
        if (controller.serviceMode == ServiceMode.RECORDING) {
            // Close current log file
            controller.eventsLogOutput?.let { controller.fileRepository.close(it) }

            // Add the header to the output file
            controller.fileRepository.addHeader(controller.eventsHeader.byteArray(), controller.outputFilename)

            // Write ending timestamp
            val dateTlv = listOf(buildDateTlv(endTime))
            controller.fileRepository.append(controller.outputFilename, dateTlv.byteArray())

            //Notify on logs
            controller._log.send(controller.outputFilename)
        }
        // Reset values
        controller.eventsHeader.clear()
        // The reset runs in every mode, so a later session starts with an empty header, filters,
        // leftovers and maps.
        controller.sensorsFilterMap.clear()
        controller.chunkLeftovers.clear()
        controller.clearMaps()
    }
}
