/*
 * Loads the list of message-provider configurations from the configs API inside request and maps
 * each received entry with toMsgProviderConfig.
 */
package com.weldetro.smartset.data.repository.network.config

import com.weldetro.smartset.data.datasource.network.api.ConfigsApi
import com.weldetro.smartset.data.mapping.config.toMsgProviderConfig
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.config.MsgProviderConfig
import com.weldetro.smartset.domain.repository.network.config.ConfigRepository

class ConfigRepositoryImpl(
    private val configsApi: ConfigsApi,
) : ConfigRepository {

    override suspend fun getMsgProvidersConfig(): Result<List<MsgProviderConfig>, Error> {
        return request {
            resultFrom(configsApi.getMsgProvidersConfig()) {
                // Mapping keeps the order and count of entries, so an empty response list gives an
                // empty list of configs.
                it.map { config -> config.toMsgProviderConfig() }
            }
        }
    }

}
