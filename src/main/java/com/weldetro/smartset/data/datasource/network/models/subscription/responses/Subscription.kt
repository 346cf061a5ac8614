/*
 * Gson model of one subscription record, where SerializedName maps the server's snake_case keys
 * onto these properties, for example video_id onto guideVideoId.
 */
package com.weldetro.smartset.data.datasource.network.models.subscription.responses

import com.google.gson.annotations.SerializedName

/**
 * userId and endDate are the only nullable strings, so both can be absent.
 */
data class Subscription(
    val id: String,
    val title: String,
    @SerializedName("user_id")
    val userId: String?,
    val level: Int,
    val family: Family,
    val status: String,
    @SerializedName("end_date")
    val endDate: String?,
    @SerializedName("video_id")
    val guideVideoId: String,
    @SerializedName("features")
    var features: List<PurchaseFeatureRemote> = emptyList(),
    @SerializedName("package")
    val purchasePackage: PurchasePackageSubscription,
    @SerializedName("is_free_trial")
    val isFreeTrial: Boolean
) {
    companion object {
        /**
         * A string constant for the PacktalkCustom family, kept here so callers share one
         * spelling.
         */
        const val FAMILY_PACKTALK_CUSTOM = "PacktalkCustom"
    }
}
