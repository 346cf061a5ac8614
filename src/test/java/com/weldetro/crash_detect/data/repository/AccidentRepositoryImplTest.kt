/*
 * Tests AccidentRepositoryImpl against a MockWebServer backend and an in-memory Room database,
 * with real files on disk. The test and the repository share one FileRepositoryImpl, so the files
 * the test writes are the ones the repository later deletes. Each upload test saves two entries
 * and calls uploadSavedData, then takes both requests from the server. Because the repository
 * works on its own IO scope, the test then polls the database until the background deletions
 * settle. Each test's dispatcher decides which request the backend accepts and which it refuses
 * with 503.
 */
package com.weldetro.crash_detect.data.repository

import android.app.Application
import androidx.room.Room
import com.google.gson.Gson
import com.weldetro.crash_detect.data.datasource.database.CrashDetectionDatabase
import com.weldetro.crash_detect.data.datasource.database.models.LocationDataModel
import com.weldetro.crash_detect.data.datasource.database.models.SubmitDataModel
import com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel
import com.weldetro.crash_detect.data.datasource.file.FileDataSourceImpl
import com.weldetro.crash_detect.data.datasource.network.api.AccidentApi
import com.weldetro.crash_detect.data.datasource.network.api.FeedbackApi
import com.weldetro.crash_detect.data.datasource.network.api.RideApi
import com.weldetro.crash_detect.data.network.converters.EnumConverterFactory
import com.weldetro.crash_detect.utils.system.LOGS_PATH
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Uploads kept offline go out with cached=true; a row and its file are dropped only after the
 * backend took them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccidentRepositoryImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty database that
     * lives only in memory.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, CrashDetectionDatabase::class.java).build()

    /**
     * This same instance is handed to the repository, so the files written below are the ones it
     * deletes after a successful upload.
     */
    private val fileRepository = FileRepositoryImpl(FileDataSourceImpl(Dispatchers.IO))
    private val param = SubmitDataModel(1, "Phone", null, Date(0), Date(1000), 10)

    /** The repository against the mock backend, with this test's database and files. */
    private fun repository(): AccidentRepositoryImpl {
        // The Retrofit base URL points at the mock server, so every API call the repository makes
        // arrives as a request there.
        val retrofit = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addConverterFactory(EnumConverterFactory())
            .build()
        // The repository runs its work on its own IO scope rather than the test's runBlocking
        // scope, so its effects show up later and the test has to wait for them.
        return AccidentRepositoryImpl(
            retrofit.create(AccidentApi::class.java), retrofit.create(RideApi::class.java), retrofit.create(FeedbackApi::class.java),
            database.uploadDataDao(), CoroutineScope(Dispatchers.IO), fileRepository,
        )
    }

    /** The saved rows once the uploads' deletions, which run in the background, left at most one. */
    private suspend fun rowsLeft(): List<UploadDataModel> {
        // This polls up to 50 times, 100 ms apart (about 5 s), and stops as soon as one row or
        // none is left. If the deadline passes, it returns whatever is there and the assertions
        // report it.
        var left = database.uploadDataDao().getAllUploadData()
        repeat(50) { if (left.size > 1) { Thread.sleep(100); left = database.uploadDataDao().getAllUploadData() } }
        return left
    }

    @After
    fun tearDown() {
        database.close()
        server.shutdown()
    }

    @Test
    fun cachedUploadIsSentAgainAndForgottenOnlyOnSuccess() = runBlocking {
        // Only a request whose accident_id query parameter is "taken" gets a success body; every
        // other request, here the "refused" entry, gets 503.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl?.queryParameter("accident_id") == "taken") {
                    MockResponse().setBody("""{"id":"taken","ride_id":"r","status":"DETECTED","is_contacts_notified":false,"created_at":""}""")
                } else {
                    MockResponse().setResponseCode(503)
                }
        }
        val repository = repository()
        // Entry index 0 ("taken") gets bytes 1,2,0 and timestamp 0, and index 1 ("refused") gets
        // bytes 1,2,1 and timestamp 1, so the request bodies tell the two apart.
        listOf("taken", "refused").forEachIndexed { index, id ->
            val path = File(context.filesDir, "$id.bin").absolutePath
            fileRepository.write(path, byteArrayOf(1, 2, index.toByte()))
            repository.saveUploadData(UploadDataModel(id, "r", id, "r", path, param, LocationDataModel(1.0, 2.0, 3), timestamp = index.toLong()))
        }

        // uploadSavedData is not a suspend call and returns before the uploads are done, so each
        // takeRequest below blocks for up to 5 s and fails with a null if no request arrived.
        repository.uploadSavedData()
        // The test expects the entry with timestamp 0 to reach the server first, as the body
        // assertion below checks.
        val first = server.takeRequest(5, TimeUnit.SECONDS)!!
        server.takeRequest(5, TimeUnit.SECONDS)!!
        val left = rowsLeft()

        assertEquals("true", first.requestUrl?.queryParameter("cached"))
        assertArrayEquals(byteArrayOf(1, 2, 0), first.body.readByteArray())
        // Only the entry the backend refused stays, and its saved location must come back
        // unchanged from the database.
        assertEquals(listOf("refused"), left.map { it.localAccidentId })
        assertEquals(LocationDataModel(1.0, 2.0, 3), left.single().location)
        assertFalse(File(context.filesDir, "taken.bin").exists())
        assertTrue(File(context.filesDir, "refused.bin").exists())
    }

    @Test
    fun anUploadedEntryLeavesTheOtherEntriesOfItsAccident() = runBlocking {
        // Here acceptance depends on the order of requests rather than their content: the first
        // one succeeds and every later one gets 503. Both entries share accident id "a".
        var requests = 0
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (requests++ == 0) {
                    MockResponse().setBody("""{"id":"a","ride_id":"r","status":"SUSPECTED","is_contacts_notified":false,"created_at":""}""")
                } else {
                    MockResponse().setResponseCode(503)
                }
        }
        val repository = repository()
        listOf("first", "second").forEachIndexed { index, name ->
            val path = File(context.filesDir, "$name.bin").absolutePath
            fileRepository.write(path, byteArrayOf(1, 2, index.toByte()))
            repository.saveUploadData(UploadDataModel("a", "r", "a", "r", path, param, null, timestamp = index.toLong()))
        }

        repository.uploadSavedData()
        server.takeRequest(5, TimeUnit.SECONDS)!!
        val second = server.takeRequest(5, TimeUnit.SECONDS)!!
        val left = rowsLeft()

        assertArrayEquals(byteArrayOf(1, 2, 1), second.body.readByteArray())
        // Both rows have the same localAccidentId, so the remaining row is identified by its
        // dataPath.
        assertEquals(listOf(File(context.filesDir, "second.bin").absolutePath), left.map { it.dataPath })
        assertFalse(File(context.filesDir, "first.bin").exists())
        assertTrue(File(context.filesDir, "second.bin").exists())
    }

    @Test
    fun aLogFileCanBeWrittenIntoTheLogsFolder() {
        // writeText throws if the parent directory does not exist, so this passes only when the
        // LOGS_PATH folder exists or was created beforehand.
        File(LOGS_PATH, "ride.log").writeText("log")
        assertTrue(File(LOGS_PATH, "ride.log").exists())
    }
}
