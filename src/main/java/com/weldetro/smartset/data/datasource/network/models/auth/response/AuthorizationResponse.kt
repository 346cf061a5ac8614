/*
 * Gson model of an authorization reply: the identity kind, a token, the user profile and an
 * optional list of missing field names.
 */
package com.weldetro.smartset.data.datasource.network.models.auth.response

import com.weldetro.smartset.data.datasource.network.models.registration.response.UserInfoResponse
import com.weldetro.smartset.domain.models.auth.enums.AuthIdentity
import com.google.gson.annotations.SerializedName

data class AuthorizationResponse(
    @SerializedName("auth_identity")
    val authIdentity: AuthIdentity,
    @SerializedName("token")
    val token: String,
    @SerializedName("user")
    val user: UserInfoResponse,
    @SerializedName("missing_fields")
    val missingFields: List<String>?
)
