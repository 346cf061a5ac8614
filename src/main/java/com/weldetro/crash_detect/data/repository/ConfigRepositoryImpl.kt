/*
 * Fetches the remote configuration through the config API and converts the fetched network model
 * into the domain Config. It returns that value wrapped in a Result whose failure side uses the
 * domain Error type, as the ConfigRepository contract declares.
 */
package com.weldetro.crash_detect.data.repository

import com.weldetro.crash_detect.data.datasource.network.api.ConfigApi
import com.weldetro.crash_detect.data.mapping.toConfig
import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.repository.ConfigRepository
import com.weldetro.crash_detect.domain.repository.result.Result
import com.weldetro.crash_detect.domain.repository.result.error.Error

internal class ConfigRepositoryImpl(
    private val configApi: ConfigApi,
) : ConfigRepository {

    override suspend fun getConfig(): Result<Config, Error> = request {
        result(
            res = configApi.getConfig(),
            transformData = { fetchedConfig ->
                fetchedConfig.toConfig()
            }
        )
    }
}
