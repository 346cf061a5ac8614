/*
 * Scans one file with its MIME type; the Deferred completes with a Boolean result.
 */
package com.weldetro.smartset.domain.managers.audio

import kotlinx.coroutines.Deferred

interface MediaScanner {
    fun scanAsync(filePath: String, mimeType: String): Deferred<Boolean>
}
