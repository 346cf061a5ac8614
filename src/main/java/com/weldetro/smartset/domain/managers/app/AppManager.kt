/*
 * Reads an installed package's version string, throwing NameNotFoundException when that package is
 * missing.
 */
package com.weldetro.smartset.domain.managers.app

import android.content.pm.PackageManager

interface AppManager {
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersion(packageName: String, flags: Int): String
}
