/*
 * Subscribes to the Google Play services activity-recognition API for one transition, entering a
 * vehicle, and has the results delivered as a broadcast to a DetectedActivityReceiver registered
 * by this class. The request and the PendingIntent are built once, when the object is constructed,
 * and reused, so unregistering removes the same updates that registering requested. Registration
 * is gated on the analytics daily check. Unregistering can also be started through the
 * IActivityDetectionListener callback.
 */
package com.weldetro.smartset.utils.analytics

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.system.FLAG_UPDATE_CURRENT_COMPAT
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.Task

class ActivityTransitionService(private val context: Context) : IActivityDetectionListener {
    private val TAG = "ActivityRecognition"

    // This will specify the changes that we're interested in of transitioning in or out of an activity
    private val finalRequest = ActivityTransitionRequest(initTransitions())

    // The pending intent used as callback
    private var pendingIntent: PendingIntent = getPendingIntent()

    // The receiver that will listen to transitions
    private var localTransitionsReceiver: DetectedActivityReceiver = DetectedActivityReceiver(this)

    /**
     * The action and default category of this intent must match the IntentFilter built in
     * registerForActivityTransitionUpdates; otherwise the delivered broadcasts will not reach
     * localTransitionsReceiver.
     */
    private fun getPendingIntent() = PendingIntent.getBroadcast(
        context,
        0,
        Intent(DetectedActivityReceiver.RECEIVER_ACTION).apply { addCategory(Intent.CATEGORY_DEFAULT) },
        FLAG_UPDATE_CURRENT_COMPAT
    )

    /**
     * Only ENTER of IN_VEHICLE is requested, so exits and every other activity type produce no
     * callback.
     */
    private fun initTransitions() = mutableListOf<ActivityTransition>().apply {
        this.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
    }

    @SuppressLint("MissingPermission")
    fun registerForActivityTransitionUpdates() {
        // Everything below runs only when the check returns exactly true: a null analyticsService
        // or a false result skips both the receiver registration and the update request.
        if (Device.analyticsService?.checkIfUniqueEventPerDay(AnalyticsService.RIDING_ACTIVE_DAILY_KEY) == true) {
            val filter = IntentFilter(DetectedActivityReceiver.RECEIVER_ACTION)
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            // Receiver registration comes before the update request, so the receiver is already
            // listening when the first transition broadcast can be sent.
            ContextCompat.registerReceiver(context, localTransitionsReceiver, filter,
                ContextCompat.RECEIVER_EXPORTED);

            val task: Task<Void> = ActivityRecognition.getClient(context)
                .requestActivityTransitionUpdates(finalRequest, pendingIntent);

            // Both outcome listeners only log; a failed request leaves the receiver registered,
            // with nothing to deliver.
            task.addOnSuccessListener {
                Log.d(TAG, "Transitions Api registered with success");
            };

            task.addOnFailureListener { e: Exception ->
                Log.d(TAG, "Transitions Api could NOT be registered ${e.localizedMessage}");
            };
        }
    }


    /**
     * Stop getting callbacks as soon as the user does not need it anymore
     */
    fun unRegisterForActivityTransitionUpdates() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when the daily check skipped registration. In that case the catch also skips
        // removeActivityTransitionUpdates below.
        try {
            context.unregisterReceiver(localTransitionsReceiver)
            val task = ActivityRecognition.getClient(context)
                .removeActivityTransitionUpdates(pendingIntent)
            task.addOnSuccessListener {
                Log.d(TAG, "ActivityTransitions successfully unregistered.")
            }.addOnFailureListener { e: Exception ->
                Log.d(TAG, "ActivityTransitions could not be unregistered: $e")
            }
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Exeption $e")
        }
    }

    /**
     * Delegates the listener callback to the same teardown path as a direct call.
     */
    override fun unregisterFromActivityRecognitionService() {
        unRegisterForActivityTransitionUpdates()
    }


}
