/*
 * Host stand-in for Google Play services' activity recognition on the phone (part of the
 * com.google.android.gms app that PlayServicesStandIn installs): it keeps the app's requests for
 * activity updates, and what the phone detects ([report]) reaches each of them as Play services
 * delivers it, an ActivityRecognitionResult sent through the request's PendingIntent. A test or the
 * start command that plays such a phone names this shadow beside PlayServicesStandIn.
 */
package com.weldetro.hosts.play

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ActivityRecognition::class)
class ActivityRecognitionStandIn {

    companion object {
        private const val EXTRA_RESULT = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT"
        private val requests = LinkedHashSet<PendingIntent>()

        @JvmStatic
        @Implementation
        fun getClient(context: Context): ActivityRecognitionClient = client()

        @JvmStatic
        @Implementation
        fun getClient(activity: Activity): ActivityRecognitionClient = client()

        /** The phone detects the activity [type] (a DetectedActivity type) with [confidence] %: every request hears of it. */
        fun report(context: Context, type: Int, confidence: Int) {
            val result = ActivityRecognitionResult(DetectedActivity(type, confidence), System.currentTimeMillis(), SystemClock.elapsedRealtime())
            synchronized(requests) { requests.toList() }.forEach { it.send(context, 0, Intent().putExtra(EXTRA_RESULT, result)) }
        }

        private fun client() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivityRecognitionClient::class.java)) { proxy, method, args ->
            when (method.name) {
                "requestActivityUpdates" -> {
                    synchronized(requests) { requests += args[1] as PendingIntent }
                    Tasks.forResult(null)
                }
                "removeActivityUpdates" -> {
                    synchronized(requests) { requests -= args[0] as PendingIntent }
                    Tasks.forResult(null)
                }
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "ActivityRecognitionStandIn"
                else -> Tasks.forException<Any>(UnsupportedOperationException(method.name))
            }
        } as ActivityRecognitionClient
    }
}
