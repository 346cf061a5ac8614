package com.weldetro.start

import android.app.Activity
import android.app.KeyguardManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowKeyguardManager

/**
 * The phone's keyguard (named in src/test/resources/robolectric.properties): Robolectric's, except
 * that a dismissal request may come without a callback, as Android allows.
 */
@Implements(KeyguardManager::class)
class KeyguardHost : ShadowKeyguardManager() {

    @Implementation
    override fun requestDismissKeyguard(activity: Activity, callback: KeyguardManager.KeyguardDismissCallback?) {
        super.requestDismissKeyguard(activity, callback ?: object : KeyguardManager.KeyguardDismissCallback() {})
    }
}
