/*
 * Converts Play Billing library objects into the app's own domain models, so code past this layer
 * works only with those models. Each function copies fields one to one. The only changes are that
 * nullable ids become empty strings and a purchase's nested account identifiers go through the
 * account mapper below.
 */
package com.weldetro.smartset.data.mapping.subscription.billing

import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.weldetro.smartset.domain.models.subscriptions.billing.BillingAccountIdentifiers
import com.weldetro.smartset.domain.models.subscriptions.billing.BillingPurchase
import com.weldetro.smartset.domain.models.subscriptions.billing.BillingResultInt

fun BillingResult.toInternal(): BillingResultInt = BillingResultInt(
    responseCode = responseCode,
    debugMessage = debugMessage
)

/**
 * A purchase with no account identifiers gives a null accountIdentifiers, not an object with empty
 * ids. A missing order id becomes an empty string. The developer payload is stored under the name
 * payload.
 */
fun Purchase.toBillingPurchase(): BillingPurchase = BillingPurchase(
    purchaseState = purchaseState,
    quantity = quantity,
    purchaseTime = purchaseTime,
    accountIdentifiers = accountIdentifiers?.toBillingAccountIdentifiers(),
    payload = developerPayload,
    orderId = orderId.orEmpty(),
    originalJson = originalJson,
    packageName = packageName,
    purchaseToken = purchaseToken,
    signature = signature,
    skus = skus,
    products = products,
    isAcknowledged = isAcknowledged,
    isAutoRenewing = isAutoRenewing
)

fun AccountIdentifiers.toBillingAccountIdentifiers(): BillingAccountIdentifiers =
    BillingAccountIdentifiers(
        obfuscatedAccountId = obfuscatedAccountId.orEmpty(),
        obfuscatedProfileId = obfuscatedProfileId.orEmpty()
    )
