/*
 * Bridges a data holder's LiveData into a StateFlow. An observer maps each value with filterValue
 * and sends it into a callbackFlow, which stateIn shares eagerly in the receiver scope, starting
 * from initValue.
 */
package com.weldetro.smartset.extensions

import androidx.lifecycle.Observer
import com.weldetro.smartset.device.data_holders.BaseDataHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

inline fun <T, V> CoroutineScope.callbackFlowOn(
    holder: BaseDataHolder<V>,
    initValue: T,
    crossinline filterValue: (V) -> T
): StateFlow<T> {
    return callbackFlow<T> {
        val observer: Observer<V> = Observer { value: V ->
            trySend(filterValue(value))
        }
        holder.subscribeToLiveData(observer)
        // awaitClose keeps the flow open and unsubscribes the observer once the sharing scope is
        // cancelled; without it, callbackFlow fails when its block returns.
        awaitClose { holder.unsubscribeFromLiveData(observer) }
    }.stateIn(this, SharingStarted.Eagerly, initValue)
}
