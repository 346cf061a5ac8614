/*
 * Reads an installed package's version name through the getPackageInfo overload that takes
 * PackageInfoFlags, which the RequiresApi annotation limits to API 33 and later.
 */
package com.weldetro.smartset.data.managers.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.RequiresApi

import com.weldetro.smartset.domain.managers.app.AppManager

class AppManagerApi33Impl(val context: Context) : AppManager {

    @Suppress("Deprecation")
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @Throws(PackageManager.NameNotFoundException::class)
    override fun getVersion(packageName: String, flags: Int): String {
        val packageInfo = context.packageManager.getPackageInfo(
            /* packageName = */ packageName,
            /* flags = */ PackageManager.PackageInfoFlags.of(flags.toLong())
        )
        // A null versionName becomes an empty string, so callers always get a non-null value; an
        // unknown package throws NameNotFoundException instead.
        return packageInfo.versionName ?: ""
    }
}
