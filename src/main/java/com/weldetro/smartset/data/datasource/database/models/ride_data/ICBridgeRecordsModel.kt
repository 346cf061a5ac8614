/*
 * Holds two counters, one counted by button and one by app.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

import androidx.room.ColumnInfo

/**
 * As a data class, two records with equal counts compare equal.
 */
data class ICBridgeRecordsModel(

    @ColumnInfo(name = "by_button")
    var byButton: Int,

    @ColumnInfo(name = "by_app")
    var byApp: Int,

    )
