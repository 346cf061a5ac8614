/*
 * Turns a device-info network response into the database record for that device, keeping at most
 * one current and one pending subscription. map calls two finders, each scanning the subscription
 * list for the family named "PacktalkCustom" and a status group, with the first match in list
 * order winning. Each match is then copied field by field into local models, with its nested
 * features and purchase package converted by private extension helpers. End dates are parsed from
 * UTC timestamp strings into epoch milliseconds.
 */
package com.weldetro.smartset.data.repository.network.subscription

import com.weldetro.smartset.data.datasource.database.models.subscription.DeviceInfoLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.PaymentProcessorLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.PurchaseFeatureLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.PurchasePackageLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionLocal
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.DeviceInfoResponse
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.PurchaseFeatureRemote
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.PurchasePackageSubscription
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.Subscription
import com.weldetro.smartset.data.datasource.network.models.subscription.responses.SubscriptionStatus
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no state, so one instance can be reused for any number of responses.
 */
class RemoteToDbMapper {
    fun map(deviceInfoResponse: DeviceInfoResponse): DeviceInfoLocal {
        // Both lookups read the same list, so one response can yield both a current and a pending
        // subscription, or neither when no subscription matches.
        val activeSubscription = getActiveSubscriptionLocal(deviceInfoResponse.subscriptions)
        val pendingSubscription = getPendingSubscriptionLocal(deviceInfoResponse.subscriptions)
        return DeviceInfoLocal(
            serialNumber = deviceInfoResponse.serialNumber,
            activePPFSubscription = activeSubscription,
            pendingPPFSubscription = pendingSubscription
        )
    }

    /**
     * Public, unlike the pending lookup, so it can be called with a bare subscription list. A null
     * list or no match gives null.
     */
    fun getActiveSubscriptionLocal(listSubscriptions: List<Subscription>?): SubscriptionLocal? {
        val activeSubscription = listSubscriptions?.find {
            // Status is compared as a string against each enum constant's toString(). ACTIVE,
            // CANCELED and IN_GRACE_PERIOD all count as current, so a canceled subscription is
            // still returned here.
            it.family.name == "PacktalkCustom" &&
                    (it.status == SubscriptionStatus.ACTIVE.toString() || it.status == SubscriptionStatus.CANCELED.toString() ||
                    it.status == SubscriptionStatus.IN_GRACE_PERIOD.toString())
        }
        return activeSubscription?.let {
            SubscriptionLocal(
                id = it.id,
                title = it.title,
                level = it.level,
                userId = it.userId ?: "",
                endDate = convertStringTimeToLong(it.endDate),
                guideVideoId = it.guideVideoId,
                features = it.features.toLocalFeatures(),
                purchasePackage = it.purchasePackage.toPurchasePackageLocal(),
                isFreeTrial = it.isFreeTrial
            )
        }
    }

    /**
     * Same family filter as the current lookup, but only the PENDING status matches, and the
     * copied fields are the same.
     */
    private fun getPendingSubscriptionLocal(listSubscriptions: List<Subscription>?): SubscriptionLocal? {
        val pendingSubscription = listSubscriptions?.find {
            it.family.name == "PacktalkCustom" &&
                    it.status == SubscriptionStatus.PENDING.toString()
        }
        return pendingSubscription?.let {
            SubscriptionLocal(
                id = it.id,
                title = it.title,
                level = it.level,
                userId = it.userId ?: "",
                endDate = convertStringTimeToLong(it.endDate),
                guideVideoId = it.guideVideoId,
                features = it.features.toLocalFeatures(),
                purchasePackage = it.purchasePackage.toPurchasePackageLocal(),
                isFreeTrial = it.isFreeTrial
            )
        }
    }

    /**
     * A null date gives 0. A string that does not fit the pattern makes parse throw
     * ParseException, which is not caught here and reaches the caller of map.
     */
    private fun convertStringTimeToLong(date: String?): Long {
        if(date == null) {
            return 0L
        }
        // The trailing 'Z' is quoted, so it is matched as a literal letter and no zone is read
        // from the string.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // Because no zone is parsed, UTC must be set explicitly, or the device's default zone
        // would shift the result by its offset.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val parsedDate = formatter.parse(date)
        return parsedDate?.time ?: 0L
    }

    private fun PurchasePackageSubscription.toPurchasePackageLocal(): PurchasePackageLocal {
        return PurchasePackageLocal(
            paymentPeriod = this.paymentPeriod,
            paymentProcessor = PaymentProcessorLocal(
                id = this.paymentProcessor.id,
                type = this.paymentProcessor.type
            )
        )
    }

    /**
     * Keeps the remote list's order and length, one local feature per remote feature.
     */
    private fun List<PurchaseFeatureRemote>.toLocalFeatures(): List<PurchaseFeatureLocal> {
        return this.map { feature ->
            feature.toLocalFeature()
        }
    }

    private fun PurchaseFeatureRemote.toLocalFeature(): PurchaseFeatureLocal {
        return PurchaseFeatureLocal(
            id = this.id,
            featureId = this.featureId,
            isAvailable = this.isAvailable,
            name = this.name,
            description = this.description,
            displayOrder = this.displayOrder
        )
    }
}
