package com.weldetro.smartset.mvp.registration

/**
 * Log tag for code in this file.
 */
private const val TAG = "RegistrationViewModel"
