/*
 * Top-level message kinds; the ordinal is the first value of every message sent to clients.
 */
package com.weldetro.smartset.services.audio.enums.responses

enum class RecorderServiceMessage {
    ERROR,
    INFO,
    STATE,
}
