/*
 * Holds an emergency contact with an optional name and an approval status.
 */
package com.weldetro.smartset.domain.models.crash_detection

data class EmergencyContact(
    val contactId: String,
    val name: String?,
    val number: String,
    val status: EmergencyContactStatus
)
