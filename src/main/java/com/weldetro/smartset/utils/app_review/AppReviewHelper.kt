/*
 * Starts the Play in-app review flow from an activity and calls the optional callback once that
 * flow ends, once the request fails, or at once when it is skipped.
 */
package com.weldetro.smartset.utils.app_review

import android.app.Activity
import android.content.Context
import com.weldetro.smartset.mvp.subscription.helpers.isGoogleServicesAvailable
import com.google.android.play.core.review.ReviewManagerFactory

object AppReviewHelper {
    fun launchInAppReview(activity: Activity, onCompleted: (() -> Unit)? = null) {
        val context: Context = activity
        // Without Google services the review is skipped, but the callback still runs so the
        // caller's next step goes ahead.
        if (!isGoogleServicesAvailable(context)) {
            onCompleted?.invoke()
            return
        }
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (!task.isSuccessful || task.result == null) {
                onCompleted?.invoke()
                return@addOnCompleteListener
            }
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            // The callback fires when the launched flow completes, whatever its outcome.
            flow.addOnCompleteListener { onCompleted?.invoke() }
        }
    }
}
