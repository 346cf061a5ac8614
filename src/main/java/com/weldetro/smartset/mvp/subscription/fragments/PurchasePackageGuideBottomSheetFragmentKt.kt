@file:JvmName("PurchasePackageGuideBottomSheetFragmentKt")

package com.weldetro.smartset.mvp.subscription.fragments

/**
 * Argument keys. The dialog-type value must name a PurchaseGuideDialogType constant.
 */
const val KEY_DIALOG_TYPE = "key_dialog_type"
const val KEY_DIM_ENABLED = "key_dim_enabled"
