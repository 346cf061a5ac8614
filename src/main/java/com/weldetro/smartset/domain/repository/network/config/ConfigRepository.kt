package com.weldetro.smartset.domain.repository.network.config

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.config.MsgProviderConfig

interface ConfigRepository {
    /**
     * An empty list is a success value, distinct from an Error.
     */
    suspend fun getMsgProvidersConfig(): Result<List<MsgProviderConfig>, Error>
}
