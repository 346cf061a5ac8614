/*
 * GAIA connection events, button clicks and the onboarding flag answered by the updating activity.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating

interface IUpdatingActivityInteractionListener {

    fun onDeviceConnectedByGaia()

    fun onDeviceDisconnectedByGaia()

    fun onFinishedClick()

    fun onCancelClick()

    fun isOTAUpgradeDuringOnboarding() : Boolean
}
