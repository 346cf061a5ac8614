/*
 * A sign-up request Param with name, country, language, marketing consent and push token; the
 * profile image data and name are optional.
 */
package com.weldetro.smartset.domain.models.registration

import com.weldetro.smartset.domain.base.Param

/**
 * Only platform and the two profile-image fields have defaults, so every other field must be
 * passed.
 */
data class SignUpParam(val email: String,
                       val firstName: String,
                       val lastName: String,
                       val countryCode: String,
                       val languageCode: String,
                       val marketingApprove: Boolean,
                       val platform: String = "cardo-connect-android",
                       val pushToken: String,
                       val profileImageData: String? = null,
                       val profileImageName: String? = null,

) : Param
