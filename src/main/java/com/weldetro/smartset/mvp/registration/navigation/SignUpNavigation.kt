/*
 * Sign-up navigation events: continue from either step, or open sign-in.
 */
package com.weldetro.smartset.mvp.registration.navigation

enum class SignUpNavigation {
    FIRST_FRAGMENT_CONTINUE,
    SECOND_FRAGMENT_CONTINUE,
    OPEN_SIGN_IN
}
