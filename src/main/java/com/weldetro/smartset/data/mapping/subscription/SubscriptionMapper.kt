/*
 * Turns a network purchase offering response into the domain offering, with nested packages,
 * features and processors converted by private helpers that only this file calls. It also holds
 * the parsers that turn raw level numbers, market text and period text into enums, and the
 * database mappers reuse these parsers.
 */
package com.weldetro.smartset.data.mapping.subscription

import com.weldetro.smartset.data.datasource.network.models.subscription.responses.PaymentProcessorsRemote
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.PurchaseFeatureRemote
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.PurchaseOfferingResponse
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.PurchasePackageRemote
import com.weldetro.smartset.domain.models.subscriptions.PaymentProcessor
import com.weldetro.smartset.domain.models.subscriptions.PurchaseFeature
import com.weldetro.smartset.domain.models.subscriptions.PurchaseOffering
import com.weldetro.smartset.domain.models.subscriptions.PurchasePackage
import com.weldetro.smartset.domain.models.subscriptions.enums.MarketType
import com.weldetro.smartset.domain.models.subscriptions.enums.PaymentPeriod
import com.weldetro.smartset.domain.models.subscriptions.enums.SubscriptionPPFLevel

/**
 * Features and packages are copied into mutable lists, while each package's processor list stays
 * the read-only result of map.
 */
fun PurchaseOfferingResponse.toPurchaseOffering(): PurchaseOffering {
  return PurchaseOffering(
    id = id,
    title = title,
    level = level.toSubscriptionPPFLevel(),
    description = description,
    guideVideoId = guideVideoId,
    features = features.map { it.toPurchaseFeature() }.toMutableList(),
    packages = packages.map { it.toPurchasePackage() }.toMutableList()
  )
}

private fun PurchasePackageRemote.toPurchasePackage(): PurchasePackage {
  return PurchasePackage(
    paymentPeriod = paymentPeriod.toPaymentPeriod(),
    paymentProcessors = paymentProcessors.map { it.toPaymentProcessor() }
  )
}

private fun PurchaseFeatureRemote.toPurchaseFeature(): PurchaseFeature {
  return PurchaseFeature(
    id = id,
    featureId = featureId,
    isAvailable = isAvailable,
    name = name,
    description = description,
    displayOrder = displayOrder
  )
}

private fun PaymentProcessorsRemote.toPaymentProcessor(): PaymentProcessor {
  return PaymentProcessor(
    id = id,
    type = type.toMarketType()
  )
}

// Unknown levels fall back to PLATINUM
fun Int.toSubscriptionPPFLevel(): SubscriptionPPFLevel {
  // Each branch compares against an enum's own level value, so a value equal to GOLD.level yields
  // GOLD.
  return when(this) {
    SubscriptionPPFLevel.PLATINUM.level -> SubscriptionPPFLevel.PLATINUM
    SubscriptionPPFLevel.GOLD.level -> SubscriptionPPFLevel.GOLD
    SubscriptionPPFLevel.SILVER.level -> SubscriptionPPFLevel.SILVER
    else -> SubscriptionPPFLevel.PLATINUM
  }
}

/**
 * Only text equal to GOOGLE_PLAY_MARKET.toString() counts as Google Play; every other string,
 * including a different casing, becomes APPLE_APP_STORE.
 */
fun String.toMarketType(): MarketType {
  return when(this) {
    MarketType.GOOGLE_PLAY_MARKET.toString() -> MarketType.GOOGLE_PLAY_MARKET
    else -> MarketType.APPLE_APP_STORE
  }
}

/**
 * Text equal to MONTHLY.toString() gives MONTHLY and every other string becomes YEARLY, so
 * unexpected input never causes a failure.
 */
fun String.toPaymentPeriod(): PaymentPeriod {
  return when(this) {
    PaymentPeriod.MONTHLY.toString() -> PaymentPeriod.MONTHLY
    else -> PaymentPeriod.YEARLY
  }
}
