/*
 * Immutable value of three fields; being a data class gives it equality, copying and
 * destructuring.
 */
package com.weldetro.smartset.mvp.subscription.adapters.model

data class SelectPlansListModel(
    val isNeedToVerifySubscriptionRequest: Boolean,
    val subscriptionIdToVerify: String?,
    val isUserHasFreeTrial: Boolean
)
