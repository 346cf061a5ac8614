/*
 * Declares suspending storage of popup configs. Reads wrap their results in Result with Error.
 * Save and update return Long values. The shown-times and launch counters are reset or incremented
 * by popup id.
 */
package com.weldetro.smartset.domain.datasource.popup

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.popup.PopupConfig

interface PopupConfigDataSource {

    suspend fun getPopupConfigs(): Result<List<PopupConfig>, Error>

    suspend fun getPopupConfig(popupId: String): Result<PopupConfig, Error>

    suspend fun save(config: PopupConfig): Long

    suspend fun save(configs: List<PopupConfig>): List<Long>

    suspend fun update(config: PopupConfig): Long

    suspend fun resetShownTimes(popupId: String)

    suspend fun incrementShownTimes(popupId: String)

    suspend fun incrementLaunchCounter(popupId: String)

    suspend fun resetLaunchCounter(popupId: String)
}
