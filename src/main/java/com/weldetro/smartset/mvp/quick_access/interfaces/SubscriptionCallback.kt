/*
 * Lets a host activity show the dialog for unlocking a paid feature.
 */
package com.weldetro.smartset.mvp.quick_access.interfaces

interface SubscriptionCallback {
    fun showUnlockFeatureDialog()
}
