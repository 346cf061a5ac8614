/*
 * Defines the live-data push that every service exposes; Base adds a typed holder that receives
 * the data directly.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder

interface IService {
    fun updateLiveData()

    abstract  class Base<T>: IService {
        val dataHolder : BaseDataHolder<T> = BaseDataHolder()

        fun updateLiveData(data: T?) = dataHolder.updateLiveData(data)

        // Kept as a no-op so subclasses satisfy the interface while publishing through the typed
        // overload.
        @Deprecated("Use updateLiveData(data: T) instead.")
        override fun updateLiveData() {}
    }
}
