/*
 * Adds users to a group with a PUT request and turns the outcome into an Either of
 * VoipError<GroupError> or Unit. Thrown network failures are classified first. On HTTP 200 the
 * user groups data source is refreshed and its result returned, 404 becomes a group-not-found
 * error, and any other status goes to handleAsDefault.
 */
package com.pelrorel.voip.core.group

import arrow.core.Either
import arrow.core.left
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
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class AddMembersUseCase internal constructor(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
) {
    suspend fun execute(
        usersIds: List<String>,
        groupId: String,
    ): Either<VoipError<GroupError>, Unit> {
        val url = "groups/$groupId/members-add"

        val response = try {
            httpClient.put(url) {
                setBody(RequestBody(usersIds))

                contentType(ContentType.Application.Json)
            }
        } catch (throwable: Throwable) {
            // A host lookup failure or socket timeout means no internet and is not logged; any
            // other throwable is logged with the request line and mapped to Unknown.
            if (throwable is UnknownHostException || throwable is SocketTimeoutException) {
                return VoipError.Generic.HasNoInternet.left()
            }

            VoipFeature.logger?.log("PUT $url", throwable)
            return VoipError.Generic.Unknown.left()
        }

        return when (response.status) {
            HttpStatusCode.OK -> {
                // Only exactly 200 triggers a refresh; other 2xx codes fall to the default branch.
                userGroupsDataSource.refresh()
            }

            HttpStatusCode.NotFound -> {
                VoipError.Specific(GroupError.NotFound).left()
            }

            else -> {
                handleAsDefault(response)
            }
        }
    }

    /**
     * Serialized as a JSON object whose "users" key holds the id list.
     */
    @Serializable
    private data class RequestBody(
        @SerialName("users")
        val usersIds: List<String>,
    )
}
