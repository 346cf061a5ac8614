/*
 * Tries three targets in turn: the package's launch intent, then a market URI, then the store web
 * page. Each start adds FLAG_ACTIVITY_NEW_TASK, so any context can be passed.
 */
package com.weldetro.smartset.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object ThirdPartyApplicationHelper {

    /**
     * Opens the installed app of this package, or its store page when it is not installed.
     */
    @JvmStatic
    fun startThirdPartyApplication(context: Context, packageName: String) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        // A null launch intent means the package has no launchable activity here.
        if (launchIntent != null) {
            context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // The market URI needs an app that handles it. Without one, ActivityNotFoundException
        // falls through to the web page, and a failure there goes up to the caller.
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
