/*
 * Suspending file operations by path: an existence check, single or batch removal, and rename,
 * each reporting a Boolean outcome.
 */
package com.weldetro.smartset.domain.managers.files

interface FilesDataStore {
    suspend fun exists(path: String): Boolean
    suspend fun remove(path: String): Boolean
    suspend fun remove(paths: List<String>): Boolean
    suspend fun rename(originalPath: String, renameToPath: String): Boolean
}
