package com.weldetro.crash_detect.domain.manager.log

import android.util.Log
import java.util.NoSuchElementException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.math.floor

private const val TAG = "EventsLoggerImpl"

class EventsLoggerImpl<T> : EventsLogger<T> {

    /**
     * Length 0 with start 0 makes a part count as full as soon as it holds anything, for any
     * timestamp of 0 or later.
     */
    private var adjunctConfig: EventsLogger.PartConfig? = EventsLogger.PartConfig(
        0, 0, EventsLogger.OverflowBehavior.EXPAND
    )
    private var mainConfig: EventsLogger.PartConfig? = EventsLogger.PartConfig(
        0, 0, EventsLogger.OverflowBehavior.EXPAND
    )

    private var adjunctQueue: LinkedBlockingDeque<T>? = LinkedBlockingDeque()
    private var mainQueue: LinkedBlockingDeque<T>? = LinkedBlockingDeque()
    /**
     * A snapshot of the adjunct queue. result() reads this snapshot, not the live adjunct queue.
     */
    private var adjunctCopyQueue: LinkedBlockingDeque<T>? = LinkedBlockingDeque()

    /**
     * Initialize the logger with the given configuration.
     * Parameters:
     * @param adjunctConfig: PartConfig to set the adjunct queue.
     * @param mainConfig: PartConfig to set the main queue.
     */
    override fun init(
        adjunctConfig: EventsLogger.PartConfig?,
        mainConfig: EventsLogger.PartConfig?,
        postfixConfig: EventsLogger.PartConfig?
    ) {
        // This clears the main queue and the adjunct snapshot but keeps the live adjunct queue.
        // The config objects are stored by reference, so later updateStartTime calls change the
        // caller's objects too. A null config falls back to start 0 and length 0.
        clear(EventsLogger.Part.MAIN)
        this.adjunctConfig = adjunctConfig
        this.mainConfig = mainConfig
    }

    /**
     * Get the size of the given part of the queue.
     * Parameters:
     * @param part: Part of the queue.
     * @return Int : Size
     */
    override fun size(part: EventsLogger.Part): Int {
        return when (part) {
            EventsLogger.Part.ADJUNCT -> adjunctQueue?.size ?: 0
            EventsLogger.Part.MAIN -> mainQueue?.size ?: 0
        }
    }

    /**
     * Append the given element to the given part of the queue.
     * Parameters:
     * @param timestamp: Long timestamp to check whether the queue has been full for the given part.
     * @param value: T element to be added to the queue.
     */
    override fun append(timestamp: Long, part: EventsLogger.Part, value: T) {
        if (part == EventsLogger.Part.MAIN) {
            // Once MAIN is full, new values are dropped and the values already held are kept.
            if (!isFull(timestamp, part)) {
                mainQueue?.add(value)
            }
        } else {
            val size = adjunctQueue?.size ?: -1
            // ADJUNCT acts as a rolling window. Once full, the oldest value is evicted before each
            // add, so the size stays the same from then on.
            if (isFull(timestamp, EventsLogger.Part.ADJUNCT) && size > 0) {
                adjunctQueue?.safeRemoveFirst()
            }
            adjunctQueue?.add(value)
        }
    }

    /**
     * Append the given elements to the given part of the queue.
     * Parameters:
     * @param timestamp: Long timestamp to check whether the queue has been full for the given part.
     * @param values: List of elements to be added to the queue.
     */
    override fun append(timestamp: Long, part: EventsLogger.Part, values: List<T>) {
        if (part == EventsLogger.Part.MAIN) {
            if (!isFull(timestamp, part)) {
                mainQueue?.addAll(values)
            }
        } else {
            val size = adjunctQueue?.size ?: -1
            if (isFull(timestamp, EventsLogger.Part.ADJUNCT) && size > 0) {
                // Evicts as many old values as are being added. If that is more than the queue
                // holds, the queue ends up empty and the exception is logged in safeRemoveFirst.
                adjunctQueue?.safeRemoveFirst(values.size)
            }
            adjunctQueue?.addAll(values)
        }
    }

    /**
     * Get the first elem of the given queue.
     * Parameters:
     * @param part: Part of the queue
     * @return [T]?: First element of the queue.
     */
    override fun first(part: EventsLogger.Part): T? {
        return when (part) {
            EventsLogger.Part.ADJUNCT -> adjunctQueue?.firstOrNull()
            EventsLogger.Part.MAIN -> mainQueue?.firstOrNull()
        }
    }

    /**
     * Get the last elem of the given queue.
     * Parameters:
     * @param part: Part of the queue
     * @return [T]?: Last element of the queue.
     */
    override fun last(part: EventsLogger.Part): T? {
        return when (part) {
            // Like first, an empty part gives null.
            EventsLogger.Part.ADJUNCT -> adjunctQueue?.peekLast()
            EventsLogger.Part.MAIN -> mainQueue?.peekLast()
        }
    }

    /**
     * Safely remove the given number of elements from the head of this queue.
     * Parameters:
     * @param size: Number of elements to be removed.
     */
    private fun LinkedBlockingDeque<T>.safeRemoveFirst(size: Int = 1) {
        try {
            // The emptiness check only covers the first removal. Later removals can still run out,
            // and the catch handles that.
            if (isNotEmpty()) {
                repeat(size) {
                    this.removeFirst()
                }
            }
        } catch (ex: NoSuchElementException) {
            Log.d(TAG, ex.toString())
        }
    }

    /**
     * Checking whether the given time frame has been reached in this part.
     * @param timestamp: Current timestamp.
     * @return Boolean.
     */
    override fun isFull(timestamp: Long, part: EventsLogger.Part): Boolean {
        val deque = if (part == EventsLogger.Part.ADJUNCT) adjunctQueue else mainQueue
        val config = if (part == EventsLogger.Part.ADJUNCT) adjunctConfig else mainConfig
        val startTS = (config?.startTimestamp) ?: 0
        val timeLength = (config?.length) ?: 0

        // The delta is in whole seconds, rounded down. Example: start 10000 and timestamp 14500
        // give 4, so with length 5 the part is not yet full.
        val timeDelta = floor((timestamp - startTS) / 1000.0f).toInt()
        // An empty part is never full, however much time has passed.
        return (timeDelta >= timeLength) && !deque.isNullOrEmpty()
    }

    /**
     * Checking whether the all available queue are full.
     * @param timestamp: Current timestamp.
     * @return Boolean.
     */
    override fun isFull(timestamp: Long): Boolean {
        val isAdjunctFull = isFull(timestamp, EventsLogger.Part.ADJUNCT)
        val isMainFull = isFull(timestamp, EventsLogger.Part.MAIN)
        // True only when both parts are full.
        return (isAdjunctFull && isMainFull)
    }

    /**
     * Updating the start point of [part].
     * @param timestamp: Current timestamp.
     */
    override fun updateStartTime(part: EventsLogger.Part, timestamp: Long) {
        when (part) {
            EventsLogger.Part.ADJUNCT -> adjunctConfig?.startTimestamp = timestamp
            EventsLogger.Part.MAIN -> mainConfig?.startTimestamp = timestamp
        }
    }

    /**
     * Get the start point of [part].
     * @return Long: Start point.
     */
    override fun getStartTime(part: EventsLogger.Part): Long {
        return when (part) {
            EventsLogger.Part.ADJUNCT -> adjunctConfig?.startTimestamp
            EventsLogger.Part.MAIN -> mainConfig?.startTimestamp
        } ?: 0
    }

    /**
     * Get the result of all parts.
     * @return List<T>: All elements of all parts.
     */
    override fun result(): List<T> {
        val resultDeque = LinkedBlockingDeque<T>()
        adjunctCopyQueue?.let { resultDeque.addAll(it) }
        // Snapshot entries come before main entries. A new list is returned, so later appends
        // don't change it.
        mainQueue?.let { resultDeque.addAll(it) }
        return resultDeque.toList()
    }

    /**
     * Clear all parts.
     */
    override fun clear() {
        adjunctQueue?.clear()
        mainQueue?.clear()
        adjunctCopyQueue?.clear()
    }

    /**
     * Clear given part.
     * @param part Part of the queue.
     */
    override fun clear(part: EventsLogger.Part) {
        when (part) {
            EventsLogger.Part.ADJUNCT -> {
                adjunctQueue?.clear()
            }

            EventsLogger.Part.MAIN -> {
                mainQueue?.clear()
                // The adjunct snapshot is cleared together with MAIN, so the next copyAdjunct can
                // fill it again.
                adjunctCopyQueue?.clear()
            }
        }
    }

    /**
     * Copy adjunct queue to the adjunct copy queue.
     */
    override fun copyAdjunct() {
        // Copies only into an empty snapshot, so the first copy after a MAIN clear stays fixed
        // until the next one.
        if (adjunctCopyQueue?.isEmpty() == true) {
            adjunctQueue?.let { queue ->
                adjunctCopyQueue?.addAll(queue)
            }
        }
    }
}
