/*
 * Reports a firmware installation outcome as a Gson JSON body: new and previous versions, a
 * success flag and optional error details.
 */
package com.weldetro.smartset.models.device

import com.google.gson.annotations.SerializedName

/**
 * Serial, model and error fields are nullable; errorMsg alone is a var and can change after
 * construction.
 */
data class UpdatedRequest(

    @SerializedName("user_token")
    val token: String,

    @SerializedName("serial")
    val serial: String?,

    @SerializedName("model_name")
    val modelName: String?,

    @SerializedName("fw_version")
    val fwVersion: String,

    @SerializedName("previous_fw_version")
    val prevFwVersion: String,

    @SerializedName("installation_status")
    val installStatus: Boolean,

    @SerializedName("error_code")
    val errorCode: Int?,

    @SerializedName("error_message")
    var errorMsg: String?,

    @SerializedName("platform_os")
    val platform: String = "cardo-connect-android"
)
