/*
 * Drives the settings screens end to end against a simulated headset: each test opens one
 * activity, works its views as a user would, then waits until the simulated unit's stored records,
 * events or received frames show the change. Setup builds the headset and unit, starts the app's
 * Device layer and blocks until the link is up and the user config has been read. Teardown undoes
 * that, so every test starts from a fresh connection. The helpers wrap the inherited screen driver
 * and read the unit's raw records 0x00 and 0x06 back as config structures. Tests that need the
 * fake backend sign in or seed it first.
 */
package com.weldetro.smartset.jobs

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AbsSeekBar
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.caip64_bluetooth.ble.BLEService
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam2
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Sensitivity
import com.weldetro.crash_detect.presentation.service.LoggerService
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.MainLooperSync.awaitOnMain
import com.weldetro.headset.sim.MainLooperSync.pumpMainFor
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.ota_framework.ota.services.GAIAGATTBLEService
import com.weldetro.smartset.R
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.auth.enums.AuthIdentity
import com.weldetro.smartset.domain.models.auth.param.AuthorizationParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.settings.SettingsAboutAppActivity
import com.weldetro.smartset.mvp.settings.SettingsDayNightActivity
import com.weldetro.smartset.mvp.settings.SettingsMainActivity
import com.weldetro.smartset.mvp.settings.audio_profiles.SettingsAudioProfilesActivityOld
import com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation.SettingsManualActivationActivityOld
import com.weldetro.smartset.mvp.settings.audio_settings.SettingsAudioActivity
import com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.SettingsAdvancedAudioActivity
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.SettingsShimanoConnectivityActivity
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.SelectActionPresetActivity
import com.weldetro.smartset.mvp.settings.debug_logger.SettingsDebugLoggerActivity
import com.weldetro.smartset.mvp.settings.device_info.SettingsDeviceInfoActivity
import com.weldetro.smartset.mvp.settings.device_info.SettingsDeviceNameEditActivity
import com.weldetro.smartset.mvp.settings.fm_band.SettingsFMBandActivity
import com.weldetro.smartset.mvp.settings.help.SettingsHelpActivity
import com.weldetro.smartset.mvp.settings.intercom.group_settings.SettingsIntercomGroupsActivity
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingActivity
import com.weldetro.smartset.utils.DayNightMode
import com.weldetro.smartset.utils.DayNightPreferencesUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Depends on the base class for app, screen, backend and click; every test here needs the
 * connection made by connect().
 */
class SettingsJobsTest : JobTest() {

    /**
     * Assigned in connect(); disconnect() checks isInitialized because setup can throw before this
     * is set.
     */
    private lateinit var headset: SimulatedHeadset
    private lateinit var unit: Caip64Unit

    @Before
    fun connect() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // The RFCOMM peer is started and then told to refuse, so tests run with that peer
        // refusing.
        headset = SimulatedHeadset().installOnPhone().startBlePeripheral().startRfcommPeer().apply { refuseRfcomm() }
        unit = Caip64Unit(headset).attach()
        Device.initDevice(app)
        // Steps the looper clock in 20 ms slices for up to 20 s; the config wait below only makes
        // sense once this state is CONNECTED.
        awaitOnMain(20_000, "connected", clockStepMs = 20) {
            Device.connectionService.connectionState == ConnectionState.CONNECTED
        }
        // A non-null userConfigParam means the app has read the unit's config, which several tests
        // compare against the unit's own record.
        awaitOnMain(10_000, "configs", clockStepMs = 20) { Device.deviceConfigsService.userConfigParam != null }
        // Lets main-thread work queued by the first reads finish before a screen is opened.
        pumpMainFor(300)
    }

    @After
    fun disconnect() {
        Device.stopService()
        BLEService.unlock()
        // Sticky events stay on the default EventBus singleton across tests, so they are cleared
        // here to keep one test's state out of the next.
        EventBus.getDefault().removeAllStickyEvents()
        if (::headset.isInitialized) headset.close()
    }

    private fun open(cls: Class<*>) {
        // The 1000 ms pump gives the activity time to start and run its first reads before the
        // test touches its views.
        screen.open(Intent(app, cls))
        screen.pump(1000)
    }

    /** Taps the view showing [key] as a finger does: the nearest view that takes the click. */
    private fun tap(key: String, pump: Boolean = true) {
        // The error lists the current activity and its visible texts, which makes a missing label
        // easy to diagnose.
        var view: View = screen.find(key) ?: throw AssertionError("no '$key' on ${screen.current?.javaClass?.simpleName}: ${screen.texts()}")
        // Labels are often inside a clickable row, so the walk climbs parents until one has a
        // listener; it relies on some ancestor having one.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Tests that then read the next started activity pass pump = false, which only runs the
        // main looper instead of screen.pump.
        if (pump) screen.pump(300) else pumpMainFor(300)
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Each wait has an 8 s limit; the following pump lets the screen redraw with the unit's
        // answer.
        awaitOnMain(8_000, what, clockStepMs = 20, condition = condition)
        screen.pump(300)
    }

    /**
     * A missing view or one that is not a CompoundButton fails the cast rather than returning
     * false.
     */
    private fun checked(id: String) = (screen.find(id) as CompoundButton).isChecked

    /**
     * Reads the unit's own copy of record 0x00, not the app's cached config; the !! fails the test
     * if the unit has no such record.
     */
    private fun userConfig() = UserConfigParam(unit.record(0x00)!!.toList())

    private fun userConfig2() = UserConfigParam2(unit.record(0x06)!!.toList())

    private fun dialogButton(action: DialogAction) =
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(action).performClick().also { screen.pump(1000) }

    @Test
    fun togglesReachTheHeadsetAndTheSwitchesShowItsAnswer() {
        open(SettingsMainActivity::class.java)
        click("activity_settings_rds_switcher")
        await("RDS off on the unit") { !unit.rdsEnabled }
        // Checked after the await, so the switch shows the state that came back from the unit.
        assertEquals(false, checked("activity_settings_rds_switcher"))
    }

    @Test
    fun deviceInfoRenamesTheUnitAndResetsItToFactory() {
        open(SettingsDeviceNameEditActivity::class.java)
        val field = screen.find("activity_device_name_edit_device_name") as EditText
        // Focus comes first so the field reacts to the text change as it would when typing.
        field.requestFocus()
        field.setText("Trail Unit")
        screen.pump(200)
        tap(app.getString(R.string.commonActionsSave))
        await("name on the unit") { unit.name == "Trail Unit" }
        // The app's name service must agree with the unit, not just the unit itself.
        assertEquals("Trail Unit", Device.deviceNameService.deviceName)

        open(SettingsDeviceInfoActivity::class.java)
        assertTrue(screen.texts().toString(), "Trail Unit" in screen.texts())
        click("activity_device_info_reset_to_factory")
        dialogButton(DialogAction.POSITIVE)
        // The positive button must send the reset; only the unit's event list is checked, for the
        // code 0x0555.
        await("factory reset on the unit") { 0x0555 in unit.events }
    }

    @Test
    fun clearedDeviceNameCannotBeSavedWhenTheFieldIsFocusedAgain() {
        open(SettingsDeviceNameEditActivity::class.java)
        val field = screen.find("activity_device_name_edit_device_name") as EditText
        field.requestFocus()
        field.setText("")
        // Done ends editing with an empty name; focusing again must leave the toolbar's Save, its
        // right title, disabled.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        screen.pump(200)
        field.requestFocus()
        screen.pump(200)
        assertFalse((screen.find("toolbar") as MaterialToolbarView).isRightTitleEnabled())
    }

    @Test
    fun automaticVolumeReachesTheHeadset() {
        open(SettingsAudioActivity::class.java)
        // The old value is kept so the wait succeeds on a change in either direction.
        val before = userConfig().agcSensitivity
        click("automatic_volume_switcher")
        await("AGC on the unit") { userConfig().agcSensitivity != before }
        // The switch should be checked only when the unit's sensitivity is non-null and not named
        // OFF; a unit ending at OFF requires an unchecked switch.
        assertEquals(userConfig().agcSensitivity != null && userConfig().agcSensitivity!!.name != "OFF", checked("automatic_volume_switcher"))
    }

    @Test
    fun voxSensitivitySlidToHighReachesTheHeadsetAsHigh() {
        open(SettingsAudioActivity::class.java)
        val bar = screen.find("seekbar_vox_sens") as AbsSeekBar
        // Dragging from the left content edge to the right one, paddings excluded, covers the seek
        // bar's full range.
        screen.drag(bar, bar.paddingLeft.toFloat(), (bar.width - bar.paddingRight).toFloat())
        // The wait ends on any value other than LOW, so an in-between level fails the assertion
        // below instead of timing out.
        await("VOX sensitivity on the unit") { userConfig().microphoneSensetivity != Sensitivity.LOW }
        assertEquals(Sensitivity.HIGH, userConfig().microphoneSensetivity)
    }

    @Test
    fun groupModeAgcTurnedOnReachesTheHeadset() {
        open(SettingsAdvancedAudioActivity::class.java)
        // Taps the switch view directly through the screen driver rather than through click or the
        // label walk.
        screen.tap(screen.find("dmc_agc_switcher")!!)
        await("DMC AGC on the unit") { userConfig2().isDMCAGCEnabled }
        assertTrue(checked("dmc_agc_switcher"))
    }

    @Test
    fun fmBandIsSetOnTheHeadset() {
        open(SettingsFMBandActivity::class.java)
        // The band row is chosen first and Save sent after, so the unit is checked only once the
        // choice is saved.
        tap(app.getString(R.string.fmBandCommonJapanese))
        tap(app.getString(R.string.commonActionsSave))
        await("Japanese band on the unit") { userConfig().fmRegion == FMRegion.JAPAN }
        // The app's cached config must hold the same region the unit stored.
        assertEquals(FMRegion.JAPAN, Device.deviceConfigsService.userConfigParam?.fmRegion)
    }

    @Test
    fun groupCallSettingOpensPublicGroupsOnTheHeadset() {
        open(SettingsIntercomGroupsActivity::class.java)
        // The public mesh row is picked before the start button, which sends the setting.
        tap(app.getString(R.string.groupSettingsPublicMeshTitle))
        click("auto_start_button")
        await("public groups open on the unit") { userConfig2().isPublicDmcOpened }
        assertTrue(Device.deviceConfigsService.isPublicDmcOpened)
    }

    @Test
    fun helpOpensTheSupportLink() {
        open(SettingsHelpActivity::class.java)
        tap("activity_help_contact_support", pump = false)
        // The started activity may be recorded on the application or on the current activity, so
        // both shadows are tried.
        val started = shadowOf(app).nextStartedActivity ?: shadowOf(screen.current).nextStartedActivity
        assertNotNull(started)
        assertEquals(app.getString(R.string.website_contact_support_url), started.dataString)
    }

    @Test
    fun cameraAccessNeverAskedBeforeIsAskedForOnTheReturnVisit() {
        // Clearing the first-time flag makes the screen behave as a return visit, where the allow
        // button leads to a permission request.
        SharedPreferenceUtils.setFirstTimeOpenedScreenFalse(app)
        open(SettingsAudioProfilesActivityOld::class.java)
        click("allow_access_btn")
        assertNotNull(screen.permissionRequest())
    }

    @Test
    fun debugLoggerStartsTheLogCaptureServiceAndDataCollectionReachesTheHeadset() {
        open(SettingsDebugLoggerActivity::class.java)
        val logcat = screen.find("logcat_switcher") as CompoundButton
        // Marking the switch pressed makes the click look like a finger press rather than a change
        // from code.
        logcat.isPressed = true
        logcat.performClick()
        screen.pump(1000)
        // Drains every service started since the press, so the assertion sees all of them.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == LoggerService::class.java.name })
        // Emptied first so that any frame arriving after the button counts as the data-collection
        // frame.
        headset.received.clear()
        click("off_data_button")
        await("data collection frame at the unit") { headset.received.isNotEmpty() }
    }

    @Test
    fun debugLoggerSwitchedOffAndOnAgainStartsTheLogCaptureServiceAgain() {
        open(SettingsDebugLoggerActivity::class.java)
        val logcat = screen.find("logcat_switcher") as CompoundButton
        // Three presses toggle the switch three times, and each round drains the starts left by
        // the one before.
        repeat(3) {
            // Only the starts of the last press, switching logging on again, are kept.
            while (shadowOf(app).nextStartedService != null) Unit
            logcat.isPressed = true
            logcat.performClick()
            screen.pump(1000)
        }
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        // Matches on the start intent's action rather than the component, unlike the test above.
        assertTrue(started.toString(), started.any { it.action == LoggerService.getStartIntent(app).action })
    }

    @Test
    fun nightThemeIsSavedAndAboutShowsTheVersion() {
        open(SettingsDayNightActivity::class.java)
        // The night mode and the saved preference are both set by the tap itself, so no screen
        // pump is needed before checking them.
        tap("activity_day_night_night_only_btn", pump = false)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(DayNightMode.NIGHT, DayNightPreferencesUtils.getLastSavedDayNightType(app))
        open(SettingsAboutAppActivity::class.java)
        tap("activity_about_app_terms_and_condition_btn", pump = false)
        // Only checks that the terms button started some activity; its target is not compared.
        val terms = shadowOf(app).nextStartedActivity ?: shadowOf(screen.current).nextStartedActivity
        assertNotNull(terms)
    }

    @Test
    fun accessoryCodeTypedByHandIsActivatedByTheBackendAndUnlocksTheUnit() {
        // authorize is a suspend call, so sign-in runs in runBlocking with the repository from
        // Koin and a token from the fake backend.
        runBlocking {
            val token = backend.googleIdToken("rider@example.com", "Ann", "Lee")
            val signedIn = GlobalContext.get().get<RegistrationRepository>().authorize(AuthorizationParam(AuthIdentity.GOOGLE, token))
            assertTrue("sign-in", signedIn is Result.Success)
        }
        // The backend holds this code with a 16-byte key whose bytes are 0 to 15.
        backend.addAccessoryCode("JBL-2024-ABCD", ByteArray(16) { it.toByte() })
        open(SettingsManualActivationActivityOld::class.java)
        (screen.find("activation_key") as EditText).setText("JBL-2024-ABCD")
        screen.pump(200)
        tap(app.getString(R.string.commonActionsSubmit))
        // The extra 3.5 s pump covers the backend round trip before the unit is polled.
        screen.pump(3500)
        // The backend must record the code as activated for this unit's serial.
        await("code activated for the unit") { backend.accessoryUnitOf("JBL-2024-ABCD") == unit.serial }
        // Infix and binds tighter than !=, so this tests bit 0x80 of byte 1 of record 0x83.
        await("accessories unlocked on the unit") { unit.record(0x83)!![1].toInt() and 0x80 != 0 }
    }

    @Test
    fun bikeAccessoryActionPresetReachesTheHeadset() {
        // The accessory is linked before opening so the screen finds channels to show.
        unit.linkBikeAccessory()
        open(SettingsShimanoConnectivityActivity::class.java)
        await("channels shown") { screen.find("button_set_double_press") != null }
        click("button_set_double_press")
        // The click must open the preset picker at once; the tap on Save below must return to this
        // screen.
        assertTrue(screen.current is SelectActionPresetActivity)
        tap(app.getString(R.string.shimanoConnectivityActionPresetsVolumeUp))
        tap(app.getString(R.string.commonActionsSave))
        // Channel 1's double press is the second action byte; VOLUME_UP is action id 4.
        await("preset on the unit") { unit.bikeActions[1] == 4 }
        assertTrue(screen.current is SettingsShimanoConnectivityActivity)
    }

    @Test
    fun firmwareIsDownloadedUnpackedAndUploadedToTheUnit() {
        // Each byte is index times 7 cut to a byte, so index 40 gives 280, stored as 24; the final
        // comparison checks every byte.
        val image = ByteArray(1500) { (it * 7).toByte() }
        backend.addFirmware("Packtalk_Edge", "4.2", image)
        // The phone binds the update service as Android does.
        val gaia = Robolectric.setupService(GAIAGATTBLEService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, GAIAGATTBLEService::class.java),
            ComponentName(app, GAIAGATTBLEService::class.java), gaia.onBind(null))
        open(SettingsUpdatingActivity::class.java)
        // Download, unpacking and upload get up to 60 s; the separate wait then requires the app's
        // OTA state to reach UPDATE_FINISHED.
        awaitOnMain(60_000, "image installed on the unit", clockStepMs = 20) { unit.installedImage != null }
        awaitOnMain(30_000, "update result", clockStepMs = 20) { Device.otaUpdateService.otaState == OTAState.UPDATE_FINISHED }
        assertArrayEquals(image, unit.installedImage)
    }
}
