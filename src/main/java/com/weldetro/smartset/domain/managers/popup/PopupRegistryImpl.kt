/*
 * Adapts PopupConfigDataSource to the PopupRegistry interface, passing every call through with the
 * same arguments and keeping no state of its own. Reads return the source's Result unchanged.
 * Saves and updates turn the source's Long return into a Boolean, reading -1L as failure.
 */
package com.weldetro.smartset.domain.managers.popup

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.popup.PopupConfigDataSource
import com.weldetro.smartset.domain.models.popup.PopupConfig

class PopupRegistryImpl(
    private val popupConfigDataSource: PopupConfigDataSource
) : PopupRegistry {
    override suspend fun fetch(popupId: String): Result<PopupConfig, out Error> {
        return popupConfigDataSource.getPopupConfig(popupId)
    }

    override suspend fun fetch(): Result<List<PopupConfig>, out Error> {
        return popupConfigDataSource.getPopupConfigs()
    }

    override suspend fun register(config: PopupConfig): Boolean {
        // Any value other than -1L counts as success, so a return of 0 or 7 both give true.
        return popupConfigDataSource.save(config) != -1L
    }

    override suspend fun register(configs: List<PopupConfig>): Boolean {
        // True only when no returned value is -1L, so an empty returned list also gives true.
        return popupConfigDataSource.save(configs).contains(-1L).not()
    }

    override suspend fun update(config: PopupConfig): Boolean {
        return popupConfigDataSource.update(config) != -1L
    }

    /**
     * Counter calls pass no status back, so the caller cannot see whether the change happened.
     */
    override suspend fun incrementLaunchCounter(popupId: String) {
        popupConfigDataSource.incrementLaunchCounter(popupId)
    }

    override suspend fun incrementShownTimes(popupId: String) {
        popupConfigDataSource.incrementShownTimes(popupId)
    }

    override suspend fun resetLaunchCounter(popupId: String) {
        popupConfigDataSource.resetLaunchCounter(popupId)
    }

    override suspend fun resetShownTimes(popupId: String) {
        popupConfigDataSource.resetShownTimes(popupId)
    }
}
