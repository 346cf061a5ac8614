/*
 * Turns locally stored purchase features into the device's paid-feature values. Features that are
 * unavailable or not device related are dropped first. Each remaining featureId string is then
 * matched against the SubscriptionFeature ids to pick a PaidFeature.
 */
package com.weldetro.smartset.data.mapping.ppf

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.smartset.data.datasource.database.models.subscription.PurchaseFeatureLocal

/**
 * Matching is exact string equality, so "speed_dial" gives SPEED_DIAL. BLUETOOTH_IC maps to
 * BLUETOOTH_IC_MODE, and any unmatched id becomes RESERVED instead of failing.
 */
internal fun PurchaseFeatureLocal.toPaidFeature(): PaidFeature = when (featureId) {
    SubscriptionFeature.MUSIC_SHARING.id -> PaidFeature.MUSIC_SHARING
    SubscriptionFeature.AUDIO_PROFILES.id -> PaidFeature.AUDIO_PROFILES
    SubscriptionFeature.SPEED_DIAL.id -> PaidFeature.SPEED_DIAL
    SubscriptionFeature.BLUETOOTH_IC.id -> PaidFeature.BLUETOOTH_IC_MODE
    SubscriptionFeature.SECOND_HFP.id -> PaidFeature.SECOND_HFP
    SubscriptionFeature.ASR.id -> PaidFeature.ASR
    SubscriptionFeature.DMC_ECO_MODE.id -> PaidFeature.DMC_ECO_MODE
    else -> PaidFeature.RESERVED // unknown or not supported feature
}

internal fun List<PurchaseFeatureLocal>.toPaidFeatures(): List<PaidFeature> {
    // The filter runs before the mapping, so excluded features never reach toPaidFeature. An
    // available feature with an unknown id still passes the filter and is kept as RESERVED.
    return filter { it.isAvailable && !notDeviceRelatedFeature(it.featureId) }.map {
        it.toPaidFeature()
    }
}

/**
 * SubscriptionFeature.UC_INTERCOM and SubscriptionFeature.VOICE_RECORDING are not device related features,
 * so they are left out of the paid features sent to the device.
 */
private fun notDeviceRelatedFeature(featureId: String): Boolean {
    return listOf(
        SubscriptionFeature.UC_INTERCOM.id,
        SubscriptionFeature.VOICE_RECORDING.id
    ).any {
        it == featureId
    }
}
