/*
 * Bundles Int values for button pairings, music or FM turned on by mistake, and a power-off
 * reason.
 */
package com.weldetro.smartset.data.datasource.database.models.ride_data

/**
 * This is a plain class, so == compares by reference. Only devicePowerOffReason is nullable.
 */
class MiscRecordsModel(
    var phone1PairingByButton: Int,
    var phone2ParingByButton: Int,
    var tftPairingByButton: Int,
    var gpsPairingByButton: Int,
    var musicOnByMistake: Int,
    var fmOnByMistake: Int,
    var devicePowerOffReason: Int?
)
