/*
 * FileRepository abstracts file creation, writing, appending, reading and listing. Streams are
 * opened and closed through the same repository.
 */
package com.weldetro.crash_detect.domain.repository

import java.io.OutputStream

interface FileRepository {
    suspend fun create(filename: String): Boolean
    suspend fun write(filename: String, data: ByteArray)
    suspend fun append(filename: String, data: ByteArray)
    suspend fun readBytes(filename: String): ByteArray
    /**
     * Returns null when no stream can be opened, so callers must check before writing and later
     * pass the stream to close.
     */
    suspend fun open(filename: String): OutputStream?
    suspend fun remove(filePath: String)
    suspend fun addHeader(data: ByteArray, filename: String)
    suspend fun close(stream: OutputStream)
    /**
     * Not suspend; the predicate receives each candidate's path and file name and decides whether
     * to keep it.
     */
    fun listFiles(path: String, accept: (path: String, fileName: String) -> Boolean): List<String>
}
