/*
 * Gson response for one offering, whose features and packages lists are mutable vars.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

import com.google.gson.annotations.SerializedName

data class PurchaseOfferingResponse(
    val id: String,
    val title: String,
    val level: Int,
    val description: String,
    @SerializedName("video_id") val guideVideoId: String,
    var features: List<PurchaseFeatureRemote> = ArrayList(),
    var packages: List<PurchasePackageRemote> = ArrayList(),
)
