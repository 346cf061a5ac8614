/*
 * Lists subscription kinds; PPF is the only constant declared.
 */
package com.weldetro.smartset.domain.models.ppf

enum class SubscriptionType {
    PPF
}
