/*
 * Retrofit call that fetches the voice-recording announcement JSON; the body is nullable, so
 * callers check both the HTTP status and null.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.announcement.AnnouncementResponse
import retrofit2.Response
import retrofit2.http.GET

interface AnnouncementApi {
    @GET("cardo-fw/Voice_Recording/vr_announcement.json")
    suspend fun getAnnouncementInfo(): Response<AnnouncementResponse?>
}
