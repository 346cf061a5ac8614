package com.weldetro.crash_detect.utils.system

import java.io.File

/**
 * Creates only missing parent directories and returns the receiver for chaining.
 */
fun File.ensureFoldersExist(): File {
    if (!exists()) parentFile?.mkdirs()
    return this
}
