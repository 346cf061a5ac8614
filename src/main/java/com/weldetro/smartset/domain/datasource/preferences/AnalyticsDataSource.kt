package com.weldetro.smartset.domain.datasource.preferences

import com.weldetro.smartset.domain.models.analytics.AppTimeInfo

/**
 * Holds a session's play and pause timing for later reading through getLastAppTimeInfo.
 */
interface AnalyticsDataSource {

    /***@return return play timestamp and pause timestamp from last session*/
    fun getLastAppTimeInfo(): AppTimeInfo

    fun saveAppTimeInfo(appTimeInfo: AppTimeInfo)

    fun saveLastSentKilledAppEventTimestamp(timestamp: Long)

    fun getLastSentKilledAppEventTimestamp(): Long
}
