package com.weldetro.smartset.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.weldetro.crash_detect.utils.google.GoogleServicesManager
import com.weldetro.smartset.utils.app_review.AppReviewHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Handles the logic for showing a rate app dialog using Google Play In-App Review.
 * Keeps track of app connection count and shows the review prompt after a certain number of uses.
 */
class RateAppHandler(private val activity: Activity) : KoinComponent {

    private val googleServicesManager: GoogleServicesManager by inject()

    /**
     * Shows the in-app review dialog using Google Play's In-App Review API (short dialog inside the app).
     * Only runs if Google Play Services are available.
     * The dialog will be shown only if the user hasn't already pressed rate app, this is the Cardo app
     * and enough connections have been counted.
     */
    fun handleRateAppDialog() {
        // Without Play Services the connection counter is not advanced either.
        if (!googleServicesManager.isGoogleServicesAvailable()) {
            return
        }
        // Counting and prompting happen only in the Cardo app and only while the rate-app flag is
        // false. Nothing in this class sets that flag.
        if (!isAlreadyPressedRateApp(activity) && VendorsTypesUtils.isCardoApp()) {
            // The count starts at 1 by default, so calls 1 to 9 raise it to 10 and the prompt is
            // first scheduled on the tenth call.
            if (getConnectionCount(activity) >= MAX_CONNECTION_TIME_BEFORE_RATE) {
                // The review is launched 4 s later on the main looper. The activity is held until
                // the runnable runs.
                Handler(Looper.getMainLooper()).postDelayed({
                    AppReviewHelper.launchInAppReview(activity) {
                        // The reset runs only from the review callback; until then, every call at
                        // or above the threshold schedules another prompt. It resets to 1 to match
                        // the read default.
                        resetConnectionCounter(activity)
                    }
                }, DELAY_RATE_APP_DELAY)
            } else {
                increaseConnectionCounter(activity)
            }
        }
    }

    /**
     * Increases the number of app connections.
     * This counter is used to determine when it's time to show the rate app dialog.
     */
    private fun increaseConnectionCounter(activity: Activity) {
        val counter = getConnectionCount(activity) + 1
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit()
            .putInt(CONNECTION_COUNTER_PREF, counter)
            .apply()
    }

    /**
     * Resets the connection counter so counting starts over.
     */
    private fun resetConnectionCounter(activity: Activity) {
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit()
            .putInt(CONNECTION_COUNTER_PREF, 1)
            .apply()
    }

    /**
     * Returns the current number of recorded connections.
     */
    private fun getConnectionCount(activity: Activity): Int {
        return PreferenceManager.getDefaultSharedPreferences(activity)
            .getInt(CONNECTION_COUNTER_PREF, 1)
    }
    private fun isAlreadyPressedRateApp(activity: Activity): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(activity)
            .getBoolean(RATE_APP_PRESSED_PREF, false)
    }
    companion object {
        private const val DELAY_RATE_APP_DELAY = 4000L
        private const val MAX_CONNECTION_TIME_BEFORE_RATE = 10
        private const val CONNECTION_COUNTER_PREF = "connection_counter_pref"
        private const val RATE_APP_PRESSED_PREF = "rate_app_pressed_pref"
    }
}
