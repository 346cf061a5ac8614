/*
 * Download outcome: a destination file with its open stream, or a bare error.
 */
package com.weldetro.smartset.network

import java.io.File
import java.io.InputStream

sealed class FileResult {
    data class Success(val data: Pair<File, InputStream>) : FileResult()
    object Error : FileResult()
}
