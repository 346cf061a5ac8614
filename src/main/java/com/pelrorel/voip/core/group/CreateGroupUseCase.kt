/*
 * Creates a VoIP group on the server by posting a JSON body with the given title, then refreshes
 * the user's group list before returning the new group's id. Network failures become HasNoInternet
 * or Unknown errors. Non-OK statuses go to handleAsDefault. A failed refresh is returned in place
 * of the id.
 */
package com.pelrorel.voip.core.group

import arrow.core.Either
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.datasource.UserGroupsDataSource
import com.pelrorel.voip.core.group.dto.GroupTypeDTO
import com.pelrorel.voip.infrastructure.error.VoipError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class CreateGroupUseCase(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
) {
    suspend fun execute(
        title: String,
    ): Either<VoipError.Generic, String> {
        val path = "groups"
        // Only failures of the request itself are mapped to errors here
        val res = try {
            httpClient.post(path) {
                // The group type is always VOIP and isDefault is always false; only the title
                // comes from the caller.
                setBody(
                    RequestBody(
                        title = title,
                        groupType = GroupTypeDTO.VOIP,
                        isDefault = false,
                    )
                )
                contentType(ContentType.Application.Json)
            }
        } catch (exception: Throwable) {
            // UnknownHostException and SocketTimeoutException map to HasNoInternet. Any other
            // throwable is logged with the request path, but only if a logger is set, and maps to
            // Unknown.
            return when (exception) {
                is UnknownHostException,
                is SocketTimeoutException,
                -> Either.Left(VoipError.Generic.HasNoInternet)
                else -> {
                    VoipFeature.logger?.log("POST $path", exception)
                    Either.Left(VoipError.Generic.Unknown)
                }
            }
        }
        return when (res.status) {
            HttpStatusCode.OK -> {
                // The refresh runs before the body is read. If it returns a Left, that Left is
                // returned, even after an OK create.
                userGroupsDataSource.refresh().also {
                    if (it is Either.Left) return it
                }
                val body = res.body<ResponseBody>()
                Either.Right(body.id)
            }
            else -> res.handleAsDefault()
        }
    }

    /**
     * The keys group_type and is_default are serialized in snake case.
     */
    @Serializable
    private data class RequestBody(
        val title: String,
        @SerialName("group_type")
        val groupType: GroupTypeDTO,
        @SerialName("is_default")
        val isDefault: Boolean,
    )

    @Serializable
    private data class ResponseBody(
        val id: String,
    )
}
