/*
 * Wraps a nullable list of phone Contact values, unlike the EmergencyContact list in UserInfo.
 */
package com.weldetro.smartset.domain.models.registration

import com.weldetro.smartset.domain.models.phone.Contact

data class UserInfoEmergencyContactsParam(
    val emergencyContacts: List<Contact>?,
)
