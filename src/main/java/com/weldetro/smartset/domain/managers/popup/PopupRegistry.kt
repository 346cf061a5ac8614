/*
 * Suspending store of popup configs, where one or many can be registered, updated, and fetched all
 * at once or by id as a Result carrying an Error on failure. For each popup id it keeps a
 * shown-times count and a launch counter, each with increment and reset.
 */
package com.weldetro.smartset.domain.managers.popup

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.popup.PopupConfig

interface PopupRegistry {
    suspend fun register(config: PopupConfig): Boolean
    suspend fun register(configs: List<PopupConfig>): Boolean
    suspend fun update(config: PopupConfig): Boolean
    suspend fun fetch(): Result<List<PopupConfig>, Error>
    suspend fun fetch(popupId: String): Result<PopupConfig, Error>
    suspend fun incrementShownTimes(popupId: String)
    suspend fun incrementLaunchCounter(popupId: String)
    suspend fun resetLaunchCounter(popupId: String)
    suspend fun resetShownTimes(popupId: String)
}
