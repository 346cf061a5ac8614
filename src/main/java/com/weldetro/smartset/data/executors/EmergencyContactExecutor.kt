/*
 * Applies an emergency contact status change sent for the signed-in user by writing the new status
 * into that contact in the saved list. A rejection then shows a status notification and ends the
 * ride at once, while an approval cancels that notification. provideNotification must run before
 * execute, or execute does nothing.
 */
package com.weldetro.smartset.data.executors

import com.weldetro.smartset.data.managers.notifications.PushNotificationManager
import com.weldetro.smartset.domain.executors.Executor
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContactStatus
import com.weldetro.smartset.domain.models.notification.payload.EmergencyContactNotification
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper

class EmergencyContactExecutor(
    private val userCredentialsProvider: UserCredentialsProvider,
    private val pushNotificationManager: PushNotificationManager,
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper
) : Executor {
    /**
     * Holds the payload from the last provideNotification call. execute never clears it, so a
     * second execute repeats the same update.
     */
    private var emergencyContactNotification: EmergencyContactNotification? = null

    override suspend fun execute() {
        val notification = emergencyContactNotification ?: return
        val myUserId = userCredentialsProvider.provideUserIdentifier()
        // A notification addressed to another user id leaves the saved contacts untouched.
        if (myUserId == notification.userId) {
            var userContactStatus: EmergencyContactStatus? = null
            val emergencyContacts =
                userCredentialsProvider.provideEmergencyContacts().map { contact ->
                    if (contact.contactId == notification.contactId) {
                        // valueOf throws IllegalArgumentException unless the payload status
                        // matches a constant name exactly. If no contact id matches, this stays
                        // null and handleLogicByStatus does nothing.
                        userContactStatus = EmergencyContactStatus.valueOf(notification.status)
                        contact.copy(status = EmergencyContactStatus.valueOf(notification.status))
                    } else {
                        contact
                    }
                }
            // The list is saved even when no contact matched, in which case its contents and order
            // are unchanged.
            userCredentialsProvider.putUserEmergencyContacts(emergencyContacts)
            handleLogicByStatus(userContactStatus)
        }
    }

    private fun handleLogicByStatus(emergencyContactStatus: EmergencyContactStatus?) {
        when (emergencyContactStatus) {
            EmergencyContactStatus.REJECTED -> {
                pushNotificationManager.showContactStatusChangedNotification(
                    emergencyContactStatus
                )
                // Runs only after the notice is shown, so the user is told why the ride stopped.
                crashDetectionServiceHelper.immediatelyCompleteRide()
            }

            EmergencyContactStatus.APPROVED -> {
                pushNotificationManager.cancelContactStatusChangedNotification()
            }

            else -> {

            }
        }
    }

    fun provideNotification(_notification: EmergencyContactNotification) {
        emergencyContactNotification = _notification
    }

}
