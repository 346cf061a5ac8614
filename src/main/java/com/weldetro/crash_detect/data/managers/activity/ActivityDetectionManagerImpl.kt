/*
 * Turns Google Play activity recognition results into a flow of ActivityState lists. Collecting
 * the flow registers a broadcast receiver, then asks Play services to deliver results through a
 * PendingIntent aimed at that receiver; each broadcast is mapped to the known activity types and
 * sent downstream. Registering and removing updates both go through the same PendingIntent and
 * both run only when recognition permission is held. Stopping collection removes the receiver,
 * while Play services updates stay registered until unRegisterForActivityUpdates is called.
 */
package com.weldetro.crash_detect.data.managers.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.weldetro.crash_detect.domain.datasource.time.TimeProvider
import com.weldetro.crash_detect.domain.manager.activity.ActivityDetectionManager
import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.utils.system.Sdk
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ActivityDetectionManagerImpl(
    private val context: Context,
    timeProvider: TimeProvider
) : ActivityDetectionManager {
    private val client: ActivityRecognitionClient = ActivityRecognition.getClient(context)

    /**
     * Cold flow: every collector registers its own receiver and requests updates again.
     */
    override val activityState: Flow<List<ActivityState>> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Log.d(TAG, "Received action: ${intent?.action}")

                if (intent != null && ActivityRecognitionResult.hasResult(intent)) {
                    val result = ActivityRecognitionResult.extractResult(intent)
                    val detections = mutableListOf<ActivityState>()
                    // Each probable activity becomes an ActivityState stamped with the time of
                    // receipt, not the detection time; types with no matching ActivityType give
                    // null and are skipped by let.
                    result?.probableActivities?.forEach { detection ->
                        detection
                            .toActivityDetection(timeProvider.elapsedRealtimeNanos)
                            .also {
                                Log.d(TAG, "Received state: $it")
                            }
                            ?.let(detections::add)
                    }

                    if (detections.isNotEmpty()) {
                        // trySend does not suspend inside onReceive; if the channel can't accept
                        // the list, it is dropped.
                        trySend(detections)
                    }
                }
            }
        }

        // PendingIntent broadcasts go out under this app's identity, so a not-exported receiver
        // still gets them.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Runs after the receiver exists so the first delivered result has somewhere to land.
        registerForActivityUpdates()

        awaitClose {
            Log.i(TAG, "unregisterReceiver")
            context.unregisterReceiver(receiver)
        }
    }

    @SuppressLint("MissingPermission")
    private fun registerForActivityUpdates() = onGrantedPermission {
        // 180000 ms is the requested detection interval.
        val threeMinutes = TimeUnit.MINUTES.toMillis(3)
        val task = client.requestActivityUpdates(threeMinutes, getPendingIntent())

        task.addOnSuccessListener {
            Log.d(TAG, "Transitions API successfully registered")
        }

        task.addOnFailureListener { e ->
            Log.d(TAG, "Transitions API could NOT be registered: ${e.localizedMessage}")
        }
    }

    /**
     * Builds an identical PendingIntent, which PendingIntent matching treats as the registered
     * one, so removal cancels it.
     */
    @SuppressLint("MissingPermission")
    override fun unRegisterForActivityUpdates() = onGrantedPermission {
        try {
            val task = client.removeActivityUpdates(getPendingIntent())
            task.addOnSuccessListener {
                Log.d(TAG, "ActivityTransitions successfully unregistered.")
            }.addOnFailureListener { e ->
                Log.d(TAG, "Couldn't unregister ActivityTransitions: $e")
            }
        } catch (e : IllegalArgumentException) {
            Log.e(TAG, "Exception $e")
        }
    }

    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(ACTION).setPackage(context.packageName)
        // Request code 0 and the same action and package make every call return the same
        // PendingIntent; FLAG_UPDATE_CURRENT keeps that one instead of creating another.
        return PendingIntent.getBroadcast(
            context, 0, intent,
            when {
                // From API 31 a mutability flag is mandatory or creation throws; Play services
                // fills in its result, so the intent is mutable.
                Sdk.ATLEAST_S -> PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else -> PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    private fun DetectedActivity.toActivityDetection(timestamp: Long): ActivityState? {
        // Matches by the Play services activity code stored in each ActivityType; confidence is
        // that service's 0–100 value.
        return ActivityType.values()
            .find { it.activity == type }
            ?.let { state ->
                ActivityState(
                    timestamp = timestamp,
                    simulated = false,
                    activityType = state,
                    confidence = confidence
                )
            }
    }

    private fun onGrantedPermission(block: () -> Unit) {
        // Before API 29 there is no runtime ACTIVITY_RECOGNITION permission, so it counts as
        // granted; without permission the block is skipped silently.
        val permission = if (Sdk.ATLEAST_Q) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
        } else {
            PackageManager.PERMISSION_GRANTED
        }
        if (permission == PackageManager.PERMISSION_GRANTED) {
            block()
        }
    }
}

/**
 * Shared by the receiver filter and the PendingIntent intent; both must use it for results to
 * arrive.
 */
internal const val ACTION = "action.TRANSITIONS_DATA"

internal const val TAG = "CDActivityRecognition"

const val CONFIDENCE_FOR_APPROVE_ACTIVITY = 80
