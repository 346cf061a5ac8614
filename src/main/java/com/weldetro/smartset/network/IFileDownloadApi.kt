/*
 * Retrofit endpoint that fetches any given URL as a raw response body.
 */
package com.weldetro.smartset.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface IFileDownloadApi {
    @GET
    suspend fun get(@Url url: String): Response<ResponseBody>
}
