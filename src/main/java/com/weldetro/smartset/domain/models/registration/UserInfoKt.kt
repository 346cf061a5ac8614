@file:JvmName("UserInfoKt")

package com.weldetro.smartset.domain.models.registration

/**
 * A false marketingApproval still counts as answered; only null fails the check.
 */
val UserInfo.completed: Boolean
    get() = !country.isNullOrEmpty()
            && !languageCode.isNullOrEmpty()
            && marketingApproval != null
