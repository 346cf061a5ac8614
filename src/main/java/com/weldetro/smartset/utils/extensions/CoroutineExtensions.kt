/*
 * Small coroutine helpers: a completion hook that fires only on cancellation, a six-flow combine
 * that keeps each element type, and a resume that skips inactive continuations.
 */
package com.weldetro.smartset.utils.extensions

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine as combineAll

/**
 * The block runs only when the job ends with a CancellationException, so normal completion and
 * other failures are ignored.
 */
fun Job.invokeOnCancellation(block: () -> Unit) {
    invokeOnCompletion { if (it is CancellationException) block() }
}

fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> {
    // Combines all six flows at once and unpacks the latest values by position
    return combineAll(flow, flow2, flow3, flow4, flow5, flow6) { args ->
        @Suppress("UNCHECKED_CAST")
        transform(
            args[0] as T1,
            args[1] as T2,
            args[2] as T3,
            args[3] as T4,
            args[4] as T5,
            args[5] as T6
        )
    }
}

/**
 * Only an active cancellable continuation is resumed. An inactive one calls onExceptionCalled
 * instead, and any other continuation type is left unresumed.
 */
fun <T> Continuation<T>.safeResume(value: T, onExceptionCalled: () -> Unit = {}) {
    when (this) {
        is CancellableContinuation -> if (isActive) resume(value) else onExceptionCalled()
        else -> {}
    }
}
