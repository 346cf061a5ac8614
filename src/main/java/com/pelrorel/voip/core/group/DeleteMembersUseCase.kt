/*
 * Removes the given users from a group with a JSON PUT, then on success reloads the user groups
 * through the data source. Transport exceptions are turned into errors before any status is read.
 * A 404 becomes GroupError.NotFound, and any other status is passed to the shared default handler.
 */
package com.pelrorel.voip.core.group

import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.net.UnknownHostException

internal class DeleteMembersUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
) {
    suspend fun execute(
        usersIds: List<String>,
        groupId: String,
    ): Either<VoipError<GroupError>, Unit> {
        val path = "groups/$groupId/members-remove"
        // DNS lookup failures and socket timeouts map to HasNoInternet. Any other throwable is
        // logged with the method and path, then maps to Unknown.
        val result: Either<VoipError<GroupError>, HttpResponse> = try {
            Either.Right(
                httpClient
                    .put(path) {
                        setBody(RequestBody(usersIds = usersIds))
                        contentType(ContentType.Application.Json)
                    },
            )
        } catch (throwable: Throwable) {
            when (throwable) {
                is UnknownHostException, is SocketTimeoutException -> {
                    Either.Left(VoipError.Generic.HasNoInternet)
                }
                else -> {
                    VoipFeature.logger?.log(logMessage = "PUT $path", throwable = throwable)
                    Either.Left(VoipError.Generic.Unknown)
                }
            }
        }
        // The early return passes a transport error straight to the caller, so the status branch
        // below runs only when the server answered.
        val response = when (result) {
            is Either.Left -> return result
            is Either.Right -> result.value
        }
        return when (response.status) {
            // On 200 the caller gets whatever refresh returns, so a Left from refresh becomes the
            // result even though the server already accepted the removal.
            HttpStatusCode.OK -> userGroupsDataSource.refresh()
            HttpStatusCode.NotFound -> {
                Either.Left(VoipError.Specific(GroupError.NotFound))
            }
            else -> handleAsDefault(response)
        }
    }

    /**
     * Serialized with the key "users": ids "a" and "b" are sent as {"users":["a","b"]}.
     */
    @Serializable
    private data class RequestBody(@SerialName("users") val usersIds: List<String>)
}
