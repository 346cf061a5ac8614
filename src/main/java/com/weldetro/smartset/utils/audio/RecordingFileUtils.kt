/*
 * Create and delete helpers for files and folders, each acting only when needed, some returning
 * the receiver for chaining. safeIO maps IOException to a default value, and recordsPath chains
 * these to get the records folder under the public Music directory.
 */
package com.weldetro.smartset.utils.audio

import android.content.Context
import android.os.Environment
import com.weldetro.smartset.domain.managers.audio.FOLDER_RECORDS
import java.io.File
import java.io.IOException

fun File.ensureFoldersExist(): File {
    if (!exists()) {
        mkdirs()
    }
    return this
}

fun File.ensureExists() {
    if (!exists()) {
        createNewFile()
    }
}

fun File.ensureRecreated() {
    if (exists()) {
        delete()
    }
    // This is checked again because delete can fail, and then the old file is kept and not
    // recreated.
    if (!exists()) {
        createNewFile()
    }
}

fun File.ensureDeleted(): File {
    if (exists()) {
        delete()
    }
    return this
}

/**
 * Only IOException is caught, so any other exception reaches the caller.
 */
fun <T> safeIO(defValue: T, block: () -> T): T =
    try {
        block()
    } catch (_: IOException) {
        defValue
    }

fun Context.recordsPath() = safeIO("") {
    @Suppress("DEPRECATION")
    File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
        FOLDER_RECORDS
    )
        .ensureFoldersExist()
        .absolutePath
}
