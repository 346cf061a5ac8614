/*
 * Holds two integer counters for powered-on and stand-by time, fixed once built.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

data class TimeRecordsModel(
    val poweredOnTime: Int,
    val standByTime: Int
)
