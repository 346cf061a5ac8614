/*
 * Holds one subscription's local record, with its features, purchase package, end date and
 * free-trial flag.
 */
package com.weldetro.smartset.data.datasource.database.models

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
