package com.weldetro.smartset.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens web pages and PDF guides in the app that handles them (a browser or PDF viewer).
 */
object ChromeCustomTabsUtils {

    @JvmStatic
    fun openURL(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @JvmStatic
    fun openPdf(context: Context?, uri: Uri) {
        if (context == null) return
        start(context, Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    private fun start(context: Context, intent: Intent) {
        // A service or receiver context needs a new task to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
