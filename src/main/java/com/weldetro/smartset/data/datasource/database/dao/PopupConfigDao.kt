/*
 * Persists per-popup configuration in popup_config, keyed by popupId. Its launchCounter and
 * showTimes counters are incremented or zeroed directly in SQL, so each change is a single UPDATE
 * that needs no prior read of the row.
 */
package com.weldetro.smartset.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetro.smartset.data.datasource.database.models.popup.PopupConfigModel

@Dao
interface PopupConfigDao {
    /**
     * REPLACE overwrites a row that has the same key and returns the id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPopupConfig(config: PopupConfigModel): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPopupConfigs(config: List<PopupConfigModel>): List<Long>

    /**
     * Returns how many rows changed, which is 0 when no row has this config's primary key.
     */
    @Update
    fun updatePopupConfig(config: PopupConfigModel): Int

    @Query("SELECT * FROM popup_config WHERE popupId = :popupId")
    fun getPopupConfig(popupId: String): PopupConfigModel?

    @Query("SELECT * FROM popup_config")
    fun getPopupConfigs(): List<PopupConfigModel>

    /**
     * An unknown popupId matches no row, so nothing is created or counted.
     */
    @Query("UPDATE popup_config SET launchCounter = launchCounter + 1 WHERE popupId = :popupId")
    fun incrementLaunchCounter(popupId: String)

    @Query("UPDATE popup_config SET launchCounter = 0 WHERE popupId = :popupId")
    fun resetLaunchCounter(popupId: String)

    @Query("UPDATE popup_config SET showTimes = showTimes + 1 WHERE popupId = :popupId")
    fun incrementShownTimes(popupId: String)

    @Query("UPDATE popup_config SET showTimes = 0 WHERE popupId = :popupId")
    fun resetShownTimes(popupId: String)
}
