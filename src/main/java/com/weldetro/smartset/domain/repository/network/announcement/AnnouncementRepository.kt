package com.weldetro.smartset.domain.repository.network.announcement

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.announcement.Announcement

interface AnnouncementRepository {
    suspend fun fetchAnnouncement(): Result<Announcement, Error>
    /**
     * Returns no Result, so a failed save cannot come back as an Error value.
     */
    suspend fun saveAnnouncement(announcement: Announcement)
    suspend fun getAnnouncement(): Result<Announcement, Error>
}
