/*
 * Fetches and activates Firebase Remote Config in a WorkManager job that is allowed to run only
 * while a network is connected. enqueue schedules a single run. doWork then blocks its worker
 * thread for up to 60 seconds, and on a successful fetch hands the instance to
 * RemoteConfiguration.fetchRemoteValues.
 */
package com.weldetro.smartset.utils.analytics

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.weldetro.smartset.utils.remote_config.RemoteConfiguration
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException

import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class RemoteConfigFetcherWorker(
        appContext: Context,
        workerParameters: WorkerParameters
) : Worker(appContext, workerParameters) {

    companion object {
        fun enqueue(context: Context) {
            val networkConstraint = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val oneTimeWorkRequest = OneTimeWorkRequest
                    .Builder(RemoteConfigFetcherWorker::class.java)
                    .setConstraints(networkConstraint)
                    .build()

            WorkManager.getInstance(context).enqueue(oneTimeWorkRequest)
        }
    }

    /**
     * Maps outcomes to WorkManager results. An interrupt, a timeout, or a client exception caused
     * by an IOException asks for a retry. Any other execution failure fails for good.
     */
    override fun doWork() = try {
        val workerFutureTask = getRemoteConfigInstance()
                .fetchAndActivate()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        // Values are read into RemoteConfiguration only when the
                        // fetch-and-activate task succeeded.
                        RemoteConfiguration.fetchRemoteValues(getRemoteConfigInstance())
                    }
                }

        // Throws ExecutionException if the task failed and TimeoutException after 60 seconds.
        // Either one skips Result.success.
        Tasks.await(workerFutureTask, 60, TimeUnit.SECONDS)
        Result.success()
    } catch (e: ExecutionException) {
        if (e.cause is FirebaseRemoteConfigClientException && e.cause?.cause is IOException) {
            Result.retry()
        } else {
            Result.failure()
        }
    } catch (e: InterruptedException) {
        Result.retry()
    } catch (e: TimeoutException) {
        Result.retry()
    }

    private fun getRemoteConfigInstance() = FirebaseRemoteConfig.getInstance()

}
