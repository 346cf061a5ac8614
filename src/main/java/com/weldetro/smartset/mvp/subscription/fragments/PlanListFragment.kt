package com.weldetro.smartset.mvp.subscription.fragments

/**
 * Play Store page listing the subscriptions on the signed-in account.
 */
const val STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions"
