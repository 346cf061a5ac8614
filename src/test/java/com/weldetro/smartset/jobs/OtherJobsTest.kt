/*
 * End-to-end jobs that start from the home screen with the simulated unit and reach past it. They
 * cover the in-car screen driven through the MySpin SDK's car and its focus knob, push tokens and
 * pushes, the help guide download, a refused location permission, migrating locally stored groups,
 * the permission hub, uploaded rides and a plan synced after a subscription push. Tests that talk
 * to the backend as the rider call signIn first, and the call to connectedHome comes before the
 * car connects. The backend is read with the same API key, client id and bearer token headers the
 * app sends, so its records can be checked directly.
 */
package com.weldetro.smartset.jobs

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.PowerManager
import android.Manifest
import android.view.KeyEvent
import android.view.View
import androidx.work.WorkManager
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.hosts.push.PushDelivery
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.R
import com.weldetro.smartset.data.datasource.database.dao.GroupDao
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupMemberModel
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupModel
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.auth.enums.AuthIdentity
import com.weldetro.smartset.domain.models.auth.param.AuthorizationParam
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.myspin.MySpinActivity
import com.weldetro.smartset.mvp.myspin.MySpinSplashScreenActivity
import com.weldetro.smartset.mvp.permissions.PermissionActivity
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import com.weldetro.smartset.workers.data_collection.WORKER_NAME
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class OtherJobsTest : HeadsetJobTest() {

    /**
     * One SDK-wide instance shared by every test in the JVM, so its connection state carries from
     * one test to the next unless carLeaves clears it.
     */
    private val car = MySpinServerSDK.sharedInstance()

    @After
    fun carLeaves() {
        // Runs after every test, including those that never connected the car, so no test begins
        // with the shared SDK still reporting a car.
        car.carDisconnected()
    }

    /**
     * The same address is used for the backend account, the Google ID token, the push token lookup
     * and the device registration, so they all meet on one user.
     */
    private val email = "rider@example.com"

    /** An account with a complete profile, signed in with Google as the welcome screen does it. */
    private fun signIn() = runBlocking {
        backend.addUser(email, "Ann", "Lee", "DE")
        val registration = GlobalContext.get().get<RegistrationRepository>()
        val result = registration.authorize(AuthorizationParam(AuthIdentity.GOOGLE, backend.googleIdToken(email, "Ann", "Lee")))
        assertTrue("sign-in: $result", result is Result.Success)
        // The profile update runs only after a successful sign-in, and its own result is not
        // checked.
        registration.updateUserInfo(UserInfoParam(language = "en", marketingApproval = false))
    }

    /**
     * Polls for up to 20 s of wall-clock time, each round taking about 150 ms, and fails with an
     * IllegalStateException that names [what]. It is used where the condition depends on network
     * threads rather than on the screen.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Runs the main looper's tasks due in the next 100 ms of Robolectric time, and the
            // real sleep lets OkHttp and backend threads move on.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    private fun knob(keyCode: Int) {
        // sendFocusControlEvent returns false when no view takes the key, which fails here instead
        // of leaving a silent no-op.
        assertTrue("no screen listens to the knob", car.sendFocusControlEvent(KeyEvent.ACTION_DOWN, keyCode))
        screen.pump(300)
    }

    @Test
    fun j54CarShowsTheIntercomListAndTheKnobStartsACall() {
        // Riders are paired on channels 1 and 2, which the screen lists as A and B.
        connectedHome { riders[1] = "Dana"; riders[2] = "Eli" }
        car.carConnected()
        waitFor("the in-car screen") { screen.current is MySpinActivity && "MySpinIntercomFragment" in fragments() }
        // The label is built from the same string resource the screen uses, with the channel
        // letter filled in.
        val rider = { channel: String -> app.getString(R.string.bluetoothIntercomPairedRidersRider, channel) }
        waitFor("riders listed") { rider("A") in screen.texts() && rider("B") in screen.texts() }
        // As the mesh test's wait for "the focus on the next rider" shows, this key moves the
        // focus on one row, so ENTER then calls the second rider.
        knob(1003)
        knob(KeyEvent.KEYCODE_ENTER)
        // The set must be exactly {2}: rider B alone is in the call, and A is not.
        waitFor("call on B") { unit.activeChannels == setOf(2) }
    }

    @Test
    fun j54CarKnobCallsTheOnlyRiderWhenPairedOnC() {
        // Only channel 3 is paired, so ENTER with no focus move must call it; this checks that the
        // focus starts on the only rider even when channels A and B are empty.
        connectedHome { riders[3] = "Fay" }
        car.carConnected()
        waitFor("the in-car screen") { screen.current is MySpinActivity && "MySpinIntercomFragment" in fragments() }
        waitFor("rider listed") { app.getString(R.string.bluetoothIntercomPairedRidersRider, "C") in screen.texts() }
        knob(KeyEvent.KEYCODE_ENTER)
        waitFor("call on C") { unit.activeChannels == setOf(3) }
    }

    @Test
    fun j54CarListsTheMeshGroupsRidersTheKnobStartsAPrivateChatAndLeavingReturnsHome() {
        connectedHome { meshMode = true; groupRole = 1; groupMask = 0x3CA1; groupUnits = 3; meshRiders += listOf("Dana", "Eli") }
        car.carConnected()
        // The car goes through its splash screen first; the DMC fragment is awaited only after
        // that.
        waitFor("the car's splash") { screen.current is MySpinSplashScreenActivity }
        waitFor("the group's first rider in the car") { screen.current is MySpinActivity && "MySpinDMCFragment" in fragments() && "Dana" in screen.texts() }
        knob(1003)
        waitFor("the focus on the next rider") { "Eli" in screen.texts() }
        knob(KeyEvent.KEYCODE_ENTER)
        // Both flags are required, so a chat opened with Dana (member 1) does not pass.
        waitFor("private chat with Eli (member 2)") { unit.privateChatActive && unit.privateChatMember == 2 }
        car.carDisconnected()
        // Disconnecting the car in the middle of the test must bring the phone back to
        // HomeActivity.
        waitFor("home again") { screen.current is HomeActivity }
    }

    /**
     * A full round trip into the car screen and back home, used by the next two tests to check
     * what remains after it.
     */
    private fun visitTheCar() {
        car.carConnected()
        waitFor("the in-car screen") { screen.current is MySpinActivity }
        car.carDisconnected()
        waitFor("home again") { screen.current is HomeActivity }
    }

    @Test
    fun j54AfterTheCarLeavesHomeStaysWhenTheUnitReconnects() {
        connectedHome()
        visitTheCar()
        headset.dropBle()
        val connected = { Device.connectionService.connectionState == ConnectionState.CONNECTED }
        // Both waits are needed: without the first, the second could pass on the connection from
        // before the drop.
        waitFor("the drop") { !connected() }
        waitFor("the unit back") { connected() }
        // Three seconds of main-looper time let any delayed navigation queued by the reconnect run
        // before the screen is checked.
        screen.pump(3000)
        assertOn<HomeActivity>()
    }

    @Test
    fun j54TheClosedCarScreenNoLongerObservesTheUnit() {
        connectedHome()
        visitTheCar()
        // Observers whose class name starts with MySpinActivity$ are its lambdas and inner
        // classes; any left on the config holder after the car leaves means the closed screen
        // still gets unit updates.
        assertTrue(observersOf(Device.deviceConfigsService.deviceConfigsDataHolder).none { it.javaClass.name.startsWith(MySpinActivity::class.java.name + "$") })
    }

    @Test
    fun j55NewPushTokenReachesTheBackendAndAUrlPushOpensItsLink() {
        signIn()
        val push = PushDelivery()
        push.newToken("fcm-token-1")
        // The backend's user JSON must hold the new token under store_push_token.token_id before a
        // push can be checked.
        until("token on the backend") { backend.user(email)?.getAsJsonObject("store_push_token")?.get("token_id")?.asString == "fcm-token-1" }

        push.deliver(mapOf("link_url" to "https://example.com/news"), title = "News", body = "Read it")
        // Idling the main looper lets the delivery post its notification; single() fails if there
        // are none or more than one.
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Opening the saved intent of the notification's contentIntent acts as the rider's tap.
        screen.open(shadowOf(posted.contentIntent).savedIntent)
        screen.pump(500)
        // screen.outside collects intents that leave the app, and exactly one of them may be a
        // VIEW intent.
        assertEquals("https://example.com/news", screen.outside.single { it.action == Intent.ACTION_VIEW }.dataString)
        push.stop()
    }

    @Test
    fun j34HelpDownloadsTheQuickGuideInTheAppLanguageAndOpensIt() {
        backend.addFirmware("Packtalk_Edge", "4.2", ByteArray(16))
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Marks the active network as having internet access, so connectivity checks that ask for
        // NET_CAPABILITY_INTERNET find the phone online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        connectedHome()
        click("activity_home_settings_btn")
        click("activity_settings_help_btn")
        waitFor("the quick guide row") { screen.find("activity_help_quick_quide")?.isShown == true }
        screen.tap(screen.find("activity_help_quick_quide")!!)
        // Waits for any outgoing intent typed application/pdf; the last one is checked below.
        waitFor("the guide opens") { screen.outside.any { it.type == "application/pdf" } }
        // The backend serves guides under guides/en/…: the file was downloaded and opens from the phone.
        val guide = screen.outside.last { it.type == "application/pdf" }.data!!
        // A content URI, not the backend's http one, shows the PDF was saved on the phone and
        // handed out through a provider.
        assertEquals("content", guide.scheme)
        assertTrue(guide.toString(), guide.lastPathSegment!!.startsWith("en_"))
    }

    @Test
    fun j57RefusedLocationSetsTheDefaultTxPowerOnTheUnit() {
        // connectedHome returns the home activity, whose shadow keeps the last permission request
        // it made.
        val home = connectedHome()
        val asked = shadowOf(home).lastRequestedPermission
        assertNotNull("home asked for no permission", asked)
        // Clearing the record here means the frame check below can only match frames sent after
        // the refusal.
        headset.received.clear()
        // Every requested permission whose name contains LOCATION is refused together (for example
        // fine and coarse), and at least one must be asked for.
        val location = asked.requestedPermissions.filter { "LOCATION" in it }
        assertTrue(asked.requestedPermissions.toList().toString(), location.isNotEmpty())
        // The rider allows the rest and refuses location.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it in location) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }.toIntArray())
        // CE (index 0) in the unit's hardware config record (id 01): `10 size 01 00`
        waitFor("TX power set on the unit") { headset.received.any { it.size >= 4 && it[0] == 0x10.toByte() && it[2] == 0x01.toByte() && it[3] == 0.toByte() } }
    }

    /** The intercom groups the backend holds for the signed-in user. */
    private fun backendGroups(): String {
        // Uses the access token the app stored at signIn, so the backend answers for the same user
        // the app migrated for.
        val token = GlobalContext.get().get<UserCredentialsProvider>().provideUserAuthAccessToken()
        val request = Request.Builder().url(backend.url + "api/intercom-groups/groups")
            .header("X-API-KEY", backend.apiKey).header("X-CLIENT-ID", "android").header("Authorization", "Bearer $token").build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun j59OldLocalGroupsOfTheUnitAreMigratedToTheBackend() {
        signIn()
        // A mesh group this unit (00:0A:9B:12:34:56) created, kept on the phone by an older version.
        val creator = IntercomGroupMemberModel(0, null, "Me", 0x12, 0x34, 0x56, true)
        val group = IntercomGroupModel("old-1", 0, "Old Crew", 1, 15, listOf(0), emptyList(), 0x34, 0x12, 0, 1, GroupRole.CREATOR, membersList = listOf(creator))
        // The DAO write runs on the IO dispatcher and finishes before the unit connects, so the
        // group is already stored when the app looks for local groups.
        runBlocking { withContext(Dispatchers.IO) { GlobalContext.get().get<GroupDao>().upsertGroup(group) } }
        connectedHome()
        // A plain substring check on the raw JSON body is enough, because the group name appears
        // only if the group was uploaded.
        waitFor("the group on the backend") { "Old Crew" in backendGroups() }
    }

    @Test
    fun j58PermissionHubAsksEachPermissionAndGoesOnOnceAllAreGranted() {
        // The hub is opened directly, with no unit connected and no sign-in.
        screen.open(Intent(app, PermissionActivity::class.java))
        val next = screen.find("next_button")!!
        waitFor("next held back while permissions are missing") { !next.isEnabled }
        var row: View = screen.find(app.getString(R.string.crashDetOnboardingPermissionsScreenActivityTitle))!!
        // The title text itself has no click listener, so this climbs parents up to the clickable
        // row; it throws a ClassCastException if no ancestor is clickable.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        screen.pump(300)
        // The crash-detection row must ask for exactly one permission, ACTIVITY_RECOGNITION.
        assertEquals(listOf(Manifest.permission.ACTIVITY_RECOGNITION), shadowOf(screen.current).lastRequestedPermission.requestedPermissions.toList())

        // Grants every permission the crash-detection request maps to and exempts the app from
        // battery optimisation; the test expects next to become enabled once both are set.
        shadowOf(app).grantPermissions(*PermissionsUtils.getListOfPermissions(PermissionRequest.CrashDetection.permissionsList.map { it.type }).toTypedArray())
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // Pausing and resuming the top activity makes it check the permissions again, since
        // granting through the shadow sends it no callback.
        screen.activities.last().pause().resume()
        waitFor("next allowed") { next.isEnabled }
        click("next_button")
        assertOn<CrashDetectionActivity>()
    }

    @Test
    fun j56RidesTheUnitRecordedReachTheBackend() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // No collection run is left from the work an earlier test's unit scheduled (WorkManager outlives it too).
        WorkManager.getInstance(app).cancelUniqueWork(WORKER_NAME).result.get()
        signIn()
        // Two rides; music switched on by button 3 and 5 times (package 0, first counter).
        connectedHome { rides += listOf(listOf(intArrayOf(3), intArrayOf(), intArrayOf()), listOf(intArrayOf(5), intArrayOf(), intArrayOf())) }
        // Ride number to its music-on count, over what the backend received (a batch may come twice).
        val rides = { synchronized(backend) { backend.rideSessions.toList() }.flatMap { it.getAsJsonArray("rides").map { r -> r.asJsonObject } }.map {
            // Each ride in every received batch becomes a (ride_number,
            // events.music_records.on_by_button) pair; the set drops repeats from a batch that was
            // sent twice.
            it.get("ride_number").asInt to it.getAsJsonObject("events").getAsJsonObject("music_records").get("on_by_button").asInt
        }.toSet() }
        // Exactly two pairs must arrive: ride 1 with 3 and ride 2 with 5, the counts given to the
        // simulated unit.
        waitFor("the rides on the backend") { rides() == setOf(1 to 3, 2 to 5) }
        assertEquals(1, unit.dataCollection)
    }

    @Test
    fun j55SubscriptionChangedPushSyncsThePlanToTheUnit() {
        signIn()
        // The token is set before attach, and no deliver call follows, so the subscription push
        // must come from the backend through the attached delivery.
        val push = PushDelivery().apply { newToken("fcm-token-2"); attach(backend) }
        connectedHome { serial = "PC0001234567" }
        // Links the unit's serial and name to the account under the same serial that the activate
        // call below passes in devices.
        backend.addUserDevice(email, unit.serial, unit.name, "PACKTALK CUSTOM", "CAIP64", "4.1")
        // The plan is bought and activated for the unit elsewhere (another phone of the rider).
        backend.addPurchase("token-basic", "basic_monthly")
        val token = GlobalContext.get().get<UserCredentialsProvider>().provideUserAuthAccessToken()
        // Activates the plan as another phone would, with a purchase token matching the one added
        // above; the response is closed without being read.
        OkHttpClient().newCall(Request.Builder().url(backend.url + "api/subscription/store/google_play_market/activate?devices=${unit.serial}")
            .header("X-API-KEY", backend.apiKey).header("X-CLIENT-ID", "android").header("Authorization", "Bearer $token")
            .put("""{"subscription_store_id":"basic_monthly","store_data":{"purchase_token":"token-basic"}}""".toRequestBody("application/json".toMediaType()))
            .build()).execute().close()
        // Basic plan: music sharing, audio profiles, speed dial, Bluetooth intercom (bits 0-3).
        waitFor("the plan's features on the unit") { unit.record(0x86)?.get(1)?.toInt() == 0x0F }
        // Stops the push delivery once the plan's features are on the unit.
        push.stop()
    }
}
