/*
 * Declares suspending downloads of announcements and firmware info, plus a plain clearLocks call.
 */
package com.weldetro.smartset.domain.use_cases.home

interface DownloadInfoUseCase {

    suspend fun downloadAnnouncements()
    suspend fun downloadFirmwareInfo()
    fun clearLocks()
}
