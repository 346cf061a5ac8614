/*
 * Activation reply whose activation_code value lands in a nullable, mutable string, left null if
 * absent.
 */
package com.weldetro.smartset.data.datasource.network.models.jbl.response

import com.google.gson.annotations.SerializedName

data class JblActivationResponse(
    @SerializedName("activation_code")
    var activationKeyBase64: String?
)
