/*
 * Identifies an accident by id, with its date held as text.
 */
package com.weldetro.smartset.domain.models.crash_detection

data class Accident(
    val id: String,
    val date: String
)
