/*
 * View-type codes and fixed row positions used by the subscription plan adapter.
 */
package com.weldetro.smartset.mvp.subscription.adapters

internal const val ACTIVE_OR_PENDING_SUBSCRIPTION_TYPE = 2

internal const val CANCEL_TYPE = 3

internal const val DEFAULT_TYPE = 1

const val ACTIVE_SUBSCRIPTION_POSITION = 0
const val PENDING_SUBSCRIPTION_POSITION = 1
