/*
 * A Gson-mapped payload carrying a user id, a contact id and a status, with the status kept as an
 * unparsed string.
 */
package com.weldetro.smartset.domain.models.notification.payload

import com.google.gson.annotations.SerializedName

data class EmergencyContactNotification(
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("contact_id")
    val contactId: String,

    val status: String
) : Notification()
