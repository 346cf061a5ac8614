/*
 * Models a user's profile, settings, contacts and products, and derives a registration-complete
 * flag from three fields.
 */
package com.weldetro.smartset.domain.models.registration

import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.crash_detection.prize.RidesSummary
import com.weldetro.smartset.domain.models.garage.ImageData
import com.weldetro.smartset.domain.models.garage.Product

/**
 * Only id, email and the two name fields are required; every other field may be null.
 */
data class UserInfo(
    val id: String,
    val email: String,
    val profileImageData: ImageData?,
    val firstName: String,
    val lastName: String,
    val country: String?,
    val languageCode: String?,
    val marketingApproval: Boolean?,
    val ridesSummary: RidesSummary?,
    val configs: UserConfigs?,
    val emergencyContacts: List<EmergencyContact>?,
    val pushToken: String?,
    val helmets: List<Product>?,
    val vehicles: List<Product>?,
    val activities: List<String>?,
    val primaryActivity: String?,
)

/**
 * True only when country and language code are non-empty and marketing approval is set; false
 * still counts as answered.
 */
val UserInfo.completed: Boolean
    get() = !country.isNullOrEmpty()
            && !languageCode.isNullOrEmpty()
            && marketingApproval != null
