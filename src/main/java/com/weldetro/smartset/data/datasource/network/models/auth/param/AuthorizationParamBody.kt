/*
 * Gson request body for authorization that sends id_token and an optional user; Gson's default
 * settings leave user out of the JSON when it is null.
 */
package com.weldetro.smartset.data.datasource.network.models.auth.param

import com.weldetro.smartset.data.datasource.network.models.registration.param.UserInfoParamBody
import com.google.gson.annotations.SerializedName

data class AuthorizationParamBody(
    @SerializedName("id_token")
    val idToken: String,
    @SerializedName("user")
    val userInfo: UserInfoParamBody?
)
