/*
 * Turns activity-recognition transition broadcasts into a daily riding analytics event. onReceive
 * accepts only RECEIVER_ACTION intents with a non-null context and extracts the transition events.
 * For each event that enters IN_VEHICLE, it calls sendRidingAnalyticEvent. That method acts only
 * while the app is in the foreground; it sends the event through Device.analyticsService, then
 * asks the listener to unregister from recognition updates.
 */
package com.weldetro.smartset.utils.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

class DetectedActivityReceiver(val listener: IActivityDetectionListener) : BroadcastReceiver() {

    private val TAG = "ActivityRecognition"

    override fun onReceive(context: Context?, intent: Intent) {
        // Any other action is logged and ignored.
        if (RECEIVER_ACTION != intent.action) {
            Log.d(TAG, "Received an unsupported action. " + intent.action)
            return
        }
        if (context == null) {
            return
        }
        // hasResult guards extractResult; an intent without transition data does nothing.
        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)
            val events = result?.transitionEvents
            events?.let {
                saveUserActivityForDebug(events, context)

                // Every matching event in the batch triggers a send attempt, so a broadcast
                // holding two vehicle entries calls sendRidingAnalyticEvent twice.
                for (event in events) {
                    val isEnteredTransition = enteredTransition(event.transitionType)
                    val isInVehicleActivity = activityTypeInVehicle(event.activityType)

                    if (isEnteredTransition && isInVehicleActivity) {
                        sendRidingAnalyticEvent(context)
                        Log.d(TAG, "ENTERED ON_VEHICLE")
                    }
                }
            }
        }
    }

    private fun saveUserActivityForDebug(
        activityTransactionEventList: List<ActivityTransitionEvent>,
        context: Context
    ) {
    }

    private fun sendRidingAnalyticEvent(context: Context) {
        // In the background nothing is sent and the listener is not told to unregister, so a later
        // vehicle entry can still produce the event.
        if (SharedPreferenceUtils.isAppForeground(context)) {
            Device.analyticsService.sendRidingActiveDailyEvent()
            listener.unregisterFromActivityRecognitionService()
        }
    }

    private fun enteredTransition(transitionType: Int): Boolean {
        return transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER
    }

    private fun activityTypeInVehicle(activity: Int): Boolean {
        return activity == DetectedActivity.IN_VEHICLE
    }

    private fun ActivityTransitionEvent.toStringCustom(): String {

        val activityFound = when (this.activityType) {
            DetectedActivity.IN_VEHICLE -> "IN_VEHICLE"
            DetectedActivity.RUNNING -> "RUNNING"
            DetectedActivity.WALKING -> "WALKING"
            DetectedActivity.STILL -> "STILL"
            else -> "UNKNOWN"
        }
        val transactionTypeFound = when (this.transitionType) {
            ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ENTER"
            ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "EXIT"
            else -> "UNKNOWN"
        }

        return "$activityFound-$transactionTypeFound"
    }

    companion object {
        /**
         * Only intents carrying this action are processed by onReceive.
         */
        val RECEIVER_ACTION = "com.weldetro.smartset.DetectedActivityReceiver"
    }
}
