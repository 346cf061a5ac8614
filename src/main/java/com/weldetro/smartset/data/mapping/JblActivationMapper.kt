/*
 * Converts JBL activation data between domain models and network models: a parameter becomes a
 * request body, and a success or error response becomes its domain counterpart. Each function is a
 * stateless extension that copies fields one to one, except the communication profile, which is
 * picked from a boolean flag.
 */
package com.weldetro.smartset.data.mapping

import com.weldetro.smartset.data.datasource.network.models.jbl.param.JblActivationRequest
import com.weldetro.smartset.data.datasource.network.models.jbl.response.JblActivationErrorResponse
import com.weldetro.smartset.data.datasource.network.models.jbl.response.JblActivationResponse
import com.weldetro.smartset.domain.models.jbl.JblActivation
import com.weldetro.smartset.domain.models.jbl.JblActivationError
import com.weldetro.smartset.domain.models.jbl.JblActivationParam

private const val CAIP64 = "CAIP64"
private const val CAIP9 = "CAIP9"

fun JblActivationParam.toBody() = JblActivationRequest(
        communicationProfile = getCaipStringForRequest(isCaip9),
        firmwareVersion = firmwareVersion
)

fun JblActivationResponse.toJblActivation() = JblActivation(
        activationKeyBase64 = activationKeyBase64
)

fun JblActivationErrorResponse.toActivationError() = JblActivationError(
        code = code,
        message = message
)

/**
 * A true flag gives CAIP9 and false gives CAIP64, so CAIP64 is the profile used whenever isCaip9
 * is not set.
 */
private fun getCaipStringForRequest(isCaip9: Boolean) = when {
    isCaip9 -> CAIP9
    else -> CAIP64
}
