package com.weldetro.smartset.utils

/**
 * Android package name of the Chrome browser app.
 */
private const val CUSTOM_TAB_PACKAGE_NAME: String = "com.android.chrome"
