/*
 * Fetches announcement info from the remote API, and saves or reads a local copy through the
 * voice-recording preference data source. The network read runs inside request and maps the
 * response with toAnnouncement. The local read reports a missing value or any exception as a
 * persistence failure. Saving is separate, so callers decide whether to persist a fetched
 * announcement.
 */
package com.weldetro.smartset.data.repository.network.announcement

import com.weldetro.smartset.data.datasource.network.api.AnnouncementApi
import com.weldetro.smartset.data.mapping.announcement.toAnnouncement
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.domain.models.announcement.Announcement
import com.weldetro.smartset.domain.repository.network.announcement.AnnouncementRepository

class AnnouncementRepositoryImpl(
    private val announcementApi: AnnouncementApi,
    private val preferenceDataSource: VoiceRecordingPreferenceDataSource,
) : AnnouncementRepository {

    override suspend fun fetchAnnouncement(): Result<Announcement, Error> {
        return request {
            resultFrom(
                announcementApi.getAnnouncementInfo()
            ) { it.toAnnouncement() }
        }
    }

    override suspend fun saveAnnouncement(announcement: Announcement) {
        preferenceDataSource.saveAnnouncement(announcement)
    }

    override suspend fun getAnnouncement(): Result<Announcement, Error.PersistenceError> {
        return try {
            // The !! turns a null stored announcement into an exception, so a missing value lands
            // in the catch below and becomes PersistenceError instead of a null result.
            Result.Success(preferenceDataSource.getAnnouncement()!!)
        } catch (ex: Exception) {
            Result.Failure(Error.PersistenceError)
        }
    }


}
