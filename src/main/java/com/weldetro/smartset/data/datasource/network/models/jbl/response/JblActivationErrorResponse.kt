/*
 * Holds the message and numeric code of a failed activation reply; keys match the field names.
 */
package com.weldetro.smartset.data.datasource.network.models.jbl.response

data class JblActivationErrorResponse (
    val message: String,
    val code: Int
)
