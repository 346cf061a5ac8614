/*
 * JSON body for creating an accident, optionally naming the detection algorithm's versions.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

import com.google.gson.annotations.SerializedName

data class AccidentRequestBody(
    @SerializedName("algorithm")
    val algorithm: AlgorithmBody? = null
)
