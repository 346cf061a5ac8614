/*
 * Converts announcements between the network response and the domain model; null url or version
 * become empty strings only when reading the response, while writing back copies both values
 * unchanged.
 */
package com.weldetro.smartset.data.mapping.announcement

import com.weldetro.smartset.data.datasource.network.models.announcement.AnnouncementResponse
import com.weldetro.smartset.domain.models.announcement.Announcement

fun AnnouncementResponse.toAnnouncement(): Announcement = Announcement(
    url = url.orEmpty(),
    version = version.orEmpty()
)

fun Announcement.toBody(): AnnouncementResponse = AnnouncementResponse(
    url = url,
    version = version
)
