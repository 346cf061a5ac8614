/*
 * Context helpers for permission checks, theme attribute lookups, launching view intents, creating
 * timestamped picture files and reading the status bar height. Theme lookups resolve attributes
 * against the current theme and, where a fallback is supplied, return it when resolution fails.
 * Activity launches swallow failures instead of propagating them.
 */
package com.weldetro.smartset.utils.system

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.util.TypedValue
import android.view.WindowInsets
import android.view.WindowManager

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.google.android.material.color.MaterialColors

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.hasPermission(permission: String) = ContextCompat.checkSelfPermission(this,
    permission) == PackageManager.PERMISSION_GRANTED

/**
 * Runs the launch lambda and silently drops ActivityNotFoundException; any other exception still
 * propagates.
 */
inline fun safeActivityLaunch(invocation: () -> Unit) {
    try {
        invocation()
    } catch (error: ActivityNotFoundException) {
        // No activity found to handle intent
    }
}

fun Context.getAttrColor(@AttrRes attr: Int, @ColorRes defaultColor: Int) = MaterialColors.getColor(this,
    attr, getColor(defaultColor))


/**
 * Returns the resolved resource id only when resolution succeeds and points at a real resource. An
 * attribute holding a literal color value has resourceId ID_NULL, so it yields defaultColorRes.
 */
fun Context.getAttrColorRes(@AttrRes attr: Int, @ColorRes defaultColorRes: Int) = TypedValue().let { typedValue ->
    if (theme.resolveAttribute(attr, typedValue, true) && typedValue.resourceId != Resources.ID_NULL) typedValue.resourceId
    else defaultColorRes
}


fun Context.getAttrDrawable(@AttrRes attr: Int): Drawable? = TypedValue().let { typedValue ->
    theme.resolveAttribute(attr, typedValue, true)
    ContextCompat.getDrawable(this, typedValue.resourceId)
}


@SuppressLint("QueryPermissionsNeeded")
fun Context.viewLink(uri: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW)
            .apply { data = Uri.parse(uri) })
    } catch (exception: Exception) {
        Log.e("TypeUtils", exception.toString())
    }
}


/**
 * Creates an empty file named like name_<yyyyMMdd_HHmmss>_<random>.jpg in the app-specific
 * Pictures directory. createTempFile adds the random part, so two calls within the same second do
 * not collide.
 */
fun Context.createImageFile(fileName: String): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return File.createTempFile("${fileName}_${timeStamp}_", ".jpg", storageDir)
}

/**
 * On R and above, reads the top status bar inset from the current window metrics, ignoring
 * visibility so a hidden bar still counts. Earlier releases look up the framework
 * status_bar_height dimension and return 0 when it is absent.
 */
val Context.statusBarHeight
    get() = when {
        Sdk.ATLEAST_R -> getSystemService(WindowManager::class.java)
            .currentWindowMetrics.windowInsets?.getInsetsIgnoringVisibility(
                WindowInsets.Type.statusBars()
            )?.top ?: 0

        else -> resources.getIdentifier("status_bar_height", "dimen", "android").let { resId ->
            when {
                resId > 0 -> resources.getDimensionPixelSize(resId)
                else -> 0
            }
        }
    }
