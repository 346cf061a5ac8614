/*
 * Fetches the intercom group list with a GET on a relative path, so the base URL and body decoding
 * come from the injected HttpClient. The request is wrapped so that thrown exceptions become Left
 * error values instead of escaping. A Left ends the call early. A 200 body is decoded into the
 * list, and any other status is passed to the shared default handler.
 */
package com.pelrorel.voip.core.group.usecase.get_groups

import arrow.core.Either

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.dto.IntercomGroupResponse
import com.pelrorel.voip.infrastructure.error.IntercomError
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.infrastructure.network.handleAsDefault

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

import java.net.UnknownHostException

class GetIntercomGroupsUseCase(private val httpClient: HttpClient) : GetGroupsUseCase {
    override suspend fun execute(
        deviceSerial: String?,
        includeUserData: Boolean,
    ): Either<IntercomError.Generic, List<IntercomGroupResponse>> {
        val path = "groups"
        val result: Either<IntercomError.Generic, HttpResponse> = try {
            Either.Right(
                httpClient.get(path) {
                    url {
                        // The serial parameter is only added when a serial is given, while
                        // include_user_data is always sent, for example include_user_data=false
                        // when the caller keeps the default.
                        deviceSerial?.let { parameters.append("serial", it) }
                        parameters.append("include_user_data", includeUserData.toString())
                    }
                }
            )
        } catch (e: Throwable) {
            // Connectivity failures count as missing internet; anything else is logged
            if (e is UnknownHostException || e is SocketTimeoutException) {
                Either.Left(IntercomError.Generic.HasNoInternet)
            } else {
                VoipFeature.logger?.log("GET $path", e)
                Either.Left(IntercomError.Generic.Unknown)
            }
        }

        // Unwraps the response; a Left is returned as is, so connectivity and unknown errors reach
        // the caller without any status handling.
        val response = when (result) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }

        return when (response.status) {
            HttpStatusCode.OK -> {
                // The body is decoded only for 200, so other success codes also go to the default
                // handler.
                Either.Right(response.body<List<IntercomGroupResponse>>())
            }

            else -> handleAsDefault(response)
        }
    }
}
