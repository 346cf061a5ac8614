package com.weldetro.smartset.network

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Outcome of a request, holding either the raw successful response or the error body text.
 */
internal sealed class BodyResponse {
    data class Success(val response: Response<ResponseBody>) : BodyResponse()
    data class Error(val errorBody: String) : BodyResponse()
}
