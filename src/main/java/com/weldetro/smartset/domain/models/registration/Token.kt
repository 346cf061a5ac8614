/*
 * A sign-in result with non-null success and registration-required flags; the token, error and
 * profile fields may all be null.
 */
package com.weldetro.smartset.domain.models.registration

data class Token(
        val success: Boolean,
        val token: String?,
        val email: String?,
        val error: String?,
        val registrationRequired: Boolean,
        val country: String?,
        val languageCode: String?,
        val firstName: String?,
        val lastName: String?,
        val marketingApprove: Boolean?


)
