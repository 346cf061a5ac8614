/*
 * Reads the crash-detection presentation video id from the API inside request and returns only
 * that string field of the response.
 */
package com.weldetro.smartset.data.repository.network.crash_detection

import com.weldetro.smartset.data.datasource.network.api.CrashDetectionConfigApi
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.repository.network.crash_detection.CrashDetectionConfigRepository

class CrashDetectionConfigRepositoryImpl(
    val api: CrashDetectionConfigApi,
) : CrashDetectionConfigRepository {

    override suspend fun getPresentationVideoId(): Result<String, Error> {
        return request {
            resultFrom(api.getPresentationVideoId()) {
                // Every other field of the response is dropped.
                it.presentationVideoId
            }
        }
    }
}
