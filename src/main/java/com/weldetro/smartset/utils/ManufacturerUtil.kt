/*
 * Checks a fixed set of vendor autostart activities and can open the first one that resolves; it
 * also reports whether the app is exempt from battery optimization. findAutoStartIntent is the
 * shared lookup. isAutoStartPermissionAvailable calls it with or without the exported rule, while
 * getAutoStartPermission always requires an exported activity. Nothing is cached, so each call
 * queries the package manager again.
 */
package com.weldetro.smartset.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager

/**
 * Vendor-specific settings: the autostart screens some manufacturers add, and battery optimization.
 */
object ManufacturerUtil {

    /**
     * Order matters: the first component that resolves wins, so a phone that has more than one
     * gets the earliest listed.
     */
    private val autoStartComponents = listOf(
        ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
        ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
        ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
        ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity")
    )

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // A missing power service counts as not ignoring battery optimizations.
        return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
    }

    /**
     * True when the phone has one of the vendors' autostart screens. With onlyExported, a screen
     * counts only if other apps may open it.
     */
    fun isAutoStartPermissionAvailable(context: Context, onlyExported: Boolean): Boolean =
        findAutoStartIntent(context, onlyExported) != null

    fun getAutoStartPermission(context: Context) {
        findAutoStartIntent(context, true)?.let {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. When
            // no component matches, nothing happens.
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Both checks ignore case, and the model only has to contain K50G somewhere.
     */
    fun isXiaomiK50G(): Boolean =
        Build.MANUFACTURER.equals("xiaomi", ignoreCase = true) && Build.MODEL.contains("K50G", ignoreCase = true)

    private fun findAutoStartIntent(context: Context, onlyExported: Boolean): Intent? =
        autoStartComponents.map { Intent().setComponent(it) }.firstOrNull { intent ->
            val info = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // With onlyExported false, any resolving activity counts. getAutoStartPermission
            // passes true because it starts the activity from this app.
            info != null && (!onlyExported || info.activityInfo.exported)
        }
}
