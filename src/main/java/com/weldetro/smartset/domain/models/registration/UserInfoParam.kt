/*
 * Carries a user's profile for a domain call: name, email, locale, birth date, push token,
 * consents, free-trial flag, motorcycles, helmet types, settings, emergency contacts and
 * activities.
 */
package com.weldetro.smartset.domain.models.registration

import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.weldetro.smartset.domain.base.Param
import com.weldetro.smartset.domain.models.phone.Contact
import java.util.Date

/**
 * Every field is nullable and defaults to null, so a caller can build an instance naming only the
 * fields it has.
 */
data class UserInfoParam(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val country: String? = null,
    val language: String? = null,
    val profileImageId: String? = null,
    val dob: Date? = null,
    val pushToken: PushToken? = null,
    val marketingApproval: Boolean? = null,
    val isFreeTrialUsed: Boolean? = null,
    val motorcycles: List<Motorcycle>? = null,
    val helmetTypes: List<String>? = null,
    val config: UserConfigs? = null,
    val emergencyContacts: List<Contact>? = null,
    val activities: List<String>? = null,
    val mainActivity: String? = null
) : Param
