package com.weldetro.smartset.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Items are dropped until one passes shouldEmitWithoutOld; after that, an item is suppressed
 * whenever comparator returns true.
 */
fun <T> Flow<T>.distinctOrCondition(shouldEmitWithoutOld: (T) -> Boolean, comparator: (T, T) -> Boolean) = flow {
    var hasOld = false
    var oldValue: T? = null

    this@distinctOrCondition.collect {
        // no old, only emit first if shouldEmitWithoutOld
        if (hasOld.not()) {
            if (shouldEmitWithoutOld(it) == true) {
                emit(it)
                oldValue = it
                hasOld = true
            }
        } else {
            // has old, only emit if not comparator
            if (comparator(oldValue as T, it) == false) {
                emit(it)
                // Only emitted items become the reference, so each item is compared with the last
                // emitted one, not the last received.
                oldValue = it
            }
        }
    }
}

// Pairs each item with the one before it; the first pair carries null as its previous value.
fun <T> Flow<T>.withPrevious(): Flow<Pair<T?, T>> = flow {
    var previous: T? = null
    this@withPrevious.collect {
        emit(previous to it)
        previous = it
    }
}
