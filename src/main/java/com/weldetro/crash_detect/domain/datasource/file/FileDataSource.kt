/*
 * Declares file operations on string paths: suspending reads, whole writes, appends, deletes,
 * existence checks and file or folder creation, plus a blocking open and close pair for streaming
 * output.
 */
package com.weldetro.crash_detect.domain.datasource.file

import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

interface FileDataSource {
    suspend fun append(path: String, data: ByteArray)

    suspend fun writeAll(path: String, data: ByteArray)

    suspend fun remove(path: String): Boolean

    suspend fun readBytes(path: String): ByteArray

    /**
     * Declared to throw FileNotFoundException, so Java callers must handle it; the returned stream
     * is handed back through close.
     */
    @Throws(FileNotFoundException::class)
    fun open(filename: String): OutputStream

    @Throws(IOException::class)
    fun close(stream: OutputStream)

    fun listFiles(path: String, accept: (String, String) -> Boolean): List<String>

    suspend fun exists(path: String): Boolean

    suspend fun createFile(path: String): Boolean

    suspend fun createFolders(path: String): Boolean

    /**
     * Takes the data first and the path second, the reverse of append and writeAll.
     */
    suspend fun addHeader(data: ByteArray, path: String)
}
