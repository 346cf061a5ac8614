/*
 * Names the stages an over-the-air update can be in.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

enum class OTAState {
    READY_FOR_UPDATE,
    LANGUAGE_REQUIRES_UPDATE,
    UPDATE_STARTED,
    UPDATE_FINISHED
}
