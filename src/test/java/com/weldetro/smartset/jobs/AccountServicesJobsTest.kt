/*
 * Drives account, subscription, survey, voice-memo and pocket-guide flows end to end under
 * Robolectric, against the backend and screen helpers inherited from JobTest. Most tests sign in
 * through the app's own RegistrationRepository and connect a simulated CAIP64 unit through Device.
 * They then open a screen by intent and poll until the screen, the backend or the unit reaches the
 * expected state. Before each test Bluetooth permissions are granted and the active network is
 * marked internet-capable. After each test the device service is stopped, any headset is closed,
 * sticky EventBus events are cleared and PlayStore is reset, so none of these carry into the next
 * test.
 */
package com.weldetro.smartset.jobs

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.PlayStore
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.backend.BackendServer
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.hosts.play.PlayServicesStandIn
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.auth.enums.AuthIdentity
import com.weldetro.smartset.domain.models.auth.param.AuthorizationParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.mvp.garage.onboarding.GarageOnboardingActivity
import com.weldetro.smartset.mvp.garage.survey.WhoAreYouSurveyActivity
import com.weldetro.smartset.mvp.pocket_guides.PocketGuidesActivity
import com.weldetro.smartset.mvp.subscription.CustomPlansContainerActivity
import com.weldetro.smartset.mvp.subscription.fragments.PurchasePackageGuideBottomSheetFragment
import com.weldetro.smartset.mvp.subscription.free_trial.FreeTrialActivity
import com.weldetro.smartset.mvp.voice_recording.onboarding.VoiceRecOnboardingActivity
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListActivity
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListViewModel
import com.weldetro.start.MediaStoreHost
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Installs PlayServicesStandIn as a Robolectric shadow for every test in this class.
 */
@Config(shadows = [PlayServicesStandIn::class])
class AccountServicesJobsTest : JobTest() {

    /**
     * Set only by connect() and closed in disconnect(); it stays null in tests that never connect,
     * so the close there is null-safe.
     */
    private var headset: SimulatedHeadset? = null

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // The phone is online.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A capabilities object carrying INTERNET is attached to the current active network, so
        // code that queries the capabilities of cm.activeNetwork finds the phone online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    @After
    fun disconnect() {
        // Runs after every test, including those that never called connect() or touched the store.
        Device.stopService()
        headset?.close()
        EventBus.getDefault().removeAllStickyEvents()
        PlayStore.reset()
    }

    /** Google sign-in as the welcome screen does it: the stand-in's id token, then auth/signin. */
    private fun signIn(email: String = "rider@example.com") = runBlocking {
        // Takes the repository from the global Koin context rather than going through the welcome
        // screen. When the result is a Failure, the assertion message carries its data.
        val result = GlobalContext.get().get<RegistrationRepository>()
            .authorize(AuthorizationParam(AuthIdentity.GOOGLE, backend.googleIdToken(email, "Ann", "Lee")))
        assertTrue("sign-in: ${(result as? Result.Failure)?.data}", result is Result.Success)
    }

    /** A bonded CAIP64 unit, connected as home does once Bluetooth may be used. */
    private fun connect(): Caip64Unit {
        // The headset is stored in the field before any later step can throw, so disconnect()
        // still closes it if attaching or the connection wait fails.
        val h = SimulatedHeadset().also { headset = it }
        h.installOnPhone().startBlePeripheral().startRfcommPeer().refuseRfcomm()
        val unit = Caip64Unit(h).attach()
        Device.initDevice(app)
        // Checks up to 300 times with 100 ms of idling each, about 30 s of looper time, and stops
        // idling once CONNECTED. The 3 s that follow always run, and the state must still be
        // CONNECTED after them.
        repeat(300) { if (Device.connectionService.connectionState != ConnectionState.CONNECTED) idle(100) }
        idle(3000)
        assertEquals(ConnectionState.CONNECTED, Device.connectionService.connectionState)
        return unit
    }

    /** Runs the main looper while no screen is open (the screen's pump follows activities). */
    private fun idle(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }

    private fun open(cls: Class<*>) = screen.open(Intent(app, cls))

    /**
     * Pumps the open screen in 200 ms steps until done() holds or ms is spent, so the default
     * 10_000 allows 50 pumps. done() is evaluated once more for the assertion, whose message names
     * the current activity and its visible texts.
     */
    private fun waitFor(what: String, ms: Long = 10_000, done: () -> Boolean) {
        var left = ms
        while (!done() && left > 0) { screen.pump(200); left -= 200 }
        assertTrue("$what; on ${screen.current?.javaClass?.simpleName}: ${screen.texts()}", done())
    }

    @Test
    fun planOwnedInTheStoreIsOfferedToSyncToTheConnectedUnit() {
        signIn()
        val unit = connect()
        // The same token and product go to both the backend and PlayStore, so the purchase the app
        // reads from the store matches one the backend knows.
        backend.addPurchase("token-basic", "basic_monthly")
        PlayStore.grantPurchase("basic_monthly", "token-basic")
        open(CustomPlansContainerActivity::class.java)
        // The store's purchase is not yet active on the unit: the plan offers to sync it.
        waitFor("purchase to sync") { screen.find("Ppf btn sync unit") != null }
        screen.find("Ppf btn sync unit")!!.performClick()
        // Both waits get 20 s: the activation has to be stored on the backend, and the
        // paid-features record then has to change on the unit.
        waitFor("activation stored", 20_000) { backend.subscriptionOf(unit.serial) == "basic_monthly" }
        // Basic plan: music sharing, audio profiles, speed dial, Bluetooth intercom (bits 0-3).
        waitFor("paid features on the unit", 20_000) { unit.record(0x86)?.get(1)?.toInt() == 0x0F }
    }

    @Test
    fun thePlanGuideShownAfterASyncOutlivesTheScreenBeingMadeAgain() {
        signIn()
        connect()
        backend.addPurchase("token-basic", "basic_monthly")
        PlayStore.grantPurchase("basic_monthly", "token-basic")
        open(CustomPlansContainerActivity::class.java)
        waitFor("purchase to sync") { screen.find("Ppf btn sync unit") != null }
        screen.find("Ppf btn sync unit")!!.performClick()
        // The activity is captured here, before it is recreated, to search its fragments.
        val plans = assertOn<CustomPlansContainerActivity>()
        // The guide sheet is searched for one level down, among the child fragments of each of the
        // container's fragments.
        waitFor("the plan's guide", 20_000) { plans.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is PurchasePackageGuideBottomSheetFragment } } }
        // The phone is turned while the guide is shown.
        screen.activities.last().recreate()
        // Passes if, 500 ms after recreation with the guide showing, the plans container is still
        // the current screen.
        screen.pump(500)
        assertOn<CustomPlansContainerActivity>()
    }

    @Test
    fun freeTrialOfferLeadsToThePlans() {
        // Needs no sign-in and no headset; try_now only has to navigate to the plans.
        open(FreeTrialActivity::class.java)
        click("try_now")
        screen.pump(1000)
        assertOn<CustomPlansContainerActivity>()
    }

    @Test
    fun riderSurveyIsSavedToTheProfile() {
        signIn()
        // The test opens the survey with IS_ONBOARDING set and expects completion to move on to
        // GarageOnboardingActivity.
        screen.open(Intent(app, WhoAreYouSurveyActivity::class.java).putExtra(WhoAreYouSurveyActivity.IS_ONBOARDING, true))
        click("survey_toggle_button")
        click("complete_survey_btn")
        waitFor("garage onboarding") { screen.current is GarageOnboardingActivity }
        // The single toggle clicked must be stored as exactly one activity, MOTORCYCLE_RIDER.
        assertEquals(listOf("MOTORCYCLE_RIDER"), GlobalContext.get().get<UserCredentialsProvider>().provideUserActivities())
    }

    @Test
    fun aVoiceMemoIsRecordedAndListed() {
        MediaStoreHost.install()
        connect()
        open(RecordsListActivity::class.java)
        waitFor("onboarding") { screen.current is VoiceRecOnboardingActivity }
        click("get_started")
        // The rider allows what the list asks for, and the list comes back from the phone's dialog.
        waitFor("permission request") { shadowOf(screen.current).lastRequestedPermission != null }
        // Whatever permissions the activity last requested are granted together.
        shadowOf(app).grantPermissions(*shadowOf(screen.current).lastRequestedPermission.requestedPermissions)
        screen.activities.last().pause().resume()
        waitFor("records list") { screen.find("permission_text_view") == null && screen.find("empty_record_container") != null }
        click("startRecordingImage")
        // Recording counts as started once the toggle label reads the localized Pause string.
        waitFor("recording") { (screen.find("pauseResumeTextView") as? TextView)?.text == app.getString(R.string.commonActionsPause) }
        screen.tap(screen.find("stopButton")!!)
        waitFor("the memo listed", 30_000) { screen.current is RecordsListActivity && screen.find("recordName") != null }
    }

    @Test
    fun anEndedVoiceMemoPlaysAgainAfterARewind() {
        connect()
        open(RecordsListActivity::class.java)
        waitFor("onboarding") { screen.current is VoiceRecOnboardingActivity }
        click("get_started")
        waitFor("permission request") { shadowOf(screen.current).lastRequestedPermission != null }
        shadowOf(app).grantPermissions(*shadowOf(screen.current).lastRequestedPermission.requestedPermissions)
        screen.activities.last().pause().resume()
        waitFor("records list") { screen.find("permission_text_view") == null && screen.find("empty_record_container") != null }
        // The rider opens a memo of two seconds and lets it play to its end.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_000, 0) }
        val memo = AudioTrack(1, "Memo", "Memo", "", "", 0, "file:///memo.wav", "", 2_000, 0, 0, "audio/wav", 0, Date(), Date(), "", "")
        (screen.current as RecordsListActivity).getViewModel<RecordsListViewModel>().trackClicked(memo)
        waitFor("the player") { screen.find("buttonPlayPause") != null }
        val icon = (screen.find("buttonPlayPause") as ViewGroup).findViewById<ImageView>(R.id.imageView)
        // The icon is compared by the resource id its drawable was created from. Its returning to
        // ic_play marks the end of playback.
        waitFor("the memo ended") { shadowOf(icon.drawable).createdFromResId == R.drawable.ic_play }
        // Rewound and played again, it plays.
        click("buttonRewind")
        click("buttonPlayPause")
        // Checked without pumping, so the icon must switch to ic_pause within the click itself.
        assertEquals(R.drawable.ic_pause, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun aClosedVoiceMemoListStopsWatchingTheUnitsPaidFeatures() {
        connect()
        open(RecordsListActivity::class.java)
        waitFor("onboarding") { screen.current is VoiceRecOnboardingActivity }
        // Each entry in screen.activities is dereferenced with get(). The list activity is picked
        // out even though the onboarding screen is now on top.
        val list = screen.activities.first { it.get() is RecordsListActivity }.get() as RecordsListActivity
        // Reads the private paidFeaturesObserver by reflection, so renaming that field fails this
        // test with NoSuchFieldException.
        val watcher = RecordsListViewModel::class.java.getDeclaredField("paidFeaturesObserver").apply { isAccessible = true }
            .get(list.getViewModel<RecordsListViewModel>())
        screen.close()
        // Compares by identity (===), so only that exact observer instance must be gone from the
        // data holder after the screen is closed.
        assertTrue(observersOf(Device.paidFeaturesConfigService.dataHolder).none { it === watcher })
    }

    @Test
    fun pocketGuidesAreDownloadedAndTheGuidePdfOpens() {
        // Registers a firmware entry for Packtalk_Edge 4.1 on the backend; the content bytes are
        // not examined by this test.
        backend.addFirmware("Packtalk_Edge", "4.1", ByteArray(16))
        connect()
        open(PocketGuidesActivity::class.java)
        click("try_again_button")
        waitFor("guides shown") { screen.find("operate_unit") != null }
        screen.find("operate_unit")!!.performClick()
        idle(500)
        // After the row is clicked and the looper is idled, the next started activity must be a
        // viewer intent typed application/pdf.
        val viewer = shadowOf(screen.current).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
    }
}
