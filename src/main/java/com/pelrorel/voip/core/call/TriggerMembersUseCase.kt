/*
 * Sends a POST to the group's notify endpoint asking the server to ring the given users, and
 * reports the outcome as an Either. Exceptions thrown while sending are first turned into generic
 * errors. A response that does arrive is then classified by status code: 204 is success, 404 means
 * the group is missing, and anything else goes to the shared default handling.
 */
package com.pelrorel.voip.core.call

import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class TriggerMembersUseCase(
    private val httpClient: HttpClient,
) {
    suspend fun execute(
        usersIds: Set<String>,
        groupId: String,
    ): Either<VoipError<GroupError>, Unit> {
        val requestUrl = "groups/$groupId/notify"
        val response: Either<VoipError<GroupError>, HttpResponse> = try {
            HttpRequestBuilder()
                .apply {
                    url(requestUrl)
                    setBody(
                        RequestBody(
                            usersIds = usersIds,
                            notificationType = "RING",
                        ),
                    )
                    contentType(ContentType.Application.Json)
                    method = HttpMethod.Post
                }.let { HttpStatement(it, httpClient).execute() }
                .let { Either.Right(it) }
        } catch (e: Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of being
            // reported as an error.
            if (e is CancellationException) throw e
            // Connectivity failures are reported as missing internet, anything else is logged as unknown
            if (e !is UnknownHostException && e !is SocketTimeoutException) {
                VoipFeature.logger?.log("POST $requestUrl", e)
                Either.Left(VoipError.Generic.Unknown)
            } else {
                Either.Left(VoipError.Generic.HasNoInternet)
            }
        }
        // Only runs when a response arrived; an earlier Left passes through unchanged.
        return response.flatMap {
            when (it.status) {
                // 204 No Content is the only success status, so a 200 would fall through to
                // handleAsDefault.
                HttpStatusCode.NoContent -> Either.Right(Unit)
                HttpStatusCode.NotFound -> Either.Left(VoipError.Specific(GroupError.NotFound))
                else -> it.handleAsDefault()
            }
        }
    }

    /**
     * Serialized as JSON, for example {"users":["a","b"],"notification_type":"RING"}; because
     * usersIds is a Set, duplicate IDs are sent only once.
     */
    @Serializable
    private data class RequestBody(
        @SerialName("users")
        val usersIds: Set<String>,
        @SerialName("notification_type")
        val notificationType: String,
    )
}
