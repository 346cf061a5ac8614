/*
 * Converts user info between its stored and domain forms, reusing the subscription mappers so a
 * null active subscription stays null, while the free-trial flag is copied unchanged.
 */
package com.weldetro.smartset.data.mapping.subscription

import com.weldetro.smartset.data.datasource.database.models.subscription.UserInfoLocal
import com.weldetro.smartset.domain.models.subscriptions.UserInfo

fun UserInfoLocal.toUserInfo(): UserInfo {
  return UserInfo(
    activePPFSubscription = activePPFSubscription?.toSubscription(),
    isFreeTrialUsed = isFreeTrialUsed
  )
}

fun UserInfo.toUserInfoLocal(): UserInfoLocal {
  return UserInfoLocal(
    activePPFSubscription = activePPFSubscription?.toSubscriptionLocal(),
    isFreeTrialUsed = isFreeTrialUsed
  )
}
