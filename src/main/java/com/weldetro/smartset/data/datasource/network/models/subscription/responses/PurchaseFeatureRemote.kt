/*
 * Gson model for one purchase feature, mapping snake_case keys such as is_available and
 * display_order onto camelCase properties.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

import com.google.gson.annotations.SerializedName

/**
 * id and featureId are two separate strings, read from id and feature_id.
 */
data class PurchaseFeatureRemote(
    val id: String,
    @SerializedName("is_available")
    val isAvailable: Boolean,
    val name: String,
    @SerializedName("feature_id")
    val featureId: String,
    val description: String,
    @SerializedName("display_order")
    val displayOrder: Int,
)
