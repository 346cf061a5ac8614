/*
 * Pairs a device serial number with a subscription id as one immutable value.
 */
package com.weldetro.smartset.data.datasource.database.models

data class SubscriptionRequestStateLocal(
    val serialNumber: String,
    val subscriptionId: String,
)
