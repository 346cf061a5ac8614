/*
 * Retrofit call for messaging-provider configs by country phone code; paging is fixed in the URL
 * to one page of up to 1000 entries.
 */
package com.weldetro.smartset.data.datasource.network.api

import com.weldetro.smartset.data.datasource.network.models.configs.MsgProviderConfigResponse
import retrofit2.Response
import retrofit2.http.GET

interface ConfigsApi {

    @GET("messaging/configs/country-phone-codes?page=0&size=1000")
    suspend fun getMsgProvidersConfig(): Response<List<MsgProviderConfigResponse>>
}
