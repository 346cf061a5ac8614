/*
 * Builds absolute file paths in the app's storage: timestamped log names under the cache directory
 * and plain names under the files directory.
 */
package com.weldetro.crash_detect.data.datasource.file

import android.content.Context
import android.text.format.DateFormat
import com.weldetro.crash_detect.domain.datasource.file.FilenameProvider
import java.util.Date

private const val FILE_TIMESTAMP_FORMAT = "yyyy-MM-ddTHH:mm:ss"

internal class FilenameProviderImpl constructor(
    private val context: Context,
) : FilenameProvider {

    /**
     * Falls back to an empty string when there is no cache directory.
     */
    override fun getInternalFilesFolder() = context.cacheDir?.absolutePath ?: ""

    override fun provideLogFilename(
        date: Long, prefix: String, suffix: String, ext: String
    ): String {
        val timestamp =
            DateFormat.format(FILE_TIMESTAMP_FORMAT, Date(date)).toString()
        val prefix2 =
            if (prefix.isEmpty()) "" else "$prefix-"
        val suffix2 =
            if (suffix.isEmpty()) "" else "-$suffix"
        // For prefix "crash", an empty suffix and ext "log", the result is
        // "<cacheDir>/crash-<timestamp>.log"; empty parts drop their dash.
        return "${context.cacheDir}/${prefix2}${timestamp}$suffix2.$ext"
    }

    override fun provideFilename(fileName: String): String =
        context.filesDir.toString() + "/" + fileName
}
