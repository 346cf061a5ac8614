/*
 * Performs local file operations for FileDataSource, running most suspend calls on an injected
 * dispatcher, IO by default. Streams from open must be released with close; every other call takes
 * a path and keeps no state between calls.
 */
package com.weldetro.crash_detect.data.datasource.file

import android.util.Log
import com.weldetro.crash_detect.domain.datasource.file.FileDataSource
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FileDataSourceImpl constructor(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FileDataSource {
    override fun open(filename: String): OutputStream {
        val file = File(filename)
        return FileOutputStream(file)
    }

    override fun close(stream: OutputStream) {
        stream.close()
    }

    override suspend fun exists(path: String): Boolean = withContext(dispatcher) {
        File(path).exists()
    }

    /**
     * Removes any existing file first, so true means a fresh empty file now exists.
     */
    override suspend fun createFile(path: String): Boolean = withContext(dispatcher) {
        if (this@FileDataSourceImpl.exists(path)) this@FileDataSourceImpl.remove(path)
        val file = File(path)
        file.createNewFile() && file.exists()
    }

    override suspend fun append(path: String, data: ByteArray) {
        withContext(dispatcher) {
            File(path).appendBytes(data)
        }
    }

    /**
     * Prepends data by writing it to a sibling .tmp file that is renamed over the original; a
     * missing file is skipped, and on failure the temp file is deleted and the error is only
     * logged.
     */
    override suspend fun addHeader(data: ByteArray, path: String): Unit = withContext(dispatcher) {
        val file = File(path)
        if (!file.exists()) return@withContext Unit
        val tmp = File("$path.tmp")
        try {
            val byteArr = file.readBytes()
            val newByteArr = data + byteArr
            tmp.writeBytes(newByteArr)
            check(tmp.renameTo(file)) { "rename failed" }
        } catch (ex: Exception) {
            tmp.delete()
            Log.e("PrimitivesUtils", ex.toString())
        }
    }

    override suspend fun writeAll(path: String, data: ByteArray) {
        withContext(dispatcher) {
            File(path).writeBytes(data)
        }
    }

    /**
     * Missing files and read errors both yield an empty array.
     */
    override suspend fun readBytes(path: String): ByteArray {
        val data = ByteArray(0)
        val file = File(path)
        if (!file.exists()) return data
        try {
            return file.readBytes()
        } catch (ex: Exception) {
            Log.e("PrimitivesUtils", ex.toString())
        }
        return data
    }

    override suspend fun remove(path: String) = withContext(dispatcher) {
        // True only when a non-empty path named an existing file that got deleted.
        if (path.isEmpty()) return@withContext false
        val file = File(path)
        file.exists() && file.delete()
    }

    /**
     * Makes only the parent folders of path; false without a parent or when mkdirs creates
     * nothing.
     */
    override suspend fun createFolders(path: String): Boolean =
        File(path).parentFile?.mkdirs() ?: false

    override fun listFiles(path: String, accept: (String, String) -> Boolean): List<String> {
        val folder = File(path)
        if (!folder.isDirectory) return emptyList()
        // The filter gets the folder's absolute path and each entry name; only names are returned,
        // and a null listing becomes an empty list.
        return folder.listFiles { dir, name -> accept(dir.absolutePath, name) }
            ?.toList()?.map(File::getName) ?: emptyList()
    }
}
