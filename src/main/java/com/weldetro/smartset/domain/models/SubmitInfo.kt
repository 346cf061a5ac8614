/*
 * Outcome of a submit call: a success flag plus an optional error message.
 */
package com.weldetro.smartset.domain.models

data class SubmitInfo(
    val success: Boolean,
    val error: String?
)
