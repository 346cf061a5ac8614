/*
 * Names the dialogs subscription screens can request. Only the no-internet request carries data:
 * the NoInternetAction it concerns.
 */
package com.weldetro.smartset.mvp.subscription.navigation

sealed class DialogNavigationRequest {

    data class OpenNoInternetDialog(
        val action: NoInternetAction,
    ) : DialogNavigationRequest()

    object AnotherAccount : DialogNavigationRequest()

    object AnotherDevice : DialogNavigationRequest()

    object NoPdfDialog : DialogNavigationRequest()

    object UnexpectedErrorDialog : DialogNavigationRequest()
}
