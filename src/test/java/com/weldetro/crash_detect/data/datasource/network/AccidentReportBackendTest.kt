/*
 * Runs the crash-detection Retrofit interfaces against a BackendServer started on a free port for
 * each test. Accounts are created with raw OkHttp calls through post, and only after that is
 * CrashDetectionClient.init given the rider's token. The first test takes a ride from creation
 * through an accident and an emergency call to completion. It then re-inits with another rider's
 * token on the same Retrofit instance, which shows credentials are taken per request. The second
 * test checks that ride times are read as UTC under a non-UTC default zone.
 */
package com.weldetro.crash_detect.data.datasource.network

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.weldetro.backend.BackendServer
import com.weldetro.crash_detect.data.datasource.network.api.AccidentApi
import com.weldetro.crash_detect.data.datasource.network.api.RideApi
import com.weldetro.crash_detect.data.datasource.network.models.request.AccidentRequestBody
import com.weldetro.crash_detect.data.datasource.network.models.request.CompleteRideBody
import com.weldetro.crash_detect.data.datasource.network.models.request.CreateRideBody
import com.weldetro.crash_detect.data.datasource.network.models.request.DeviceBody
import com.weldetro.crash_detect.data.managers.auth.ClientCredentialsProviderImpl
import com.weldetro.crash_detect.data.managers.auth.UserCredentialsProviderImpl
import com.weldetro.crash_detect.data.network.converters.EnumConverterFactory
import com.weldetro.crash_detect.data.network.interceptors.AuthInterceptor
import com.weldetro.crash_detect.di.provideLenientGson
import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.crash_detect.domain.models.ride.status.RideStatus
import com.weldetro.crash_detect.init.CrashDetectionClient
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * J45/J46 against the backend stand-in: a signed-in rider's ride and accident go through the crash-detection
 * Retrofit APIs with the module's own AuthInterceptor, and the emergency call reaches only an approved contact.
 * The account is made through the stand-in's HTTP API (the app's RegistrationApi does not compile yet).
 */
class AccidentReportBackendTest {

    private val backend = BackendServer()
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        // Port 0 lets the operating system pick a free port, and backend.url then gives the
        // address to use.
        backend.start(port = 0)
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Returns the body text whatever the status code; use closes the response so its connection is
     * released.
     */
    private fun post(method: String, path: String, json: String, token: String? = null): String {
        val request = Request.Builder().url(backend.url + "api/" + path)
            .method(method, json.toRequestBody("application/json".toMediaType()))
            .header("X-API-KEY", BackendServer.API_KEY).header("X-CLIENT-ID", "cardo-connect-android")
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun signUp(email: String): String {
        post("POST", "signup", """{"email":"$email","first_name":"Ada","last_name":"Rider","country":"IL","language":"en","marketing_approval":false}""")
        // Until follow confirms the email, get_token answers with a null user_token. A string
        // token exists only after follow returns true.
        assertTrue(JsonParser.parseString(post("POST", "get_token", """{"email":"$email"}""")).asJsonObject["user_token"].isJsonNull)
        assertTrue(backend.follow(email))
        return JsonParser.parseString(post("POST", "get_token", """{"email":"$email"}""")).asJsonObject["user_token"].asString
    }

    @Test
    fun accidentReportTextsOnlyAnApprovedContact() = runBlocking {
        val token = signUp("ada@example.com")
        CrashDetectionClient.init(token = token, clientId = "cardo-connect-android", clientSecret = BackendServer.API_KEY, clientVersion = "8.12.1572")
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.url + "api/crash-detection/")
            .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(UserCredentialsProviderImpl(), ClientCredentialsProviderImpl())).build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").setLenient().create()))
            .addConverterFactory(EnumConverterFactory())
            .build()
        val rides = retrofit.create(RideApi::class.java)
        val accidents = retrofit.create(AccidentApi::class.java)

        val ride = rides.createRide(false, 32.1, 34.8, 10, CreateRideBody(mode = "AUTO", deviceBody = DeviceBody("SN-1", "1.5"))).body()!!
        assertEquals(RideStatus.IN_PROGRESS, ride.status)
        val accident = rides.createAccident(ride.id, AccidentRequestBody(), 32.1, 34.8, 10).body()!!
        // The serial comes from the ride's DeviceBody, which ties the accident to the device that
        // made the ride.
        assertEquals("SN-1", accident.deviceSerial)

        // the contact has not answered the approval SMS yet: no SMS about the accident
        post("PUT", "user/emergency-contacts", """{"contacts":[{"name":"Bo","phone_number":"+972501234567","msg_provider":"SMS"}]}""", token)
        // An unapproved contact gets no SMS. After follow approves the number, the same call sends
        // one, and its text names the rider from sign-up.
        assertFalse(accidents.callEmergencyService(accident.id, 32.1, 34.8, 10).body()!!.smsSent)
        assertTrue(backend.follow("+972501234567", approve = true))
        assertTrue(accidents.callEmergencyService(accident.id, 32.1, 34.8, 10).body()!!.smsSent)
        assertTrue(backend.inbox("+972501234567").last().contains("Ada Rider"))
        assertEquals(AccidentStatus.DETECTED, accidents.getAccident(accident.id).body()!!.status)

        val done = rides.completeRide(ride.id, CompleteRideBody(1200, 600, "BY_USER"), null, null, null).body()!!
        assertEquals(RideStatus.COMPLETED, done.status)
        // Completing the ride lists the one accident created above.
        assertEquals(1, done.accidents!!.size)

        // another rider's token sees none of it
        CrashDetectionClient.init(token = signUp("bo@example.com"), clientId = "cardo-connect-android", clientSecret = BackendServer.API_KEY, clientVersion = "8.12.1572")
        // The Retrofit instance built above is reused, so this 404 shows the new token applies to
        // later requests.
        assertEquals(404, accidents.getAccident(accident.id).code())
    }

    @Test
    fun rideTimesFromTheBackendAreReadAsUtcInAnyTimeZone() = runBlocking {
        val zone = TimeZone.getDefault()
        // Under GMT+2, a time read as local instead of UTC is off by 7,200,000 ms, far past the
        // 60,000 ms allowed below.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
        try {
            CrashDetectionClient.init(token = signUp("ada@example.com"), clientId = "cardo-connect-android", clientSecret = BackendServer.API_KEY, clientVersion = "8.12.1572")
            val rides = Retrofit.Builder()
                .baseUrl(backend.url + "api/crash-detection/")
                .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(UserCredentialsProviderImpl(), ClientCredentialsProviderImpl())).build())
                .addConverterFactory(GsonConverterFactory.create(provideLenientGson()))
                .build()
                .create(RideApi::class.java)
            val ride = rides.createRide(false, 32.1, 34.8, 10, CreateRideBody(mode = "AUTO", deviceBody = DeviceBody("SN-1", "1.5"))).body()!!
            assertTrue(abs(ride.started!!.time - System.currentTimeMillis()) < 60_000)
        } finally {
            // The default time zone is JVM-wide, so it is restored here for later tests.
            TimeZone.setDefault(zone)
        }
    }
}
