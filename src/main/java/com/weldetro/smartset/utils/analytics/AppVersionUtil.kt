/*
 * Supplies the fixed version string that provideOtaInfo reports as appVersion.
 */
package com.weldetro.smartset.utils.analytics

fun getFormattedAppVersion(): String {
    return "8.12"
}
