/*
 * Opens OkHttp WebSocket connections to one configured URL with a keep-alive query added. One
 * shared client runs the auth interceptor on every handshake request.
 */
package com.weldetro.smartset.data.datasource.network.managers

import com.weldetro.smartset.data.datasource.network.interceptors.AuthInterceptor
import com.weldetro.smartset.domain.managers.socket.WebSocketProvider
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketProviderImpl(
    private val socketUrl: String,
    authInterceptor: AuthInterceptor
) : WebSocketProvider {

    /**
     * Built once per provider and reused for every socket. It has 30-second read and connect
     * timeouts.
     */
    private val socketOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(authInterceptor)
        .build()

    override fun provideWebSocket(webSocketListener: WebSocketListener): WebSocket {
        val webSocketRequest = Request.Builder()
            .url("$socketUrl?$KEEP_ALIVE_QUERY")
            .build()

        // OkHttp connects asynchronously, and every open, message and failure event goes to the
        // given listener.
        return socketOkHttpClient.newWebSocket(webSocketRequest, webSocketListener)
    }

    companion object {
        private const val KEEP_ALIVE_QUERY = "keep_alive=true"
    }
}
