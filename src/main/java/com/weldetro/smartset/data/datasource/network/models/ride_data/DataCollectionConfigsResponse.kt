/*
 * Gson model for a config response that reports whether the module is enabled and gives a device
 * cache size.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class DataCollectionConfigsResponse(
    @SerializedName("is_module_enabled")
    val isAvailable: Boolean,
    @SerializedName("device_cache_size")
    val cacheSize: Int
)
