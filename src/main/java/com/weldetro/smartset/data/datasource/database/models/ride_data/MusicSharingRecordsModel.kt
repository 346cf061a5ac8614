/*
 * Holds mutable Int counts of music sharing, split by button, ASR and app.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

data class MusicSharingRecordsModel(
    var byButton: Int,
    var byASR: Int,
    var byApp: Int,
)
