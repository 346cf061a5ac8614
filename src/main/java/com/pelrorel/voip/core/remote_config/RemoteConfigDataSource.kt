/*
 * Fetches a remote config once per instance, in the background, and saves its group refresh
 * interval and feedback URL to private SharedPreferences, so the two properties start from the
 * last saved values. The init block launches a coroutine on the IO dispatcher. It stops quietly on
 * a request error, a non-success status or a body that cannot be read. It writes any present
 * values through the property setters, which update the field and then persist it.
 */
package com.pelrorel.voip.core.remote_config

import android.content.Context
import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfo
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class RemoteConfigDataSource(httpClient: HttpClient, context: Context) {
    private val sharedPref = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    init {
        // The scope is created here and not kept, so nothing cancels this request; the constructor
        // returns without waiting for it.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // Network failures map to HasNoInternet; anything else is logged and mapped to Unknown.
            val response: Either<IntercomError<*>, HttpResponse> = try {
                Either.Right(
                    HttpStatement(
                        HttpRequestBuilder().apply {
                            url("configs")
                            method = HttpMethod.Get
                        },
                        httpClient,
                    ).execute(),
                )
            } catch (e: Throwable) {
                if (e is UnknownHostException || e is SocketTimeoutException) {
                    Either.Left(IntercomError.Generic.HasNoInternet)
                } else {
                    VoipFeature.logger?.log("GET configs", e)
                    Either.Left(IntercomError.Generic.Unknown)
                }
            }

            if (response.isLeft()) {
                return@launch
            }

            // Only a Right reaches this point, because a Left returned above.
            val httpResponse = (response as Either.Right).value
            if (!httpResponse.status.isSuccess()) {
                return@launch
            }

            // A null body fails the cast to ConfigResponse and is caught here, the same way as a
            // deserialization error.
            val config = try {
                httpResponse.call
                    .bodyNullable(typeInfo<ConfigResponse>()) as ConfigResponse
            } catch (e: Throwable) {
                VoipFeature.logger?.log("GET configs", e)
                return@launch
            }

            // A null field in the response keeps the current value; for example, a missing
            // feedback URL leaves the stored one in place.
            config.refreshGroupIntervalInSeconds?.let {
                refreshGroupIntervalInSeconds = it
            }
            config.voipConfig?.feedbackUrl?.let {
                feedbackUrl = it
            }
        }
    }

    var refreshGroupIntervalInSeconds: Long =
        sharedPref.getLong(
            "refreshGroupIntervalInSeconds",
            REFRESH_GROUPS_INTERVAL_IN_SECONDS,
        )
        set(value) {
            field = value
            // The field is set first so reads see the new value at once, while apply() writes to
            // preferences asynchronously.
            sharedPref.edit().putLong("refreshGroupIntervalInSeconds", field).apply()
        }

    var feedbackUrl: String? = sharedPref.getString("feedbackUrl", null)
        set(value) {
            field = value
            sharedPref.edit().putString("feedbackUrl", field).apply()
        }

    /**
     * Both fields are nullable so each setting can be absent on its own.
     */
    @Serializable
    private data class ConfigResponse(
        @SerialName("refresh_group_interval_sec")
        val refreshGroupIntervalInSeconds: Long?,
        @SerialName("voip")
        val voipConfig: VoipConfig?,
    ) {
        @Serializable
        internal data class VoipConfig(
            @SerialName("satisfaction_survey_url")
            val feedbackUrl: String?,
        )
    }

    private companion object {
        /**
         * Fallback of 10 seconds, used until a fetched interval has been stored.
         */
        private const val REFRESH_GROUPS_INTERVAL_IN_SECONDS: Long = 10
    }
}
