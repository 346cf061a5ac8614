/*
 * Adds client identification and user authorization headers to every outgoing OkHttp request
 * before passing it down the chain. Each call to intercept reads the client secret, id, app
 * version and SDK version from one provider, and the access token from another. Changed values
 * therefore reach the next request.
 */
package com.weldetro.crash_detect.data.network.interceptors

import com.weldetro.crash_detect.domain.manager.auth.ClientCredentialsProvider
import com.weldetro.crash_detect.domain.manager.auth.UserCredentialsProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

private const val HEADER_API_KEY = "x-api-key"
private const val HEADER_X_CLIENT_ID = "x-client-id"
private const val HEADER_X_CLIENT_VERSION = "x-client-version"
private const val HEADER_X_CLIENT_SDK_VERSION = "x-client-sdk-version"
private const val HEADER_AUTHORIZATION = "Authorization"

class AuthInterceptor(
    private val tokenProvider: UserCredentialsProvider,
    private val clientInfoProvider: ClientCredentialsProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends rather than replaces, so a request that already carries one of these
        // headers ends up with both values.
        val updatedRequest = request.newBuilder()
            .addApiKey(clientInfoProvider.provideClientSecret())
            .addClientId(clientInfoProvider.provideClientId())
            .addClientVersion(clientInfoProvider.provideClientVersion())
            .addClientSdkVersion(clientInfoProvider.provideClientSdkVersion())
            .addAuthorization(tokenProvider.provideAccessToken())
            .build()

        return chain.proceed(updatedRequest)
    }

    private fun Request.Builder.addApiKey(apiKey: String) = addHeader(HEADER_API_KEY, apiKey)

    private fun Request.Builder.addClientId(clientId: String) = addHeader(HEADER_X_CLIENT_ID, clientId)

    private fun Request.Builder.addClientSdkVersion(sdkVersion: String) = addHeader(HEADER_X_CLIENT_SDK_VERSION, sdkVersion)

    private fun Request.Builder.addClientVersion(clientVersion: String) = addHeader(HEADER_X_CLIENT_VERSION, clientVersion)

    /**
     * An empty token gives an empty Authorization value rather than a bare "Bearer " prefix. For
     * example, token abc is sent as "Bearer abc".
     */
    private fun Request.Builder.addAuthorization(token: String) = addHeader(
        HEADER_AUTHORIZATION,
        if (token.isEmpty()) token else "Bearer $token"
    )
}
