/*
 * Suspending file encryption by name and path; the String result is nullable.
 */
package com.weldetro.crash_detect.domain.manager.crypto

interface EncryptionManager {
    suspend fun encryptFile(filename: String, path: String): String?
}
