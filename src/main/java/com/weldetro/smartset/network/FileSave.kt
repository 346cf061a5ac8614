/*
 * Holds a File and an InputStream together as a single value.
 */
package com.weldetro.smartset.network

import java.io.File
import java.io.InputStream

data class FileSave(
    val file: File,
    val inputStream: InputStream
)
