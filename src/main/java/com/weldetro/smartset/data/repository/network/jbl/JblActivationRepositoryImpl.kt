/*
 * Sends a device serial and activation code to the activation API and turns the reply into a
 * domain result. The error body is parsed first. Any error body that parses becomes a failure
 * carrying the mapped activation error, and two known codes also send an analytics event.
 * Otherwise the normal response mapping decides the result.
 */
package com.weldetro.smartset.data.repository.network.jbl

import com.weldetro.smartset.data.datasource.network.api.JBLActivationApi
import com.weldetro.smartset.data.datasource.network.models.jbl.response.JblActivationErrorResponse
import com.weldetro.smartset.data.mapping.toActivationError
import com.weldetro.smartset.data.mapping.toBody
import com.weldetro.smartset.data.mapping.toJblActivation
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.jbl.JblActivation
import com.weldetro.smartset.domain.models.jbl.JblActivationParam
import com.weldetro.smartset.domain.repository.network.jbl.JblActivationRepository
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.google.gson.Gson

/**
 * These server error codes pick the analytics reason in sendAnalyticsErrorEvent. Other codes still
 * fail but send no event.
 */
private const val USED_STATUS_CODE = 1001
private const val INCORRECT_STATUS_CODE = 1000

class JblActivationRepositoryImpl(
    private val gson: Gson,
    private val jblActivationApi: JBLActivationApi
) : JblActivationRepository {
    /**
     * The serial number is sent as deviceSerial and the activation code as accessoryCode.
     */
    override suspend fun activateJblProfiles(jblActivationParam: JblActivationParam): Result<JblActivation, Error> =
        request {
            jblActivationParam.let {
                val response =
                    jblActivationApi.activateDevice(
                        deviceSerial = it.serialNumber,
                        accessoryCode = it.activationCode,
                        jblActivationRequest = it.toBody()
                    )
                // Gson returns null for a null string, so a reply with no error body goes on to
                // the success mapping below.
                val errorResponse =
                    gson.fromJson(
                        response.errorBody()?.string(),
                        JblActivationErrorResponse::class.java
                    )
                if (errorResponse != null) {
                    sendAnalyticsErrorEvent(errorResponse)
                    // The failure is produced here, so the success body mapping never runs once an
                    // error body has been parsed.
                    Result.Failure(Error.ResponseError(errorResponse.toActivationError()))
                } else {
                    response.resultFrom {
                        it.toJblActivation()
                    }
                }
            }
        }

    private fun sendAnalyticsErrorEvent(errorResponse: JblActivationErrorResponse) {
        // Codes other than the two constants match no branch, and no event is sent for them.
        when (errorResponse.code) {
            USED_STATUS_CODE ->
                AnalyticsUtils.addEvent("jbl_activation_failed", "params", "codeUsed")
            INCORRECT_STATUS_CODE ->
                AnalyticsUtils.addEvent("jbl_activation_failed", "params", "incorrectCode")
        }
    }
}
