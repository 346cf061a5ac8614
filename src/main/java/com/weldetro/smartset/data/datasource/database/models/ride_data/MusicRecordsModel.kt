/*
 * Holds mutable Int counts of music on, off and track-change actions, each split by button, ASR
 * and app.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

data class MusicRecordsModel(
    var onByButton: Int,
    var onByASR: Int,
    var onByApp: Int,

    var offByButton: Int,
    var offByASR: Int,
    var offByApp: Int,

    var changeTrackByButton: Int,
    var changeTrackByASR: Int,
    var changeTrackByApp: Int,
)
