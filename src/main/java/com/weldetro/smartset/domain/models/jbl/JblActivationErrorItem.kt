/*
 * Pairs an Int status with a title that may be null.
 */
package com.weldetro.smartset.domain.models.jbl

data class JblActivationErrorItem(
    val status: Int,
    val title: String?
)
