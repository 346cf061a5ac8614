/*
 * Wraps java.io.File operations behind FilesDataStore for deleting one or many paths, checking
 * existence and renaming. Removing a list reuses the single-path removal and folds each outcome
 * into one Boolean.
 */
package com.weldetro.smartset.data.managers.files

import com.weldetro.smartset.domain.managers.files.FilesDataStore

import java.io.File

class FilesDataStoreImpl : FilesDataStore {

    override suspend fun remove(path: String) : Boolean {
        if (path.isEmpty())
            return false
        val file = File(path)
        // Returns false when the file is already absent, so removing a missing path counts as a
        // failure.
        return  file.exists() && file.delete()
    }

    override suspend fun remove(paths: List<String>) : Boolean {
        // Starts true, so an empty list reports success, and any single false makes the whole
        // result false.
        var result = true
        // Every path is removed, even after an earlier failure
        paths.forEach {
            result = result and remove(it)
        }
        return result
    }

    override suspend fun exists(path: String) =
        File(path).exists()

    override suspend fun rename(originalPath: String, renameToPath: String): Boolean {
        val original = File(originalPath)
        val renameTo = File(renameToPath)

        return original.renameTo(renameTo)
    }
}
