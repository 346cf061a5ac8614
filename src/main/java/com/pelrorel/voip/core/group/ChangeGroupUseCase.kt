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
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import java.net.UnknownHostException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Use case for updating an existing group on the VoIP platform.
 *
 * This use case sends a PATCH request to update group properties.
 * All parameters are optional, allowing partial updates:
 * - Provide only the fields you want to update
 * - Omit fields to leave them unchanged
 *
 * @param httpClient HTTP client for making requests
 * @param userGroupsDataSource Data source refreshed after a successful update
 */
class ChangeGroupUseCase internal constructor(
    private val httpClient: HttpClient,
    private val userGroupsDataSource: UserGroupsDataSource,
) {
    /**
     * Updates properties of an existing group.
     *
     * All parameters except [groupId] are optional. Only provide the fields
     * you want to update.
     *
     * @param groupId ID of the group to update
     * @param title New title (null to leave unchanged)
     * @param isDefault Whether this should be the default group (null to leave unchanged)
     * @return the result of refreshing the user groups on success, Left(VoipError) on failure
     *
     * @see VoipError.Generic.HasNoInternet When network is unavailable
     * @see GroupError.NotFound When the specified group doesn't exist
     */
    suspend fun execute(
        groupId: String,
        title: String? = null,
        isDefault: Boolean? = null
    ): Either<VoipError<out GroupError>, Unit> {
        // An empty groupId yields the path "groups/".
        val urlString = "groups/$groupId"
        val response = try {
            httpClient.patch(urlString) {
                contentType(ContentType.Application.Json)
                // The body is sent even when both fields are null; nothing here rejects an update
                // that changes nothing.
                setBody(RequestBody(title, isDefault))
            }
        } catch (e: Throwable) {
            // Connectivity problems are reported as missing internet, everything else is logged
            return if (e is UnknownHostException || e is SocketTimeoutException) {
                Either.Left(VoipError.Generic.HasNoInternet)
            } else {
                // Logging is skipped when no logger is set; the method and path identify the
                // failing call.
                VoipFeature.logger?.log("PATCH $urlString", e)
                Either.Left(VoipError.Generic.Unknown)
            }
        }
        return when (response.status) {
            // Only a 200 refreshes the user groups, and the refresh result becomes the return
            // value, so a failed refresh fails this call even though the update was applied.
            HttpStatusCode.OK -> userGroupsDataSource.refresh()
            // A 404 is read as the group ID not existing and is kept apart from the generic errors
            // so callers can react to it.
            HttpStatusCode.NotFound -> Either.Left(VoipError.Specific(GroupError.NotFound))
            else -> handleAsDefault(response)
        }
    }

    /**
     * Request body for group update API.
     * All fields are optional.
     */
    @Serializable
    private data class RequestBody(
        val title: String? = null,
        @SerialName("is_default")
        val isDefault: Boolean? = null,
    )
}
