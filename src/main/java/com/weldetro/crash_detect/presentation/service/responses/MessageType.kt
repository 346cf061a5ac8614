/*
 * Tells whether a service response reports an error, information or data.
 */
package com.weldetro.crash_detect.presentation.service.responses

enum class MessageType {

    ERROR,
    INFO,
    DATA
}
