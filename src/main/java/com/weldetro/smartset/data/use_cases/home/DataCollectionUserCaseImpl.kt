/*
 * Schedules a periodic DataCollectionWorker through WorkManager, but only when DeviceSupportUtils
 * reports that the device supports data collection. Each call builds a three-hour request and
 * enqueues it under one unique work name, so repeated calls never add a second schedule.
 */
package com.weldetro.smartset.data.use_cases.home

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.weldetro.smartset.domain.use_cases.home.DataCollectionUseCase
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.workers.data_collection.DataCollectionWorker
import java.util.concurrent.TimeUnit

class DataCollectionUserCaseImpl(
    private val context: Context,
) : DataCollectionUseCase {

    override fun syncDataCollection() {
        if (!DeviceSupportUtils.isSupportsDataCollection()) return

        startWorkManager()
    }

    private fun startWorkManager() {
        val periodicWorkRequestBuilder = PeriodicWorkRequestBuilder<DataCollectionWorker>(
            REPEAT_INTERVAL_HOURS,
            TimeUnit.HOURS,
        )

        WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            "DATA_COLLECTION_WORKER",
            ExistingPeriodicWorkPolicy.UPDATE,
            periodicWorkRequestBuilder.build(),
        )
    }

    companion object {
        private const val REPEAT_INTERVAL_HOURS: Long = 3
    }
}
