/*
 * Resolves the log folder under the public Downloads directory and creates it if missing on every
 * read of LOGS_PATH, then returns its absolute path.
 */
package com.weldetro.crash_detect.utils.system

import android.os.Environment
import java.io.File

private const val FOLDER_CRASH_DETECTION_LOGS = "crash-detection"

val LOGS_PATH: String
    get() = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        FOLDER_CRASH_DETECTION_LOGS
    )
        .ensureFoldersExist()
        .absolutePath
