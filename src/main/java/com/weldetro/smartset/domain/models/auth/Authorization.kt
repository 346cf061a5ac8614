/*
 * Sign-in result: the provider used, the issued token, the user profile and an optional list of
 * missing field names.
 */
package com.weldetro.smartset.domain.models.auth

import com.weldetro.smartset.domain.models.auth.enums.AuthIdentity
import com.weldetro.smartset.domain.models.registration.UserInfo

data class Authorization(
    val authIdentity: AuthIdentity,
    val token: String,
    val user: UserInfo,
    val missingFields: List<String>?
)
