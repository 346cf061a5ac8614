/*
 * Runs on each timer tick to request keep-alive messages and to turn buffered accelerometer,
 * gyroscope and orientation samples into timestamped packets. The tick only checks the keep-alive
 * deadline itself. The sensor work is handed to the controller's data collection executor. All
 * state it reads and writes lives on the shared controller, including timestamps, the running
 * delta, leftovers and the first packet time.
 */
package com.weldetro.crash_detect.presentation.service.controller

import android.util.Log
import com.weldetro.crash_detect.domain.models.device.DeviceConnectionState
import com.weldetro.crash_detect.domain.models.tlv.TlvType
import com.weldetro.crash_detect.domain.utils.sensor.findFirstTs
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.crash_detect.utils.system.submitSafely
import java.util.TimerTask
import kotlin.time.Duration

/**
 * lowestInterval sets the force-start threshold: after 100 of these intervals, processing starts
 * whatever the sample count.
 */
internal class DataCollectionTimerTask(
    private val controller: CrashDetectionControllerImpl,
    private val lowestInterval: Duration,
) : TimerTask() {
    override fun run() {
        // scheduledExecutionTime gives this run's planned time in milliseconds, so a late run
        // still measures from the schedule.
        val currentTimestamp = scheduledExecutionTime()
        val diff = currentTimestamp - controller.keepAliveRequestTimestamp
        if (diff > keepAlivePeriod && controller.lastDeviceConnection == DeviceConnectionState.CONNECTED) {
            Log.i("CrashController", "request disconnect by keep alive message")
            // Resetting the timestamp before sending makes the next request wait another full
            // keepAlivePeriod, instead of firing on every tick.
            controller.keepAliveRequestTimestamp = currentTimestamp
            // trySend does not suspend the timer thread; if the channel cannot take the value,
            // this request is dropped.
            controller._isNeedToFetchKeepAliveMessage.trySend(true) // request keep alive message
        }
        // currentTimestamp is captured by the task, so the work uses this tick's scheduled time
        // even if the executor runs it later.
        controller.dataCollectionExecutor.submitSafely {
            val accDump = controller.accelerometerDataSource.dump()
            val accList =
                controller.withLeftovers(accDump, TlvType.ACCELEROMETER)
            val gyroDump = controller.gyroscopeDataSource.dump()
            val gyroList =
                controller.withLeftovers(gyroDump, TlvType.GYROSCOPE)
            val orientationDump = controller.rotationVectorDataSource.dump()
            val orientationList =
                controller.withLeftovers(orientationDump, TlvType.ORIENTATION)
            // A packet needs a sample from all three lists at the same index, so the shortest list
            // sets the count; for example, 120, 105 and 110 give 105.
            val size = minOf(accList.size, gyroList.size, orientationList.size)

            // With a lowestInterval of 10 ms, the forced start applies once more than 1000 ms have
            // passed since dataCollectionStartTime.
            val startDiff = currentTimestamp - controller.dataCollectionStartTime
            // process anyway once enough time has passed since collection started
            val isForceStart = startDiff > 100 * lowestInterval.inWholeMilliseconds

            controller.logOptional(
                "dataCollectionTimer, minSize: $size, accDump: ${accDump.size}, accList: ${accList.size}, gyroDump: ${gyroDump.size}, gyroList: ${gyroList.size}, orientationDump: ${orientationDump.size}, orientationList: ${orientationList.size}, startDiff: $startDiff"
            )
            // A forced start can proceed with fewer than 100 sets. With size 0 no packets are
            // built, but the recording is still completed or the leftovers replaced.
            if (size >= 100 || isForceStart) {
                // -1 marks that no packet has been produced yet, so the header or events logger is
                // set up only once per collection.
                if (controller.firstPacketTs == -1L) {
                    controller.firstPacketTs = findFirstTs(accList, gyroList, orientationList)
                    // Dividing by 1,000,000 gives the base for the header, the logger and every
                    // packetTs; for example, 5,000,000,000 becomes 5000.
                    controller.lastPacketTs = controller.firstPacketTs / 1000000
                    if (controller.serviceMode == ServiceMode.RECORDING) {
                        controller.eventsHeader = controller.createHeader(
                            controller.firstPacketTs / 1000000
                        )
                    }
                    controller.ifNotRecordingMode {
                        controller.initEventsLogger(controller.currentConfig, controller.firstPacketTs / 1000000)
                    }
                }
                for (i in 0..<size) {
                    // Timestamps come from the running delta, not from the samples: each packet is
                    // 10 after the previous one, so base 5000 gives 5000, 5010, 5020.
                    val packetTs = controller.firstPacketTs / 1000000 + controller.dataCollectionDelta
                    controller.lastPacketTs = packetTs
                    val dataPacket =
                        controller.buildPacket(
                            i,
                            controller.lastPacketTs,
                            controller.dataCollectionDelta,
                            accList,
                            gyroList,
                            orientationList
                        )
                    // handlePacket, appendPacket and handleDataReport run in this order before the
                    // delta advances, so all three see the same delta for one packet.
                    controller.handlePacket(controller.dataCollectionDelta, dataPacket)
                    controller.appendPacket(packetTs, dataPacket)
                    controller.handleDataReport()
                    controller.dataCollectionDelta += 10
                }
                // Once collection has stopped, this batch closes the recording at the last packet
                // timestamp and no tail is kept.
                if (!controller.dataCollectionStarted) {
                    controller.completeRecording(controller.lastPacketTs)
                } else {
                    // For example, with size 100 and a list of 120, indices 100 to 119 carry over
                    // to the next tick.
                    val accTail = accList.slice(size..<accList.size)
                    val gyroTail = gyroList.slice(size..<gyroList.size)
                    val orientationTail =
                        orientationList.slice(size..<orientationList.size)
                    // The map is replaced, not merged, so only this tick's tails carry over.
                    controller.chunkLeftovers = mutableMapOf(
                        TlvType.ACCELEROMETER to accTail,
                        TlvType.GYROSCOPE to gyroTail,
                        TlvType.ORIENTATION to orientationTail,
                    )
                }
            }
        }
    }
}
