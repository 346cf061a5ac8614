/*
 * Starts repository downloads of announcements and of firmware info, each only while the network
 * is connected and only once the device configuration supplies the needed key. clearLocks forwards
 * straight to the repository.
 */
package com.weldetro.smartset.data.use_cases.home

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.repository.network.fetch_file.FetchFileRepository
import com.weldetro.smartset.domain.use_cases.home.DownloadInfoUseCase

class DownloadInfoUseCaseImpl(
    private val fetchFileRepository: FetchFileRepository,
    private val connectionManager: ConnectionManager,
) : DownloadInfoUseCase {

    override suspend fun downloadAnnouncements() {
        if (connectionManager.isNetworkConnected()) {
            // A null current language returns from the whole function, so nothing is fetched. The
            // device type below works the same way.
            fetchFileRepository.fetchAnnouncements(
                Device.deviceConfigsService.currentLanguage ?: return,
            )
        }
    }

    override suspend fun downloadFirmwareInfo() {
        if (connectionManager.isNetworkConnected()) {
            fetchFileRepository.fetchFirmwareInfo(
                Device.deviceConfigsService.deviceType ?: return,
            )
        }
    }

    override fun clearLocks() {
        fetchFileRepository.clearLocks()
    }
}
