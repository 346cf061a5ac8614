/*
 * Result type for a network call, either a raw Retrofit ResponseBody response or an error message
 * string.
 */
package com.weldetro.smartset.network

import okhttp3.ResponseBody
import retrofit2.Response

sealed class FlowStates {
    data class Success(val response: Response<ResponseBody>) : FlowStates()
    data class Error(val errorBody: String) : FlowStates()
}
