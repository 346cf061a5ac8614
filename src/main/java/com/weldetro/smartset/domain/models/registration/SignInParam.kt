/*
 * A sign-in request Param that needs a non-null email, language code and push token.
 */
package com.weldetro.smartset.domain.models.registration

import com.weldetro.smartset.domain.base.Param

data class SignInParam(val email: String,
                       val languageCode: String,
                       val pushToken: String) : Param
