/*
 * Gson model of a messaging-provider config: country codes, a numeric phone code and provider
 * names.
 */
package com.weldetro.smartset.data.datasource.network.models.configs

import com.google.gson.annotations.SerializedName

data class MsgProviderConfigResponse(
    @SerializedName("country_codes")
    val countryCodes: List<String>,
    @SerializedName("phone_code")
    val phoneCode: Int,
    @SerializedName("msg_providers")
    val masProviders: List<String>
)
