/*
 * Keeps the default no-internet title but swaps in the feature-activation description.
 */
package com.weldetro.smartset.base.view.dialogTypes

import com.weldetro.smartset.R

class ActivateSubscriptionNoInternetConnectionDialogType(override val description : Int = R.string.ppfPopUpNoInternetDescriptionToActivateFeatures)
        : DefaultNoInternetConnectionDialogType() {
}
