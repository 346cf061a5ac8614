/*
 * Wraps a FileDataSource so that opening a stream, writing, appending and adding a header first
 * make sure the target's folders and file exist. The shared helper onCreatedFile calls
 * createFolders, then exists, then createFile if needed, and only then runs the given action. If
 * createFile reports false, the action is skipped silently. open, close, write and append catch
 * exceptions and log them, so callers get null or nothing instead of a throw.
 */
package com.weldetro.crash_detect.data.repository

import android.util.Log
import com.weldetro.crash_detect.domain.datasource.file.FileDataSource
import com.weldetro.crash_detect.domain.repository.FileRepository
import java.io.OutputStream

internal class FileRepositoryImpl(
    private val fileDataSource: FileDataSource
) : FileRepository {
    override suspend fun open(filename: String): OutputStream? {
        try {
            // Set inside the inline callback, so it stays null when the file could not be created
            // and open returns null.
            var outputStream: OutputStream? = null
            onCreatedFile(filename) {
                outputStream = fileDataSource.open(filename)
            }
            return outputStream
        } catch (exception: Exception) {
            Log.e("PrimitivesUtils", "${exception}")
        }
        // Reached only after an exception was caught and logged.
        return null
    }

    override suspend fun create(filename: String): Boolean {
        return fileDataSource.createFile(filename)
    }

    override suspend fun readBytes(filename: String): ByteArray {
        return fileDataSource.readBytes(filename)
    }

    override suspend fun close(stream: OutputStream) {
        try {
            fileDataSource.close(stream)
        } catch (exception: Exception) {
            Log.e("PrimitivesUtils", "${exception}")
        }
    }

        override suspend fun write(filename: String, data: ByteArray) {
            try {
                onCreatedFile(filename) {
                    fileDataSource.writeAll(filename, data)
                }
            } catch (exception: Exception) {
                Log.e("PrimitivesUtils", "${exception}")
            }
        }

    override suspend fun append(filename: String, data: ByteArray) {
        try {
            onCreatedFile(filename) {
                fileDataSource.append(filename, data)
            }
        } catch (exception: Exception) {
            Log.e("PrimitivesUtils", "${exception}")
        }
    }

    override suspend fun remove(filePath: String) {
        // Removing a path that does not exist does nothing.
        if (!fileDataSource.exists(filePath)) return
        fileDataSource.remove(filePath)
    }

    /**
     * Unlike write and append, this has no try block, so failures reach the caller.
     */
    override suspend fun addHeader(data: ByteArray, filename: String) {
        onCreatedFile(filename) {
            fileDataSource.addHeader(data, filename)
        }
    }

    override fun listFiles(path: String, accept: (String, String) -> Boolean): List<String> {
        return fileDataSource.listFiles(path, accept)
    }

    //Helpers
    // Runs the callback once the file exists, creating its folders and the file if needed.
    private suspend inline fun onCreatedFile(filename: String, callback: () -> Unit) {
        fileDataSource.createFolders(filename)
        // When the file already exists, createFile is skipped and the action runs directly.
        if (!fileDataSource.exists(filename)) {
            val isCreated = fileDataSource.createFile(filename)
            if (isCreated) {
                callback()
            }
        } else {
            callback()
        }
    }
}
