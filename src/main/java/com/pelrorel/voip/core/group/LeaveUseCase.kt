/*
 * Removes the current user from a group on the server. It first leaves any group call, then reads
 * the user id from the supplied factory and sends a PUT whose JSON body lists that id. Transport
 * failures and HTTP statuses become VoipError values in an Either rather than exceptions. A 200
 * response refreshes the shared group data source so that its observers see the change.
 */
package com.pelrorel.voip.core.group

import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.call.LeaveGroupCallUseCase
import com.pelrorel.voip.core.group.datasource.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.UserInfo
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

class LeaveUseCase internal constructor(
    private val httpClient: HttpClient,
    private val leaveGroupCallUseCase: LeaveGroupCallUseCase,
    private val userGroupsDataSource: UserGroupsDataSource,
    private val userInfoFactory: suspend () -> UserInfo,
) {

    suspend fun execute(groupId: String): Either<VoipError<GroupError>, Unit> {
        // When leaving a group first leave the group call
        leaveGroupCallUseCase.execute()

        val userId = userInfoFactory().id

        val url = "groups/$groupId/members-remove"

        val response: Either<VoipError<GroupError>, HttpResponse> = try {
            Either.Right(
                httpClient.put(url) {
                    // This serializes as a "users" array holding only the current user's id.
                    setBody(RequestBody(listOf(userId)))
                    contentType(ContentType.Application.Json)
                }
            )
        } catch (e: Throwable) {
            // An unreachable host or a socket timeout maps to HasNoInternet without logging; any
            // other exception is logged with the method and path and maps to Unknown.
            if (e is UnknownHostException || e is SocketTimeoutException) {
                Either.Left(VoipError.Generic.HasNoInternet)
            } else {
                VoipFeature.logger?.log("PUT $url", e)
                Either.Left(VoipError.Generic.Unknown)
            }
        }

        return when (response) {
            is Either.Left -> response
            is Either.Right -> {
                val value = response.value
                // A 200 response yields the result of refreshing the group list, so that refresh's
                // outcome becomes the method's result. A 404 means the group is unknown, and any
                // other status uses the shared default handling.
                when (value.status) {
                    HttpStatusCode.OK -> userGroupsDataSource.refresh()
                    HttpStatusCode.NotFound -> Either.Left(VoipError.Specific(GroupError.NotFound))
                    else -> value.handleAsDefault()
                }
            }
        }
    }

    @Serializable
    private data class RequestBody(@SerialName("users") val usersIds: List<String>)
}
