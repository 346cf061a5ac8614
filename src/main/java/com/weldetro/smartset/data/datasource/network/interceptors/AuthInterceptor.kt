/*
 * OkHttp interceptor that adds four headers to every outgoing request before passing it on. They
 * are the API key, a bearer token from the credentials provider, a fixed client id, and the app
 * version name passed through getSemver.
 */
package com.weldetro.smartset.data.datasource.network.interceptors

import com.weldetro.smartset.BuildConfig
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.utils.getSemver
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

private const val HEADER_API_KEY = "X-API-KEY"

private const val HEADER_AUTHORIZATION = "Authorization"

private const val HEADER_CLIENT_ID = "X-CLIENT-ID"

private const val CLIENT_ID = "cardo-connect-android"

private const val HEADER_CLIENT_VERSION = "X-CLIENT-VERSION"

class AuthInterceptor(
    private val apiKey: String,
    private val tokenProvider: UserCredentialsProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on every request, so a changed token takes effect without rebuilding
        // the client. addHeader appends rather than replaces, so any existing headers with these
        // names stay on the request.
        val originalRequest = chain.request().newBuilder()
            .addApiKey(apiKey)
            .addAuthorization(tokenProvider.provideUserAuthAccessToken())
            .addClientId(CLIENT_ID)
            .addClientVersion(BuildConfig.VERSION_NAME.getSemver())
            .build()

        return chain.proceed(originalRequest)
    }

    private fun Request.Builder.addApiKey(apiKey: String) =
        addHeader(HEADER_API_KEY, apiKey)

    private fun Request.Builder.addClientVersion(version: String) =
        addHeader(HEADER_CLIENT_VERSION, version)

    private fun Request.Builder.addClientId(id: String) =
        addHeader(HEADER_CLIENT_ID, id)

    /**
     * An empty token is sent as an empty Authorization value, without the Bearer prefix.
     */
    private fun Request.Builder.addAuthorization(token: String) =
        addHeader(HEADER_AUTHORIZATION, if (token.isNotEmpty()) "Bearer $token" else token)
}
