/*
 * Supplies file names and the internal files folder; log names come from a timestamp with optional
 * prefix and suffix.
 */
package com.weldetro.crash_detect.domain.datasource.file

interface FilenameProvider {
    fun provideFilename(fileName: String): String
    fun getInternalFilesFolder(): String
    fun provideLogFilename(
        date: Long,
        prefix: String = "",
        suffix: String = "",
        ext: String
    ): String

}
