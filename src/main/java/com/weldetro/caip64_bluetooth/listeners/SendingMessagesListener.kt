/*
 * Module-internal sender with two overloads: raw bytes alone, or bytes with a HandlerType.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.HandlerType

internal interface SendingMessagesListener {

    fun sendMessage(data: ByteArray)

    fun sendMessage(data: ByteArray, handlerType: HandlerType)
}
