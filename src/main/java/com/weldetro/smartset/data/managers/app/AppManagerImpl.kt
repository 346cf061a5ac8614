/*
 * Reads an installed package's version name with the Int-flag getPackageInfo overload, which is
 * deprecated from API 33, hence the suppression.
 */
package com.weldetro.smartset.data.managers.app

import android.content.Context
import android.content.pm.PackageManager

import com.weldetro.smartset.domain.managers.app.AppManager

class AppManagerImpl(val context: Context) : AppManager {
    /** возвращает версию приложения для [packageName] */
    @Suppress("Deprecation")
    @Throws(PackageManager.NameNotFoundException::class)
    override fun getVersion(packageName: String, flags: Int): String {
        val packageInfo = context.packageManager.getPackageInfo(
            /* packageName = */ packageName,
            /* flags = */ flags
        )
        // A missing version name maps to an empty string rather than null.
        return packageInfo.versionName ?: ""
    }
}
