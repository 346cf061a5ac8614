/*
 * Holds three mutable integer counts, split by button, Asr and app.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

data class VoiceAssistRecordsModel(
    var byButton: Int,
    var byAsr: Int,
    var byApp: Int
)
