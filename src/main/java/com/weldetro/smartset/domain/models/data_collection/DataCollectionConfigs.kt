/*
 * Immutable pair of an availability flag and an integer cache size for data collection.
 */
package com.weldetro.smartset.domain.models.data_collection

data class DataCollectionConfigs(
    val isAvailable: Boolean,
    val cacheSize: Int,
)
