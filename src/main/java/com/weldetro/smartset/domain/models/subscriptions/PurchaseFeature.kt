/*
 * Describes a purchasable feature with an availability flag and an integer displayOrder.
 */
package com.weldetro.smartset.domain.models.subscriptions

data class PurchaseFeature(
    val id: String,
    val featureId: String,
    val isAvailable: Boolean,
    val name: String,
    val description: String,
    val displayOrder: Int,
)
