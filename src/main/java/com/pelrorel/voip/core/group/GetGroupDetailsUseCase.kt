/*
 * Fetches one group's details with a GET and decodes a 200 response body into GroupDTO. Exceptions
 * and statuses are mapped to the same VoipError values that member removal uses.
 */
package com.pelrorel.voip.core.group

import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.dto.GroupDTO
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException

internal class GetGroupDetailsUseCase(private val httpClient: HttpClient) {
    suspend fun execute(groupID: String): Either<VoipError<GroupError>, GroupDTO> {
        val path = "groups/$groupID"
        // As with member removal, unknown-host and timeout exceptions mean no internet, and any
        // other exception is logged and reported as Unknown.
        val result: Either<VoipError<GroupError>, HttpResponse> = try {
            Either.Right(
                httpClient
                    .get(path) { contentType(ContentType.Application.Json) },
            )
        } catch (throwable: Throwable) {
            when (throwable) {
                is UnknownHostException, is SocketTimeoutException -> {
                    Either.Left(VoipError.Generic.HasNoInternet)
                }
                else -> {
                    VoipFeature.logger?.log(logMessage = "GET $path", throwable = throwable)
                    Either.Left(VoipError.Generic.Unknown)
                }
            }
        }
        // The early return skips status handling when no response was received.
        val response = when (result) {
            is Either.Left -> return result
            is Either.Right -> result.value
        }
        return when (response.status) {
            // The body is decoded only on 200. For 404 and other statuses it is never read as a
            // GroupDTO.
            HttpStatusCode.OK -> Either.Right(response.body<GroupDTO>())
            HttpStatusCode.NotFound -> Either.Left(VoipError.Specific(GroupError.NotFound))
            else -> handleAsDefault(response)
        }
    }
}
