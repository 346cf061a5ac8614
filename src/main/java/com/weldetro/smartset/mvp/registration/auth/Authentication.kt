/*
 * Holds the ID token and name parts produced by a successful sign-in.
 */
package com.weldetro.smartset.mvp.registration.auth

data class Authentication(
    val token: String,
    val firstName: String,
    val lastName: String
)
