/*
 * Builds an OkHttp WebSocket that reports its events to the given listener.
 */
package com.weldetro.smartset.domain.managers.socket

import okhttp3.WebSocket
import okhttp3.WebSocketListener

interface WebSocketProvider {
    fun provideWebSocket(webSocketListener: WebSocketListener): WebSocket
}
