package com.weldetro.smartset.domain.repository.network.crash_detection

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result

interface CrashDetectionConfigRepository {
    /**
     * The id comes back as a bare String; failures arrive as Error.
     */
    suspend fun getPresentationVideoId(): Result<String, Error>
}
