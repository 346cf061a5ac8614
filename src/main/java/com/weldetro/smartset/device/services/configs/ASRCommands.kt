/*
 * Holds two mutable ASR command flags, both false by default.
 */
package com.weldetro.smartset.device.services.configs

class ASRCommands {
    var isRadioOnEnabled = false
    var isRedialOnEnabled = false
}
