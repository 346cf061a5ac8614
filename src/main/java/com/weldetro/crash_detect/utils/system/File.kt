package com.weldetro.crash_detect.utils.system

import java.io.File

/**
 * Creates the receiver's folder and any missing parents, and returns the receiver for chaining.
 */
fun File.ensureFoldersExist(): File {
    if (!exists()) mkdirs()
    return this
}
