package com.weldetro.crash_detect.data.datasource.sensor

import android.content.Context
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Process

import com.weldetro.crash_detect.data.mapping.toNative
import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource
import com.weldetro.crash_detect.domain.models.mapping.toTlvType
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import com.weldetro.crash_detect.utils.getInterval
import com.weldetro.crash_detect.utils.sensorChanged
import com.weldetro.crash_detect.utils.models.mapper.toSensorData

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * sets the approximation (in milliseconds) that being sacrificed from the comparison between sensor's timestamp to the interval
 */
private const val TIMESTAMP_APPROXIMATION = 2

/**
 * the class hold all the sensor logic and also provide SensorEventListener in order to register
 * the sensor to [SensorManager].
 * in case the sensor has filter requirement from sensor setting or any other reason we will use the
 * [SensorFilterFlow] flow implementation.
 * this implementation is transporting a provided [Flow] and will filter the events using [filter] function
 * which can be overridden by child class in order to use different filter logic.
 *
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
abstract class BaseSensorDataSource(context: Context) : SensorDataSource {

    private val sensorManager by lazy { context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager }
    private var updateInterval : Int = getInterval(100)
    private var sensorChangedCallback: ((SensorData) -> Unit)? = null
    private var latestData : SensorData? = null
    /**
     * Adds come from the sensor handler thread, so a concurrent deque is used.
     */
    private val buffer = LinkedBlockingDeque<SensorData>()
    private var previousData: SensorData? = null
    private var handlerThread: HandlerThread? = null
    private val handlerThreads = ConcurrentHashMap<SensorEventListener, HandlerThread>()

    /**
     * listen for [SensorEvent] and store the [SensorData] in the buffer and pass it to the sensor callback
     * after apply filters and transformations
     * this implementation is using [sensorChanged] extension function as SensorEventListener implementation
     */
    private val sensorListener = sensorChanged { sensorEvent ->

        val data = sensorEvent.toSensorData(
            sensorEvent.timestamp,
            type.toTlvType()
        )

        // filter updates previousData, so it must run exactly once per event.
        if(filter(data)) {

            val filteredData = transform(data)
            /*
             From Android documentation:
             "NOTE:  it is highly recommended to use handlers for sensor events callbacks,
             instead of relying on the main thread for processing sensor events.
             This is particularly true for applications that target API level 18
             and above. Delivery of System Sensor Manager events through the application
             main thread is severely hindered "
             */

            latestData = filteredData
            buffer.add(filteredData)
            // Runs on the sensor handler thread, not the main thread.
            sensorChangedCallback?.invoke(filteredData)
        }
    }

    /**
     * Each collection registers its own listener and handler thread.
     */
    private val callbackData: Flow<SensorData> = callbackFlow {

        val listener = sensorChanged { sensorEvent ->

            val data = sensorEvent.toSensorData(
                sensorEvent.timestamp,
                type.toTlvType()
            )

            // trySend never suspends the sensor thread; if the channel is full, the sample is
            // dropped.
            trySend(data)
        }

        registerListener(listener)

        // The flow stays open until the collector cancels; then the listener is unregistered and
        // the thread quits.
        awaitClose {
            unregisterListener(listener)
        }
    }

    /**
     * [filteredData] is used to filter the incoming data (from [callbackData] flow)
     * and provide only the filtered data to [data] flow
     */
    private val filteredData = SensorFilterFlow(callbackData, this@BaseSensorDataSource)
        .onEach {
            // In this path the buffer and latest value hold the sample before transform; transform
            // is applied only in data.
            latestData = it
            buffer.add(it)
        }

    /**
     * the main data flow that hold the required filters for each sensor,
     * this flow use [filteredData] as source flow and map it with the transform function
     */
    override val data : Flow<SensorData> = flow {
        filteredData.collect { sensorData ->
            emit(transform(sensorData))
        }
    }

    /**
     * Null until the first sample passes the filter.
     */
    override val lastData: SensorData? get() = latestData

    /**
     * convert the frequency to interval at millisecond
     */
    override fun updateFrequency(freq: Int) {
        // Filtering uses the new interval at once; the sampling rate changes only on the next
        // registration.
        updateInterval = getInterval(freq)
    }

    /**
     * start sensor events receiving
     */
    override fun start() {
        registerListener(sensorListener)
    }

    /**
     * provide an option for getting sensor event callback directly from the high priority thread
     * that [sensorListener] is regitsered to.
     */
    override fun sensorUpdated(callback: (SensorData) -> Unit) {
        sensorChangedCallback = callback
    }

    /**
     * stop sensor events receiving
     */
    override fun stop() {
        unregisterListener(sensorListener)
    }

    /**
     * return all sensor's data (received since the last dump) as list of [SensorData] and clear
     * the sensor's buffer that hold the data
     */
    override fun dump(): List<SensorData> {
        // Returns an empty list when nothing arrived since the last dump.
        val list = ArrayList<SensorData>()
        buffer.drainTo(list)
        return list
    }
    /*
       below func that can be overridden from child class
     */

    /**
     * filter the data using static filter {@see bellow}
     * this function override can be customised based on specific requirement from a specific sensor handling.
     */
    protected open fun filter(data: SensorData): Boolean {
        // A changed sample always passes. An identical one passes only after updateInterval - 2
        // ms, so 98 ms or more at a 100 ms interval.
        val shouldCollect = when {
            previousData == null -> true
            previousData != data -> true
            else ->
                /*
                    check if the data have different timestamp only after the update period based on interval - 2
                    2 is the approximation of values that we're losing for ignoring the detailed timestamp part
                    and using only the milliseconds one
                    for example: 1 second interval = 1000ms
                    if we provide only the 100ms sensor input it will create a calculation that between each
                    timestamp of the frequency frames the difference will be 98-102
                    that why we calculate by (interval - 2)
                 */
                (data.timestamp - (previousData?.timestamp ?: data.timestamp)) / 1000000 >= updateInterval - TIMESTAMP_APPROXIMATION
        }

        // Only accepted samples move previousData, so the gap is measured from the last accepted
        // sample.
        if(shouldCollect)
            previousData = data

        return shouldCollect
    }

    /**
     * this function can be override by child class for specific case decoding or modifying
     * for the incoming data
     */
    protected open fun transform(data: SensorData) : SensorData {
        // default: no change in sensor decoding
        return data
    }

    /**
     * the sensor type handled by the child class
     */
    abstract val type: SensorDataSource.SensorType

    /*
        below private util func
     */

    /**
     * register the provided [listener]
     */
    private fun registerListener(listener: SensorEventListener) {

        // If the manager or sensor is missing, registration does nothing and no events arrive.
        val sensor = sensorManager?.getDefaultSensor(type.toNative())

        // Sensor callbacks are kept off the main thread on a high-priority thread.
        handlerThread = handlerThreads.getOrPut(listener) {
            HandlerThread("st-$type", Process.THREAD_PRIORITY_URGENT_AUDIO).apply {
                start()
            }
        }

        val handler = handlerThread?.looper?.let { Handler(it) }
        // The interval is used as both sampling period and max report latency, in microseconds:
        // 100 ms becomes 100000.
        sensorManager?.registerListener(
            listener,
            sensor,
            TimeUnit.MILLISECONDS.toMicros(updateInterval.toLong()).toInt(),
            TimeUnit.MILLISECONDS.toMicros(updateInterval.toLong()).toInt(),
            handler
        )
    }

    /**
     * unregister the provided [listener] and stop previously registered [handlerThread]
     */
    private fun unregisterListener(listener: SensorEventListener) {
        sensorManager?.unregisterListener(listener)
        handlerThreads.remove(listener)?.let {
            if(it.isAlive) {
                // quitSafely lets already queued events finish before the looper stops.
                it.quitSafely()
            }
        }
    }

    /**
     * Calls the source's filter, so subclass overrides apply to the data flow too.
     */
    private class SensorFilterFlow(
        private val upstream: Flow<SensorData>,
        private val source: BaseSensorDataSource
    ) : Flow<SensorData> {
        override suspend fun collect(collector: FlowCollector<SensorData>) {
            upstream.collect(object : FlowCollector<SensorData> {
                override suspend fun emit(value: SensorData) {
                    if (source.filter(value))
                        collector.emit(value)
                }
            })
        }
    }
}
