/*
 * Describes one purchasable feature, whether it is available, and its place by displayOrder.
 */
package com.weldetro.smartset.data.datasource.database.models.subscription

data class PurchaseFeatureLocal(
    val id: String,
    val featureId : String,
    val isAvailable: Boolean,
    val name: String,
    val description: String,
    val displayOrder: Int
)
