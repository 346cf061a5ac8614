/*
 * Holds two integer ASR threshold values, both starting at zero.
 */
package com.weldetro.smartset.device.services.configs

class ASRThresholdService {
    var okGoogleValue = 0
    var endDetectValue = 0
}
