/*
 * Sign-in request input: the provider, its id token and optional user info, which is null when not
 * supplied.
 */
package com.weldetro.smartset.domain.models.auth.param

import com.weldetro.smartset.domain.models.auth.enums.AuthIdentity
import com.weldetro.smartset.domain.models.registration.UserInfoParam

data class AuthorizationParam(
    val authIdentity: AuthIdentity,
    val idToken: String,
    val userInfo: UserInfoParam? = null
)
