@file:JvmName("CreateAccountActivityKt")

package com.weldetro.smartset.mvp.registration

/**
 * Intent extra keys read by CreateAccountActivity. Senders must use these constants.
 */
const val EXTRA_IS_PARTIAL = "extra.is_partial"

const val EXTRA_TOKEN = "extra.token"

const val EXTRA_FIRST_NAME = "extra.first_name"

/**
 * This key has no "extra." prefix, unlike the others.
 */
const val EXTRA_IS_MARKETING_APPROVED = "is_marketing_approved"

const val EXTRA_EMAIL = "extra.email"

const val EXTRA_LANGUAGE = "extra.language"

const val EXTRA_COUNTRY = "extra.country"

const val EXTRA_LAST_NAME = "extra.last_name"

const val EXTRA_IS_LOGIN = "extra.is_login"
