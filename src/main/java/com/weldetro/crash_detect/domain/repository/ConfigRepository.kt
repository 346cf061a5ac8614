/*
 * ConfigRepository exposes one suspend call that loads a Config, wrapped in Result with an Error.
 */
package com.weldetro.crash_detect.domain.repository

import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.repository.result.Result
import com.weldetro.crash_detect.domain.repository.result.error.Error

interface ConfigRepository {
    suspend fun getConfig(): Result<Config, Error>
}
