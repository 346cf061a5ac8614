package com.weldetro.smartset.extensions

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * The last attempt runs outside the catch, so its exception reaches the caller. With attempts of 1
 * or less, block runs once with no delay.
 */
suspend fun <T> retrySuspend(attempts: Int = 5, delay: Long = 1_000, error: ((Exception) -> Unit)? = null, block: suspend () -> T): T {
    repeat(attempts - 1) {
        try {
            return block()
        } catch (e: Exception) {
            error?.invoke(e)
        }
        delay(delay)
    }
    return block()
}

// Emits null before the values of the source flow
inline fun <T> Flow<T>.prependNull() = flow<T?> {
    emit(null)
    emitAll(this@prependNull)
}

// Combines without waiting for the second flow's first value, which starts as null
fun <T1, T2, R> combineAny(
    flow1: Flow<T1>,
    flow2: Flow<T2?>,
    transform: suspend (a: T1, b: T2?) -> R,
): Flow<R> = flow1.combine(flow2.prependNull(), transform)
