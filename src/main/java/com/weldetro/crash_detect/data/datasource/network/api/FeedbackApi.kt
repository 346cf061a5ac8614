/*
 * Submits a post-accident survey as a PUT with a JSON body; the rideId argument fills the
 * accident_id path segment.
 */
package com.weldetro.crash_detect.data.datasource.network.api

import com.weldetro.crash_detect.data.datasource.network.models.request.AccidentSurveyRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface FeedbackApi {

    /**
     * The reply is kept as a raw ResponseBody, so nothing is parsed from it.
     */
    @PUT("accident/{accident_id}/survey")
    suspend fun submitFeedbackByAccidentId(
        @Path("accident_id") rideId: String,
        @Body feedbackRequest: AccidentSurveyRequestBody
    ): Response<ResponseBody>
}
