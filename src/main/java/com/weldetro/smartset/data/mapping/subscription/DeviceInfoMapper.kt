/*
 * Converts device subscription data between the database models and the domain models, in both
 * directions. When reading, each stored object is rebuilt as its domain counterpart. The stored
 * level Int, payment period text and processor type text are turned back into enums by the parsers
 * in SubscriptionMapper. When writing, those enums are flattened again: the level becomes its
 * level number, and the period and type become toString() text. The parsers never fail, so a
 * stored value that matches none of their cases comes back as the fallback enum.
 */
package com.weldetro.smartset.data.mapping.subscription

import com.weldetro.smartset.data.datasource.database.models.subscription.DeviceInfoLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.PaymentProcessorLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.PurchaseFeatureLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.PurchasePackageLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionLocal
import com.weldetro.smartset.domain.models.subscriptions.DeviceInfo
import com.weldetro.smartset.domain.models.subscriptions.PaymentProcessor
import com.weldetro.smartset.domain.models.subscriptions.PurchaseFeature
import com.weldetro.smartset.domain.models.subscriptions.PurchasePackageSubscription
import com.weldetro.smartset.domain.models.subscriptions.Subscription

/**
 * A missing active or pending subscription stays null; one that is present goes through
 * toSubscription, which also converts its features and package.
 */
fun DeviceInfoLocal.toDeviceInfo(): DeviceInfo {
  return DeviceInfo(
    serialNumber = serialNumber,
    activePPFSubscription = activePPFSubscription?.toSubscription(),
    pendingPPFSubscription = pendingPPFSubscription?.toSubscription()
  )
}

/**
 * The stored Int level becomes an enum through toSubscriptionPPFLevel, so a number matching no
 * known level reads back as PLATINUM; features keep their stored order.
 */
fun SubscriptionLocal.toSubscription(): Subscription {
  return Subscription(
    id = id,
    title = title,
    level = level.toSubscriptionPPFLevel(),
    userId = userId,
    endDate = endDate,
    guideVideoId = guideVideoId,
    features = features.map { it.toPurchaseFeature() },
    purchasePackage = purchasePackage.toPurchasePackage(),
    isFreeTrial = isFreeTrial,
  )
}

fun PurchaseFeatureLocal.toPurchaseFeature(): PurchaseFeature {
  return PurchaseFeature(
    id = id,
    featureId = featureId,
    isAvailable = isAvailable,
    name = name,
    description = description,
    displayOrder = displayOrder,
  )
}

/**
 * Period text equal to MONTHLY's toString() gives MONTHLY, and any other text gives YEARLY.
 */
fun PurchasePackageLocal.toPurchasePackage(): PurchasePackageSubscription {
  return PurchasePackageSubscription(
    paymentPeriod = paymentPeriod.toPaymentPeriod(),
    paymentProcessor = paymentProcessor.toPaymentProcessor()
  )
}

/**
 * The type text becomes GOOGLE_PLAY_MARKET only on an exact match with that enum's toString(); any
 * other text becomes APPLE_APP_STORE.
 */
fun PaymentProcessorLocal.toPaymentProcessor(): PaymentProcessor {
  return PaymentProcessor(
    id = id,
    type = type.toMarketType()
  )
}

fun DeviceInfo.toDeviceInfoLocal(): DeviceInfoLocal {
  return DeviceInfoLocal(
    serialNumber = serialNumber,
    activePPFSubscription = activePPFSubscription?.toSubscriptionLocal(),
    pendingPPFSubscription = pendingPPFSubscription?.toSubscriptionLocal()
  )
}

/**
 * Stores the enum's level number rather than the enum itself; toSubscriptionPPFLevel reverses this
 * on read.
 */
fun Subscription.toSubscriptionLocal(): SubscriptionLocal {
  return SubscriptionLocal(
    id = id,
    title = title,
    level = level.level,
    userId = userId,
    endDate = endDate,
    guideVideoId = guideVideoId,
    features = features.map { it.toPurchaseFeatureLocal() },
    purchasePackage = purchasePackage.toPurchasePackageLocal(),
    isFreeTrial = isFreeTrial,
  )
}

fun PurchaseFeature.toPurchaseFeatureLocal(): PurchaseFeatureLocal {
  return PurchaseFeatureLocal(
    id = id,
    featureId = featureId,
    isAvailable = isAvailable,
    name = name,
    description = description,
    displayOrder = displayOrder,
  )
}

/**
 * The period is saved as its toString() text, which toPaymentPeriod compares against on read, so
 * MONTHLY survives a round trip and every other period reads back as YEARLY.
 */
fun PurchasePackageSubscription.toPurchasePackageLocal(): PurchasePackageLocal {
  return PurchasePackageLocal(
    paymentPeriod = paymentPeriod.toString(),
    paymentProcessor = paymentProcessor.toPaymentProcessorLocal()
  )
}

/**
 * The type is stored as toString() text; toMarketType restores GOOGLE_PLAY_MARKET from it and
 * reads every other type back as APPLE_APP_STORE.
 */
fun PaymentProcessor.toPaymentProcessorLocal(): PaymentProcessorLocal {
  return PaymentProcessorLocal(
    id = id,
    type = type.toString()
  )
}
