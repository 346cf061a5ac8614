/*
 * Wraps one MutableLiveData so each subclass exposes a single typed value that callers read, set
 * or clear on the main thread, and observe without a lifecycle owner.
 */
package com.weldetro.smartset.device.data_holders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class BaseDataHolder<T> {
    protected val liveData = MutableLiveData<T>()

    fun getCurrentValue(): T? = liveData.value

    fun updateLiveData(data: T?) {
        liveData.value = data
    }

    fun clearLiveData() {
        liveData.value = null
    }

    /**
     * Observers added with observeForever stay registered until unsubscribeFromLiveData is called
     * with the same instance.
     */
    fun subscribeToLiveData(observer: Observer<in T>) {
        liveData.observeForever(observer)
    }

    fun subscribeToLiveDataAndRemovePrevious(observer: Observer<in T>) {
        if (liveData.hasActiveObservers()) {
            liveData.removeObserver(observer)
        }
        liveData.observeForever(observer)
    }

    fun unsubscribeFromLiveData(observer: Observer<in T>) {
        liveData.removeObserver(observer)
    }
}
