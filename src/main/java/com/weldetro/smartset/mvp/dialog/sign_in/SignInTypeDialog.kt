/*
 * Maps each sign-in prompt kind to its title and description string resources. All kinds share the
 * default title, and two override only the description.
 */
package com.weldetro.smartset.mvp.dialog.sign_in

import androidx.annotation.StringRes
import com.weldetro.smartset.R

enum class SignInTypeDialog(
    @StringRes val title: Int = R.string.signUpWelcomePageSignIn,
    @StringRes val description: Int = R.string.signInSignInPopUPDescription
) {
    Default(), CrashDetection(description = R.string.crashDetSignInPopUpDescription), Intercom(description = R.string.voIPSignInPopUpDescription)
}
