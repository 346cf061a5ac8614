/*
 * Runs crash-detection flows end to end: onboarding, emergency contacts, the safety-mode screen,
 * manual rides with simulated sensor impacts, accident handling, offline log upload, and the
 * recording and debug-logger screens. It builds on HeadsetJobTest, which supplies the screen, the
 * unit and its helpers. signIn creates an account through the magic-link calls and registers a
 * push token with a PushDelivery attached to the backend. readyToRide builds on signIn to reach
 * the safety-mode screen with an approved contact and a connected unit. Assertions read the
 * backend's stored user config, rides and accidents as JSON, along with the simulated unit's flags
 * and counters.
 */
package com.weldetro.smartset.jobs

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import com.google.gson.JsonObject
import com.weldetro.crash_detect.di.KoinInitializer
import com.weldetro.crash_detect.domain.datasource.file.FilenameProvider
import com.weldetro.hosts.push.PushDelivery
import com.weldetro.hosts.sensors.RideSensors
import com.weldetro.start.ContactsHost
import com.weldetro.smartset.R
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.mvp.crash.CrashDetectionRecordingActivity
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.crash_detection.mode.CrashDetectionModeActivity
import com.weldetro.smartset.mvp.settings.debug_logger.SettingsDebugLoggerActivity
import com.weldetro.smartset.mvp.subscription.player.YouTubePlayerActivity
import com.weldetro.smartset.utils.NotifyMicMuteHandler
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.custom_view.edit_text.CardoEditText
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContactStatus
import com.weldetro.smartset.domain.models.registration.SignUpParam
import com.weldetro.smartset.domain.models.registration.TokenParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedActivity
import com.weldetro.smartset.mvp.crash_detection.choose_contact.ChooseContactActivity
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingActivity
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class CrashDetectionJobsTest : HeadsetJobTest() {

    /**
     * Created and attached to this test's backend on first use.
     */
    private val push by lazy { PushDelivery().also { it.attach(backend) } }
    /**
     * A getter, so the provider is looked up in Koin again on every access.
     */
    private val credentials get() = GlobalContext.get().get<UserCredentialsProvider>()

    @After
    fun stopPush() {
        push.stop()
        // crash detection ends with the test (the library's own Koin and controller outlive the app)
        GlobalContext.get().get<CrashDetectionServiceHelper>().stopService()
        screen.pump(500)
    }

    /** A rider with an account, signed in through the app's own magic-link calls, whose phone has a push token. */
    private fun signIn(email: String = "rider@example.com") {
        val repository = GlobalContext.get().get<RegistrationRepository>()
        val signUp = runBlocking { repository.signUp(SignUpParam(email, "Dana", "Rider", "US", "en", false, pushToken = "")) }
        // backend.follow must succeed for the address; if sign-up itself failed, the message shows
        // its failure data.
        assertTrue("${(signUp as? Result.Failure<*>)?.data}", backend.follow(email))
        runBlocking {
            // Runs only after the link has been followed: the token is requested first, then the
            // user info.
            repository.getToken(TokenParam(email))
            repository.getUserInfo()
        }
        // The push token is registered after the account exists. The main looper is idled for 500
        // ms and real time is given for 300 ms so the token is handled.
        push.newToken("phone-token-1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(300)
    }

    /** The rider allows what the permission screen asks for in the system dialogs and settings (network state: granted at install). */
    private fun grantCrashDetectionPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS,
        )
        // Battery-optimization exemption is also set, so the permission screen finds nothing left
        // to ask for.
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    private fun clickInDialog(id: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // The id is resolved by name. A misspelt name resolves to 0, findViewById returns null and
        // the click throws.
        dialog.findViewById<View>(app.resources.getIdentifier(id, "id", app.packageName)).performClick()
        screen.pump(300)
    }

    private fun typeInto(id: String, text: String) {
        (screen.find(id) as CardoEditText).setText(text)
        screen.pump(100)
    }

    /** On the contact screen: types a contact by hand and saves it. */
    private fun typeContact(name: String, dialCode: String, number: String) {
        screen.pump(1000)
        // The contact form may already be open; add_new_contact is clicked only when the form is
        // absent.
        if (screen.find("contact_name_edit_text") == null) click("add_new_contact")
        typeInto("contact_name_edit_text", name)
        typeInto("country_phone_code", dialCode)
        typeInto("phone_edit_text", number)
        click("save_button")
        screen.pump(1500)
    }

    @Test
    fun onboardingLeadsFromTheAnnouncementThroughSetupToTheSimulation() {
        signIn()
        grantCrashDetectionPermissions()
        screen.open(Intent(app, CrashDetectionOnboardingActivity::class.java))
        screen.pump(500)

        click("beginSetup")
        click("next_button")
        clickInDialog("continue_setup_button")
        // Continuing in the dialog must leave next enabled.
        assertTrue(screen.find("next_button")!!.isEnabled)
        click("next_button")
        // An extra settings step appears only in some states; when its button is shown, another
        // next skips it.
        if (screen.find("settings_button") != null) click("next_button")
        click("add_emergency_contact")
        assertOn<ChooseContactActivity>()
        typeContact("Alex Friend", "+1", "2015550123")
        assertOn<CrashDetectionOnboardingActivity>()
        screen.pump(300)
        assertEquals("Alex Friend", screen.find("name_contact").let { (it as android.widget.TextView).text.toString() })
        click("next_button")
        screen.pump(4000)
        // the phone is locked, as it is on a ride, so the accident screen asks to dismiss the keyguard
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(true)
        click("start_simulation")
        assertOn<AccidentDetectedActivity>()
    }

    @Test
    fun emergencyContactTypedByHandIsSentWithItsProviderAndApprovedByPush() {
        signIn()
        grantCrashDetectionPermissions()
        screen.open(Intent(app, ChooseContactActivity::class.java))
        typeContact("Alex Friend", "+1", "2015550123")

        // The stored number is the dial code followed by the number: "+1" and "2015550123" give
        // "+12015550123".
        assertEquals(listOf("+12015550123"), credentials.provideEmergencyContacts().map { it.number })
        assertEquals(EmergencyContactStatus.PENDING, credentials.provideEmergencyContacts().single().status)
        // The contact approves on the backend. After a pump the phone's stored status must change
        // from PENDING to APPROVED.
        assertTrue(backend.follow("+12015550123", approve = true))
        screen.pump(1000)
        assertEquals(EmergencyContactStatus.APPROVED, credentials.provideEmergencyContacts().single().status)
    }

    @Test
    fun pickingACountryWithoutAMessageProviderDisablesSavingTheContact() {
        signIn()
        grantCrashDetectionPermissions()
        screen.open(Intent(app, ChooseContactActivity::class.java))
        screen.pump(1000)
        if (screen.find("contact_name_edit_text") == null) click("add_new_contact")
        typeInto("contact_name_edit_text", "Alex Friend")
        typeInto("phone_edit_text", "2015550123")
        assertTrue(screen.find("save_button")!!.isEnabled)

        screen.tap(screen.find("country_phone_code")!!)
        screen.pump(500)
        // the picker lists countries by name; Afghanistan (+93) has no message provider
        (screen.find("Afghanistan (+93)")!!.parent as View).performClick()
        screen.pump(500)
        // Saving becomes disabled even though the name and number are still filled in.
        assertFalse(screen.find("save_button")!!.isEnabled)
    }

    @Test
    fun searchingTheContactsHidesTheLetterHeadersOfTheFoundOnes() {
        grantCrashDetectionPermissions()
        // Two contacts under different letters, so Bob is the last adapter item and carries his
        // own letter header.
        ContactsHost.install().apply { add("Alice Moreno", "+15550142"); add("Bob Tran", "+15550143") }
        screen.open(Intent(app, ChooseContactActivity::class.java))
        screen.pump(1000)
        val list = screen.find("recycler_view") as RecyclerView
        // A local function, so the view holder is looked up again after the list changes.
        fun bobsHeader() = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.sticky_header)
        assertEquals(View.VISIBLE, bobsHeader().visibility)

        click("search_icon")
        ((screen.find("search_field") as ViewGroup).getChildAt(0) as TextView).text = "bob"
        screen.pump(500)
        // The search leaves exactly one item, Bob.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, bobsHeader().visibility)
    }

    /** A signed-in rider with an approved contact and crash detection set up, on the safety-mode screen with an activated Packtalk Pro connected. */
    private fun readyToRide() {
        // The lazy RideSensors is referenced here only so it is created before the app launches.
        sensors
        headsetInRange().apply { serial = "PP0001234567"; firmware = Triple(4, 9, 0) }
        // These preferences mark the device onboarding, the mic-mute notice, registration and
        // privacy policy as done, so launchApp goes to the crash-detection announcement.
        SharedPreferenceUtils.saveDeviceToSkipOnBoarding(app, unit.serial)
        NotifyMicMuteHandler.saveConfirmed(app)
        SharedPreferenceUtils.putRegistrationSkipped(app)
        SharedPreferenceUtils.setPrivacyPolicyAccessing(app, true)
        screen.launchApp()
        waitFor("the crash-detection announcement") { screen.current is CrashDetectionOnboardingActivity }
        click("Skip")
        // Either home layout counts as the dashboard.
        waitFor("the home dashboard") { fragments().any { it == "HomeFragmentFull" || it == "HomeFragmentNotFull" } }
        signIn()
        grantCrashDetectionPermissions()
        // the onboarding (J42) was gone through before
        runBlocking { GlobalContext.get().get<PopupRegistry>().incrementShownTimes("com.weldetro.smartset.onboarding.id.crash_detection") }
        screen.open(Intent(app, ChooseContactActivity::class.java))
        typeContact("Alex Friend", "+1", "2015550123")
        assertTrue(backend.follow("+12015550123", approve = true))
        screen.pump(1000)
        screen.open(Intent(app, CrashDetectionActivity::class.java))
        screen.pump(1000)
    }

    /**
     * The !! throws if the backend has no such user, that is, when signIn has not run.
     */
    private fun cdConfig() = backend.user("rider@example.com")!!.getAsJsonObject("configs").getAsJsonObject("crash_detection")

    private fun rides(): List<JsonObject> = backend.rides("rider@example.com")

    /** On the safety-mode screen: picks the manual method in the method screen and saves it. */
    private fun chooseManualMode() {
        click("method_preference_container")
        assertOn<CrashDetectionModeActivity>()
        // the rider scrolls to the second method
        (screen.find("mode_recycler_view") as RecyclerView).scrollToPosition(1)
        screen.pump(100)
        (screen.find(app.getString(R.string.crashDetSafetyModeScreenManualOption))!!.parent as View).performClick()
        click("save_button")
        screen.pump(1000)
        assertOn<CrashDetectionActivity>()
        screen.pump(300)
    }

    /**
     * RideSensors is given screen::pump to advance the app while it feeds a ride.
     */
    private val sensors by lazy { RideSensors(screen::pump) }
    private fun ride(seconds: Int, impact: Boolean = false) = sensors.ride(seconds, impact)

    /** On the safety-mode screen, starts a manual ride and waits until the headset is told it started. */
    private fun startManualRide() {
        chooseManualMode()
        click("start_ride_manual")
        // Waits on the simulated unit's crashDetectionStarted flag.
        waitFor("the headset told the ride started") { unit.crashDetectionStarted }
    }

    @Test
    fun safetyModeScreenTurnsCrashDetectionOffAndOnAndSwitchesToManualRides() {
        readyToRide()
        assertNull(screen.find("mask_cd_enable_disabled"))

        click("enable_disable_cd_switch")
        // Switching off asks for confirmation in a dialog; switching back on below does not.
        clickInDialog("continue_button")
        screen.pump(1000)
        assertEquals(false, cdConfig()["enabled"].asBoolean)
        click("enable_disable_cd_switch")
        screen.pump(1000)
        assertEquals(true, cdConfig()["enabled"].asBoolean)

        // The manual start button appears only once the method is MANUAL.
        assertNull(screen.find("start_ride_manual"))
        chooseManualMode()
        assertEquals("MANUAL", cdConfig()["method"].asString)
        assertNotNull(screen.find("start_ride_manual"))

        // the conditions sheet plays the presentation video the backend names
        click("conditions_icon")
        clickInDialog("youtube_btn")
        screen.pump(1000)
        // The video is identified by the intent's video_id extra.
        assertEquals("crash-detection-intro", assertOn<YouTubePlayerActivity>().intent.getStringExtra("video_id"))
    }

    /** A manual ride with a 7 g hit, the phone locked in the pocket, until the accident screen opens. */
    private fun rideIntoAnAccident(): JsonObject {
        readyToRide()
        startManualRide()
        // The phone is locked before the impact.
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(true)
        ride(2)
        // Two seconds of normal riding come first, then 35 seconds that include the impact.
        ride(35, impact = true)
        assertOn<AccidentDetectedActivity>()
        // accidentState 1 means the unit holds an active accident; 0 is expected after a cancel.
        assertEquals(1, unit.accidentState)
        return rides().single()["accidents"].asJsonArray.single().asJsonObject
    }

    /**
     * Re-reads the rides on each call, so it reflects the backend's latest state. single throws
     * unless exactly one ride exists and exactly one of its accidents has this id.
     */
    private fun accident(id: String) = rides().single()["accidents"].asJsonArray.map { it.asJsonObject }.single { it["id"].asString == id }

    @Test
    fun impactOnARideOpensTheAccidentScreenAndSosNowAlertsTheContactAndTheHeadset() {
        val id = rideIntoAnAccident()["id"].asString

        click("send_sos_now")
        screen.pump(3000)
        assertEquals(true, accident(id)["is_contacts_notified"].asBoolean)
        // The last message in the contact's inbox must contain the alert text.
        assertTrue(backend.inbox("+12015550123").last().contains("may have had an accident"))
        assertEquals(1, unit.sosAlerts)
    }

    @Test
    fun cancelledAccidentIsCancelledOnTheBackendAndTheHeadsetAndTakesFeedback() {
        val id = rideIntoAnAccident()["id"].asString

        click("cancel")
        screen.pump(2000)
        assertEquals("CANCELED", accident(id)["status"].asString)
        waitFor("the headset told the accident was cancelled", 10_000) { unit.accidentState == 0 }
        // The feedback answer is stored as accident_canceled_is_real_accident = false.
        click("no_crashed_occurred_button")
        screen.pump(1000)
        assertEquals(false, accident(id)["survey"].asJsonObject["accident_canceled_is_real_accident"].asBoolean)
        assertEquals(0, unit.sosAlerts)
    }

    @Test
    fun manualRideIsTrackedByTheBackendFromStartToStop() {
        readyToRide()
        startManualRide()
        // The ride is recorded at start as IN_PROGRESS, with MANUAL as its method.
        assertEquals("IN_PROGRESS", rides().single()["status"].asString)
        assertEquals("MANUAL", rides().single()["request"].asJsonObject["ride_method"].asString)
        assertTrue(unit.crashDetectionEnabled)

        ride(3)
        // The same button stops the ride.
        click("start_ride_manual")
        waitFor("the headset told the ride stopped") { !unit.crashDetectionStarted }
        assertEquals("COMPLETED", rides().single()["status"].asString)
    }

    /** The phone's connectivity as Android reports it to the app's network callbacks. */
    private fun network(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        if (!on) mobile = connectivity.activeNetwork!! to connectivity.activeNetworkInfo!!
        shadowOf(connectivity).setActiveNetworkInfo(if (on) mobile!!.second else null)
        shadowOf(connectivity).networkCallbacks.forEach { if (on) it.onAvailable(mobile!!.first) else it.onLost(mobile!!.first) }
        screen.pump(300)
    }
    private var mobile: Pair<Network, NetworkInfo>? = null

    /** The crash-detection library's files (its Koin is built once per process). */
    private val libraryFiles get() = AppInitializer.getInstance(app).initializeComponent(KoinInitializer::class.java).get<FilenameProvider>()

    @Test
    fun accidentLogRecordedOfflineIsUploadedWhenTheNetworkReturns() {
        readyToRide()
        startManualRide()
        ride(2)
        network(false)
        ride(1, impact = true)
        val files = File(libraryFiles.provideFilename(""))
        val accidentId = { rides().single()["accidents"].asJsonArray.firstOrNull()?.asJsonObject?.get("id")?.asString }
        // Cached uploads are files whose names begin with upload-<accident id>-.
        val cached = { files.list().orEmpty().filter { it.startsWith("upload-${accidentId()}-") } }
        // Keeps riding in 1 s steps with 200 ms of real sleep until a cached file appears. If none
        // appears within 30 s of wall time, check throws IllegalStateException.
        val deadline = System.currentTimeMillis() + 30_000
        while (cached().isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no accident log cached" }
            ride(1)
            Thread.sleep(200)
        }
        val id = accidentId()!!
        // While offline, no algorithm results reach the backend.
        assertEquals(0, accident(id)["algorithms"].asJsonArray.size())

        network(true)
        waitFor("the cached log uploaded") { cached().isEmpty() }
        // After the network returns, every uploaded result has the type ADDITIONAL.
        assertEquals(listOf("ADDITIONAL"), accident(id)["algorithms"].asJsonArray.map { it.asJsonObject["result_type"].asString }.distinct())
    }

    @Test
    fun recordingModeWritesTheSensorLogToAFile() {
        signIn()
        grantCrashDetectionPermissions()
        sensors
        screen.open(Intent(app, CrashDetectionRecordingActivity::class.java))
        screen.pump(1000)
        click("start_recording_button")
        ride(3)
        click("stop_recording_button")
        // The log path is taken from the line on screen that starts with "Log written: ".
        val log = { screen.texts().joinToString("\n").lines().firstOrNull { it.startsWith("Log written: ") }?.removePrefix("Log written: ") }
        waitFor("the log written") { log() != null }
        assertTrue(File(log()!!).length() > 0)
    }

    @Test
    fun debugLoggerCapturesThePhoneLogToAFileUntilSwitchedOff() {
        // the phone's log, which its logcat tool reads
        ShadowLog.stream = PrintStream(FileOutputStream(System.getenv("LOGCAT_BUFFER"), true), true)
        val folder = File(libraryFiles.getInternalFilesFolder())
        // Files present beforehand are remembered, so only the capture this test starts is read.
        val before = folder.list().orEmpty().toSet()
        screen.open(Intent(app, SettingsDebugLoggerActivity::class.java))
        val logcat = screen.find("logcat_switcher") as CompoundButton
        // The switch is marked pressed and clicked once to start capturing and once more to stop
        // it; a log line is written in each phase.
        logcat.isPressed = true
        logcat.performClick()
        screen.pump(1500)
        Log.i("Rider", "while logging")
        screen.pump(1500)
        logcat.performClick()
        screen.pump(1000)
        Log.i("Rider", "after logging")
        screen.pump(1500)
        ShadowLog.stream = null

        // an earlier capture of this process may still be running into its own file
        val log = folder.listFiles().orEmpty().single { it.name.startsWith("logcat-crash-detect-") && it.name !in before }.readText()
        assertTrue(log.contains("while logging"))
        assertFalse(log.contains("after logging"))
    }
}
