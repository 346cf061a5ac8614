/*
 * Declares a logger that buffers items of type T in two parts, ADJUNCT and MAIN, each set up by a
 * PartConfig holding a length, a mutable start timestamp and an overflow behaviour. Fullness is
 * checked against a given timestamp, and result returns the collected items as one list.
 */
package com.weldetro.crash_detect.domain.manager.log

interface EventsLogger<T> {
    fun init(adjunctConfig: PartConfig? = null, mainConfig: PartConfig? = null, postfixConfig: PartConfig? = null)
    fun size(part: Part) : Int
    fun append(timestamp: Long, part: Part, value: T)
    fun append(timestamp: Long, part: Part, values: List<T>)
    fun first(part: Part) : T?
    fun last(part: Part) : T?
    fun isFull(timestamp: Long, part: Part) : Boolean
    fun isFull(timestamp: Long) : Boolean
    fun updateStartTime(part: Part, timestamp: Long)
    fun getStartTime(part: Part) : Long
    fun result() : List<T>
    fun clear()
    fun clear(part: Part)
    fun copyAdjunct()

    enum class Part {
        ADJUNCT, MAIN
    }
    enum class OverflowBehavior {
        DROP_OLDEST, SKIP_NEWEST, EXPAND
    }

    data class PartConfig(
        val length: Int,
        var startTimestamp: Long,
        val overflowBehavior: OverflowBehavior
    )
}
