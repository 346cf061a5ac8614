/*
 * Holds two mutable Int values, split by button and app.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

/**
 * This is not a data class, so == is false for two separate instances even when their values
 * match.
 */
class MobileBridgeRecordsModel (
    var byButton: Int,
    var byApp: Int
)
