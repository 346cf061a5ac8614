/*
 * Fetches firmware metadata files from a per-device folder. fw_info.json is parsed straight into
 * the domain FirmwareVersion model, and fw_release_notes.json is parsed into a response model.
 * Both calls take the same folder path segment.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.firmware.response.FirmwareReleaseNotesResponse
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface FirmwareVersionApi {
    @GET("cardo-fw/{deviceFolder}/fw_info.json")
    suspend fun getFirmwareInfo(@Path("deviceFolder") folder: String): Response<FirmwareVersion?>
    
    @GET("cardo-fw/{deviceFolder}/fw_release_notes.json")
    suspend fun getReleaseNotes(@Path("deviceFolder") folder: String): Response<FirmwareReleaseNotesResponse?>
}
