/*
 * Room-backed store for popup configurations that maps between the domain PopupConfig and DAO
 * models and runs every call on Dispatchers.IO. Reads return a Result built by query. Single and
 * batch saves and updates fall back through queryOrDefault. Counter increments and resets call the
 * DAO directly, with no wrapper.
 */
package com.weldetro.smartset.data.datasource.database.source

import com.weldetro.smartset.data.datasource.database.dao.PopupConfigDao
import com.weldetro.smartset.data.mapping.popup.toConfig
import com.weldetro.smartset.data.mapping.popup.toConfigs
import com.weldetro.smartset.data.mapping.popup.toModel
import com.weldetro.smartset.data.mapping.popup.toModels
import com.weldetro.smartset.data.utils.query
import com.weldetro.smartset.data.utils.queryOrDefault
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.popup.PopupConfigDataSource
import com.weldetro.smartset.domain.models.popup.PopupConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PopupConfigDataSourceImpl(
    private val popupConfigDao: PopupConfigDao
) : PopupConfigDataSource {
    override suspend fun getPopupConfig(popupId: String): Result<PopupConfig, Error> =
        withContext(Dispatchers.IO) {
            // The !! throws when the DAO finds no config for popupId; that throw happens inside
            // query's block.
            query {
                popupConfigDao.getPopupConfig(
                    popupId = popupId
                )!!.toConfig()
            }
        }

    override suspend fun getPopupConfigs(): Result<List<PopupConfig>, Error> =
        withContext(Dispatchers.IO) {
            query {
                popupConfigDao.getPopupConfigs().toConfigs()
            }
        }

    override suspend fun save(config: PopupConfig): Long =
        withContext(Dispatchers.IO) {
            // INVALID_ROW_ID is the fallback handed to queryOrDefault, so callers must not treat -1
            // as a real result.
            queryOrDefault(INVALID_ROW_ID) {
                popupConfigDao.insertPopupConfig(config.toModel())
            }
        }

    override suspend fun save(configs: List<PopupConfig>): List<Long> =
        withContext(Dispatchers.IO) {
            // The fallback is emptyList(), so an empty return can also mean the insert failed.
            queryOrDefault(emptyList()) {
                popupConfigDao.insertPopupConfigs(configs.toModels())
            }
        }

    override suspend fun update(config: PopupConfig): Long =
        withContext(Dispatchers.IO) {
            queryOrDefault(INVALID_ROW_ID) {
                // The DAO's Int result is widened to Long; on the fallback path the caller gets -1
                // instead.
                popupConfigDao.updatePopupConfig(config.toModel()).toLong()
            }
        }

    /**
     * No query wrapper here or in the three methods below, so any DAO exception reaches the
     * caller.
     */
    override suspend fun incrementLaunchCounter(popupId: String) {
        withContext(Dispatchers.IO) {
            popupConfigDao.incrementLaunchCounter(popupId)
        }
    }

    override suspend fun incrementShownTimes(popupId: String) {
        withContext(Dispatchers.IO) {
            popupConfigDao.incrementShownTimes(popupId)
        }
    }

    override suspend fun resetLaunchCounter(popupId: String) {
        withContext(Dispatchers.IO) {
            popupConfigDao.resetLaunchCounter(popupId)
        }
    }

    override suspend fun resetShownTimes(popupId: String) {
        withContext(Dispatchers.IO) {
            popupConfigDao.resetShownTimes(popupId)
        }
    }
}

private const val INVALID_ROW_ID = -1L
