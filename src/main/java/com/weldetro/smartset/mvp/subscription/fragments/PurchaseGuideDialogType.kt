/*
 * Two purchase guide dialog kinds. The name FINISH_PURCHASE is the string PlanSelectedFragment
 * passes as key_dialog_type.
 */
package com.weldetro.smartset.mvp.subscription.fragments

enum class PurchaseGuideDialogType() {
    INFO,
    FINISH_PURCHASE
}
