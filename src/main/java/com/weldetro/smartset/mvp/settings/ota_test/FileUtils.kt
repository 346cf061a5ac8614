package com.weldetro.smartset.mvp.settings.ota_test

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Names a file the user picked: a file uri gives its path, a content uri the display name its
 * provider reports, else the uri's last path segment.
 */
class FileUtils(private val context: Context) {

    fun getPath(uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path.orEmpty()
        val displayName = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
        return displayName ?: uri.lastPathSegment.orEmpty()
    }
}
