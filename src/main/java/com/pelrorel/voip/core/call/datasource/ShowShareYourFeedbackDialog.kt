/*
 * Passes the message on to voipFeatureCoordinator.openShareYourFeedbackDialog and returns nothing.
 */
package com.pelrorel.voip.core.call.datasource

private suspend fun CallDataSourceV2.showShareYourFeedbackDialog(message: String) {
    voipFeatureCoordinator.openShareYourFeedbackDialog(
        message
    )
}
