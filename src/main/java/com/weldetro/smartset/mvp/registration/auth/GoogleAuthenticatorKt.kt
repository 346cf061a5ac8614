@file:JvmName("GoogleAuthenticatorKt")

package com.weldetro.smartset.mvp.registration.auth

/**
 * Log tag shared across this module's auth package; internal keeps it module-scoped.
 */
internal const val TAG = "GoogleAuthenticator"
