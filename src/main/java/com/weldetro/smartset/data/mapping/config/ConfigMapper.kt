/*
 * Builds the domain messaging-provider config from its network response; each provider name must
 * match a MsgProviderType constant exactly, or valueOf throws IllegalArgumentException.
 */
package com.weldetro.smartset.data.mapping.config

import com.weldetro.smartset.data.datasource.network.models.configs.MsgProviderConfigResponse
import com.weldetro.smartset.domain.models.config.MsgProviderConfig
import com.weldetro.smartset.domain.models.config.MsgProviderType

fun MsgProviderConfigResponse.toMsgProviderConfig(): MsgProviderConfig {
    return MsgProviderConfig(
        countryCodes = countryCodes,
        phoneCode = phoneCode,
        msgProviders = masProviders.map { MsgProviderType.valueOf(it) }
    )
}
