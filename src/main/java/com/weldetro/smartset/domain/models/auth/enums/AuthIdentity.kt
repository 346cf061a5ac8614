/*
 * The sign-in methods an authorization request or result can name.
 */
package com.weldetro.smartset.domain.models.auth.enums

enum class AuthIdentity {
    GOOGLE,
    APPLE,
    EMAIL
}
