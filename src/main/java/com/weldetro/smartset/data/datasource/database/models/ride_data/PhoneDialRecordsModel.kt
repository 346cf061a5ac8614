/*
 * Holds mutable Int counts of speed-dial, redial, ignore and answer call actions; as a plain
 * class, instances compare by identity.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

class PhoneDialRecordsModel(
    var speedDialByButton: Int,
    var speedDialByASR: Int,
    var speedDialByApp: Int,

    var redialByButton: Int,
    var redialByASR: Int,
    var redialByApp: Int,

    var ignoreCallByButton: Int,
    var answerByButton: Int,
    var answerByASR: Int,
)
