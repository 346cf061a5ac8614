/*
 * Immutable in-memory model of a subscription: owner, level, expiry time, trial flag, features and
 * purchase package.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

data class SubscriptionLocal(
    val id: String,
    val title: String,
    val level: Int,
    val userId: String,
    val endDate: Long,
    val guideVideoId: String,
    val features: List<PurchaseFeatureLocal>,
    val purchasePackage: PurchasePackageLocal,
    val isFreeTrial: Boolean,
)
