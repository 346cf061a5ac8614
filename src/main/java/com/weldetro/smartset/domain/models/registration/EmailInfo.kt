/*
 * Pairs an email address with a required flag saying whether it exists.
 */
package com.weldetro.smartset.domain.models.registration

data class EmailInfo(
    val email: String = "",
    val exists: Boolean,
)
