/*
 * Drives the radio, phone, active-call and music screens of the app against a simulated CAIP64
 * unit that it reaches over BLE. Before each test, the needed permissions are granted and a
 * simulated headset is installed with RFCOMM refused. The unit model is then attached, Device is
 * started, and the test waits until the app is connected and the unit is subscribed. A test acts
 * on views, polls the unit model with awaitUnit until the command shows in its state or events,
 * then uses awaitShown to check the screen shows the unit's answer. Tests that change state read
 * at the handshake call reconnect afterwards, and tests that run the player service end by waiting
 * for the headset queue to drain.
 */
package com.weldetro.smartset.jobs

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.shawnlin.numberpicker.NumberPicker
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import android.widget.TextView
import com.weldetro.smartset.R
import kotlin.math.roundToInt
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.MainLooperSync.awaitOnMain
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.DeviceQueueHandler
import java.util.concurrent.ThreadPoolExecutor
import com.weldetro.smartset.mvp.radio.RadioActivity
import com.weldetro.smartset.mvp.music.activity.MusicActivity
import com.weldetro.smartset.music.AIDLDumper
import com.weldetro.smartset.music.PlayerServiceAIDL
import com.weldetro.smartset.music.model.toParcel
import com.weldetro.smartset.music.service.MusicPlayerService
import com.weldetro.smartset.music.utils.MusicUtils
import com.weldetro.smartset.domain.models.music.AudioTrack
import org.robolectric.Robolectric
import java.util.Date
import com.weldetro.start.MediaStoreHost
import com.weldetro.start.ContactsHost
import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.provider.MediaStore
import org.robolectric.shadows.ShadowMediaPlayer
import com.weldetro.smartset.mvp.phone.PhoneActivityOld
import com.weldetro.smartset.mvp.phone.KeypadActivityOld
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import com.weldetro.smartset.mvp.active_call.ActiveCallFullScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import com.spotify.android.appremote.api.PlayerApi
import com.spotify.android.appremote.api.SpotifyAppRemote
import com.spotify.protocol.client.CallResult
import com.spotify.protocol.client.Subscription
import com.spotify.protocol.types.PlayerState
import com.weldetro.smartset.domain.datasource.music.source.MusicSourceDataSource
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.music.music_source.MusicSourceActivity
import org.koin.core.context.GlobalContext

/**
 * Extends JobTest directly rather than HeadsetJobTest and sets up its own headset in
 * connectHeadset.
 */
class RadioMusicPhoneJobsTest : JobTest() {

    /**
     * Assigned anew by connectHeadset before each test and closed by disconnectHeadset after it.
     */
    private lateinit var headset: SimulatedHeadset

    /**
     * The unit model whose fields the tests set up and check; frames built from it reach the app
     * through headset.send.
     */
    private lateinit var unit: Caip64Unit

    @Before
    fun connectHeadset() {
        // Granted before Device starts, so the connection and the contacts the phone screen reads
        // are not held back by missing permissions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.READ_CONTACTS)
        // As on a phone, unbinding a service does not call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        headset = SimulatedHeadset().installOnPhone().startBlePeripheral().startRfcommPeer()
        // With RFCOMM refused, the app's link to the unit is the BLE one that awaitShown waits on.
        headset.refuseRfcomm()
        unit = Caip64Unit(headset).attach()
        Device.initDevice(app)
        // Both conditions must hold, because a CONNECTED state in the app does not show that the
        // unit has subscribed; the main looper is stepped 20 ms at a time for up to 30 s.
        awaitOnMain(30_000, "CONNECTED", clockStepMs = 20) {
            Device.connectionService.connectionState == ConnectionState.CONNECTED && unit.subscribed
        }
    }

    @After
    fun disconnectHeadset() {
        // Device is stopped before the headset closes.
        Device.stopService()
        headset.close()
    }

    /**
     * Opens the screen and gives it 500 ms of main-looper time to bind and draw before the test
     * touches it.
     */
    private inline fun <reified T> open() = screen.open(Intent(app, T::class.java)).also { screen.pump(500) }

    /**
     * Fails with a cast exception when no view matches [id], instead of returning an empty string.
     */
    private fun text(id: String) = (screen.find(id) as TextView).text.toString()

    /** The app's buttons (BaseButton) take clicks on their inner click layout. */
    private fun press(id: String, long: Boolean = false) {
        // The found view is the button wrapper; clicks only register on its
        // R.id.button_click_layout child.
        val inner = screen.find(id)!!.findViewById<View>(R.id.button_click_layout)
        if (long) inner.performLongClick() else inner.performClick()
        screen.pump(300)
    }

    /** Waits until the screen shows the headset's answer (the app hears it over BLE, then the main thread). */
    private fun awaitShown(id: String, expected: String) =
        runCatching { awaitUnit("'$expected' on $id") { text(id) == expected } }.getOrElse { assertEquals(expected, text(id)) }

    /**
     * Polls on the main thread for up to 5 s, pumping 50 ms before each check so UI posts from BLE
     * callbacks run. Once the condition holds it pumps another 300 ms so follow-up UI work
     * settles.
     */
    private fun awaitUnit(what: String, condition: () -> Boolean) {
        awaitOnMain(5_000, what) { screen.pump(50); condition() }
        screen.pump(300)
    }

    /** Drags the frequency scale to [mhz] and lets go, as a rider does (the screen takes no drag for 1 s after it moved the scale). */
    private fun dragScaleTo(mhz: Double) {
        // Waits out the 1 s window before touching, so a scale move from the last command does not
        // swallow the drag.
        screen.pump(1000)
        // The scale's first child is the scroll view; its row's second child is the indicator,
        // whose private getIndicatorIntervalWidth gives the pixels per 0.1 MHz step.
        val scroll = (screen.find("activity_radio_scale") as ViewGroup).getChildAt(0) as HorizontalScrollView
        val row = scroll.getChildAt(0) as ViewGroup
        val interval = row.getChildAt(1).let { it.javaClass.getDeclaredMethod("getIndicatorIntervalWidth").apply { isAccessible = true }.invoke(it) as Int }
        val now = SystemClock.uptimeMillis()
        // The DOWN and UP events frame the scroll so the view handles it as a finger drag and
        // release, not as a scroll set from code.
        scroll.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The scroll offset is the number of 0.1 MHz steps above 87.5 times the step width. For
        // example, 101.2 gives 1012 - 875 = 137 steps, so 137 × interval pixels.
        scroll.scrollTo(((mhz * 10).roundToInt() - 875) * interval, 0)
        scroll.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Gives 1.5 s of main-looper time for the release handling to settle and send the
        // frequency to the unit.
        screen.pump(1500)
    }

    /**
     * Reads only the rows on screen; rows with no frequency view are skipped by mapNotNull, and
     * after a reset no rows are listed at all, so the list can be empty.
     */
    private fun presetTexts(): List<String> = (screen.find("activity_radio_presets_rv") as ViewGroup).let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.item_preset_frequency)?.text?.toString() }
    }

    @Test
    fun fmRadioPowersSeeksScansTunesAndPlaysAPreset() {
        open<RadioActivity>()
        press("activity_radio_play_pause")
        // The first press turns FM on; the unit model holds frequencies in hundredths of a MHz,
        // shown on screen with one decimal.
        awaitUnit("FM on") { unit.fmOn }
        awaitShown("activity_radio_current_frequency_tv", "87.5")

        press("activity_radio_next")
        // A short press on next seeks up one step, from 8750 to 8760, which the screen shows as
        // 87.6.
        awaitUnit("seek up") { unit.frequency == 8760 }
        awaitShown("activity_radio_current_frequency_tv", "87.6")

        press("activity_radio_next", long = true)
        // A long press starts a scan, which the unit model reports as fmMode 2; 88.3 is the
        // frequency the screen must show while scanning.
        awaitUnit("scan up") { unit.fmMode == 2 }
        awaitShown("activity_radio_current_frequency_tv", "88.3")
        press("activity_radio_play_pause")
        // During a scan play/pause stops the scan rather than FM: fmMode goes back to 1 and event
        // 0x2009 must be recorded.
        awaitUnit("scan stopped") { unit.fmMode == 1 && 0x2009 in unit.events }

        dragScaleTo(101.2)
        awaitUnit("frequency set") { unit.frequency == 10120 }
        awaitShown("activity_radio_current_frequency_tv", "101.2")

        (screen.find("activity_radio_presets_rv") as ViewGroup).getChildAt(2).findViewById<View>(R.id.item_preset_parent_layout).performClick()
        // The third row (index 2) is preset 3; selecting it must set both the preset number and
        // its frequency on the unit.
        awaitUnit("preset 3") { unit.preset == 3 && unit.frequency == 9520 }
        awaitShown("activity_radio_current_frequency_tv", "95.2")

        // The toolbar's right icon opens the radio menu dialog, which is read as the latest
        // dialog.
        screen.find("activity_radio_toolbar")!!.findViewById<View>(R.id.material_design_toolbar_right_icon_container).performClick()
        screen.pump(300)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.radio_dialog_auto_tune).performClick()
        // The unit must hold all six tuned presets in this order, and the screen must show the
        // first three.
        awaitUnit("auto-tuned presets") { unit.presets == listOf(8830, 9170, 9450, 9880, 10120, 10260) }
        awaitUnit("tuned presets shown") { presetTexts().take(3) == listOf("88.3", "91.7", "94.5") }

        press("activity_radio_play_pause")
        // A final press turns FM off, leaving the unit idle for the next test.
        awaitUnit("FM off") { !unit.fmOn }
    }

    private fun radioMenu(item: Int) {
        // Checks the screen first, so a wrong screen fails here and not as a missing toolbar.
        assertOn<RadioActivity>()
        screen.find("activity_radio_toolbar")!!.findViewById<View>(R.id.material_design_toolbar_right_icon_container).performClick()
        screen.pump(300)
        ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
        screen.pump(300)
    }

    @Test
    fun fmPresetsAreEditedSavedAndReset() {
        open<RadioActivity>()
        radioMenu(R.id.radio_dialog_edit_presets)
        (screen.find("activity_radio_presets_rv") as ViewGroup).getChildAt(1).findViewById<View>(R.id.item_preset_parent_layout).performClick()
        screen.pump(300)
        val picker = ShadowDialog.getLatestDialog()
        // The two pickers give 99 and 3, so the chosen frequency is 99.3 MHz, sent to the unit as
        // 9930.
        picker.findViewById<NumberPicker>(R.id.dialog_fragment_pick_frequency_before_dot_picker).value = 99
        picker.findViewById<NumberPicker>(R.id.dialog_fragment_pick_frequency_after_dot_picker).value = 3
        picker.findViewById<View>(R.id.dialog_fragment_pick_frequency_done_button).performClick()
        screen.pump(300)
        // The toolbar's right text saves the edits; nothing reaches the unit before this click.
        screen.find("activity_radio_toolbar")!!.findViewById<View>(R.id.material_design_toolbar_right_text_container).performClick()
        awaitUnit("preset 2 saved") { unit.presets[1] == 9930 }
        // Only the second preset changes: its neighbours keep 87.5 and 95.2.
        awaitUnit("saved presets shown") { presetTexts().take(3) == listOf("87.5", "99.3", "95.2") }

        radioMenu(R.id.radio_dialog_reset)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Reset must zero every preset on the unit, and zero presets are not listed on screen.
        awaitUnit("presets reset") { unit.presets.all { it == 0 } }
        awaitUnit("empty presets shown") { presetTexts().isEmpty() }
    }

    @Test
    fun radioButtonSwitchesTheHeadsetFromMusicToFm() {
        unit.musicPlaying = true
        // The state frame tells the app that music is playing before the radio screen opens.
        headset.send(unit.stateFrame())
        open<RadioActivity>()
        press("activity_radio_play_pause")
        // A single press both starts FM and stops music, and event 0x2370 must be among the unit's
        // events.
        awaitUnit("A2DP to FM") { unit.fmOn && !unit.musicPlaying }
        assertTrue(0x2370 in unit.events)
        awaitShown("activity_radio_current_frequency_tv", "87.5")
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows not bound on screen, so the !! fails
     * for those.
     */
    private fun phoneRow(index: Int) = (screen.find("activity_phone_screen_contacts_layout") as RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView

    @Test
    fun phoneCallsTheHeadsetsSpeedDialRedialsAndVoiceDials() {
        open<PhoneActivityOld>()
        // Row 0 is the speed-dial row and shows the number the unit holds.
        assertEquals("+15550100", phoneRow(0).findViewById<TextView>(R.id.phone_list_item_phone_number).text.toString())

        phoneRow(0).performClick()
        // Tapping the speed-dial row must make the unit dial its number, with callState 2, and
        // open the call screen.
        awaitUnit("speed dial called") { unit.callState == 2 && unit.dialled == "+15550100" }
        awaitUnit("call screen") { screen.current is ActiveCallFullScreenActivity }
        awaitShown("dialog_active_call_phone_text", app.getString(R.string.activeCallMiscOutgoingCall))
        hangUp()
        assertOn<PhoneActivityOld>()

        click("activity_phone_scren_redial_btn")
        // Redial must reach the unit as event 0x4001 and dial the same number again.
        awaitUnit("redialled") { unit.callState == 2 && 0x4001 in unit.events && screen.current is ActiveCallFullScreenActivity }
        assertEquals("+15550100", unit.dialled)
        hangUp()

        click("activity_phone_scren_voice_dial_btn")
        // Voice dial gives callState 1 with event 0x4000, and no call screen is awaited.
        awaitUnit("voice dial") { unit.callState == 1 && 0x4000 in unit.events }
    }

    /** Types [number] on the keypad screen and presses its action (set or call). */
    private fun dialOnKeypad(number: String) {
        // Maps each character to a key view: '+' to dial_pad_sign_plus and each digit to
        // dial_pad_number_<digit>; any other character fails in click's check.
        awaitUnit("keypad") { screen.current is KeypadActivityOld }
        number.forEach { click(if (it == '+') "dial_pad_sign_plus" else "dial_pad_number_$it") }
        click("set_speed_dial_btn")
    }

    /**
     * True when any intent that left the app is a CALL to tel:[number], that is a call placed by
     * the phone and not by the unit.
     */
    private fun phoneDialled(number: String) =
        screen.outside.any { it.action == Intent.ACTION_CALL && it.data.toString() == "tel:$number" }

    @Test
    fun phoneSetsTheSpeedDialAndAFavouriteOnTheKeypadAndCallsFromItOrAFoundContact() {
        // CALL_PHONE lets the app place favourite and keypad calls itself, which phoneDialled
        // checks for.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Two contacts are added, so the search below must filter one of them out.
        ContactsHost.install().apply { add("Alice Moreno", "+15550142"); add("Bob Tran", "+15550143") }
        open<PhoneActivityOld>()
        phoneRow(0).findViewById<View>(R.id.kebap_icon).performClick()
        // The row's PopupMenu is read from the view holder's private mPopupMenu field and its item
        // is run directly, without showing the popup.
        val menu = (screen.find("activity_phone_screen_contacts_layout") as RecyclerView).getChildViewHolder(phoneRow(0)).let { h -> h.javaClass.getDeclaredField("mPopupMenu").apply { isAccessible = true }.get(h) as PopupMenu }
        menu.menu.performIdentifierAction(R.id.change_number, 0)
        screen.pump(300)
        click("keypad_btn")
        dialOnKeypad("+15550123")
        // A number entered from the change-number menu goes to the unit as its speed dial, and the
        // app must return to the phone screen.
        awaitUnit("speed dial set on the unit") { unit.speedDial == "+15550123" && screen.current is PhoneActivityOld }
        awaitUnit("speed dial shown") { phoneRow(0).findViewById<TextView>(R.id.phone_list_item_phone_number).text.toString() == "+15550123" }

        // Row 1's set button assigns a favourite; unlike the speed dial, it is checked on screen
        // and dialled by the phone.
        phoneRow(1).findViewById<View>(R.id.phone_list_item_set_btn_layout).performClick()
        screen.pump(300)
        click("keypad_btn")
        dialOnKeypad("+15550177")
        awaitUnit("favourite shown") { screen.current is PhoneActivityOld && phoneRow(1).findViewById<TextView>(R.id.phone_list_item_phone_number).text.toString() == "+15550177" }
        phoneRow(1).performClick()
        // Favourites are called by the phone through ACTION_CALL, not by the unit.
        awaitUnit("favourite dialled by the phone") { phoneDialled("+15550177") }

        click("switch_btn")
        click("keypad_btn")
        dialOnKeypad("+15550199")
        // A number typed on the keypad after switch_btn is also placed by the phone.
        awaitUnit("keypad number dialled by the phone") { phoneDialled("+15550199") }
        click("go_back_btn")

        click("search_icon")
        ((screen.find("search_field") as ViewGroup).getChildAt(0) as TextView).text = "ali"
        val found = screen.find("contacts_recycler_view") as RecyclerView
        // The query "ali" must leave exactly one match, Alice, with Bob gone from the screen.
        awaitUnit("contact found") { found.adapter?.itemCount == 1 && "Alice Moreno" in screen.texts() && "Bob Tran" !in screen.texts() }
        found.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitUnit("found contact dialled by the phone") { phoneDialled("+15550142") }
    }

    @Test
    fun speedDialLockedOnTheHeadsetShowsTheUnlockDialogAndCallsNothing() {
        // A Packtalk Custom reports its paid features without speed dial (music sharing only).
        unit.serial = "PC0001234567"
        // Features are read at the handshake, hence the reconnect right after this change.
        unit.paidFeatures = 0x01
        reconnect()
        open<PhoneActivityOld>()
        awaitUnit("speed dial row locked") {
            // The lock is recognised by the resource the kebab icon's drawable was created from.
            shadowOf(phoneRow(0).findViewById<ImageView>(R.id.kebap_icon).drawable).createdFromResId == R.drawable.ic_feature_lock
        }
        phoneRow(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Tapping a locked row must show a dialog that holds the choosePackage view.
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.choosePackage) != null)
        screen.pump(1000)
        // After a second of main-looper time, the unit must have no event 0x4005 and no call.
        assertTrue(0x4005 !in unit.events)
        assertEquals(0, unit.callState)
    }

    /** The unit reconnects, so the app reads the state a test gave it at the handshake. */
    private fun reconnect() {
        Device.stopService()
        // Clearing subscribed means the wait below needs a fresh subscription, not the flag left
        // from the first connection.
        unit.subscribed = false
        Device.initDevice(app)
        awaitOnMain(30_000, "CONNECTED again", clockStepMs = 20) {
            Device.connectionService.connectionState == ConnectionState.CONNECTED && unit.subscribed
        }
    }

    /** The other party hangs up: the unit reports the call over. */
    private fun hangUp() {
        // Both call fields are cleared before the frame is built, so the frame carries an ended
        // call.
        unit.callState = 0
        unit.callDirection = 0
        headset.send(unit.stateFrame())
        // The wait passes once any other screen replaces the call screen.
        awaitUnit("call over") { screen.current !is ActiveCallFullScreenActivity }
    }

    @Test
    fun activeCallScreenAddsARiderAndEndsTheMobileCall() {
        open<PhoneActivityOld>()
        pairRiderA()
        unit.callState = 2
        // State 2 with direction 2 makes the call screen show the outgoing-call text, as the next
        // wait checks.
        unit.callDirection = 2
        headset.send(unit.stateFrame())
        awaitUnit("call screen") { screen.current is ActiveCallFullScreenActivity }
        awaitShown("dialog_active_call_phone_text", app.getString(R.string.activeCallMiscOutgoingCall))

        press("button_channel_a")
        // Pressing channel A must add channel 1 to the unit's active channels.
        awaitUnit("rider A added to the call") { 1 in unit.activeChannels }

        click("active_call_dialog_end_button")
        // The end button must clear the call on the unit and record event 0x4004, after which the
        // phone screen is back.
        awaitUnit("call ended") { unit.callState == 0 && 0x4004 in unit.events }
        assertOn<PhoneActivityOld>()
    }

    @Test
    fun activeCallScreenBridgesTheMobileCallToTheMeshGroup() {
        unit.meshMode = true
        unit.groupRole = 2
        unit.groupMask = 0x3CA1
        unit.groupUnits = 2
        unit.meshRiders += "Noa"
        // The mesh group settings are read at the handshake, so the unit reconnects before the
        // phone screen opens.
        reconnect()
        open<PhoneActivityOld>()
        unit.callState = 2
        unit.callDirection = 2
        headset.send(unit.stateFrame())
        awaitUnit("call screen") { screen.current is ActiveCallFullScreenActivity }
        // Only the text before the first % placeholder is compared, so the check holds whatever
        // name is filled in.
        val bridged = app.getString(R.string.activeCallMiscAddedToCall).substringBefore("%")

        press("bridge_btn")
        // The first press must set the unit's mobile bridge, record event 0x2200 and show the
        // added-to-call message.
        awaitUnit("call bridged to the group") { unit.mobileBridge && 0x2200 in unit.events }
        awaitUnit("bridge shown") { text("dmc_message").startsWith(bridged) }

        press("bridge_btn")
        // The second press must end the bridge and take the message away.
        awaitUnit("bridge ended") { !unit.mobileBridge && !text("dmc_message").startsWith(bridged) }
        // The group ends on the unit, so no later test finds it in the app.
        unit.groupMask = 0
        // The header frame carries the cleared mask, and the test waits until the app drops the
        // group.
        headset.send(unit.groupHeaderFrame())
        awaitUnit("no group") { !Device.dmcService.hasActiveDMCGroup }
    }

    /** A rider is paired on channel A: the unit reports its record. */
    private fun pairRiderA() {
        unit.riders[1] = "Rider A"
        // Sends channel 1's record so the app learns of the rider without a reconnect.
        headset.send(unit.riderFrame(1))
        screen.pump(500)
    }

    /**
     * Resolved from Koin on each access, so it always uses the current test's graph, since Koin is
     * stopped after every test.
     */
    private val musicSource get() = GlobalContext.get().get<MusicSourceDataSource>()

    @Test
    fun musicSourceIsChosenBetweenStreamingAppAndOtherApp() {
        var streamingSubscribed = false
        SpotifyAppRemote.installApp(object : PlayerApi {
            override fun subscribeToPlayerState() = Subscription<PlayerState>().also { streamingSubscribed = true }
            override fun getPlayerState() = CallResult<PlayerState>()
            override fun resume() {}
            override fun pause() {}
            override fun skipNext() {}
            override fun skipPrevious() {}
            override fun seekTo(positionMs: Long) {}
        }, null)
        try {
            // Starting from the other-app source makes choosing the streaming row a real change.
            musicSource.setMusicSource(MusicSource.THIRD_PART)
            open<MusicSourceActivity>()
            val rows = screen.find("music_source_recycler_view") as RecyclerView
            // Row 1 is the streaming app and row 2 the other app, as the two waits check.
            rows.getChildAt(1).performClick()
            awaitUnit("streaming app chosen") { streamingSubscribed && musicSource.getMusicSource() == MusicSource.SPOTIFY }
            rows.getChildAt(2).performClick()
            awaitUnit("other app chosen") { musicSource.getMusicSource() == MusicSource.THIRD_PART }
        } finally {
            SpotifyAppRemote.installApp(null, null)
        }
    }

    @Test
    fun musicSharingStartsAndStopsOnTheHeadset() {
        // Sharing is tried with the other-app source, and a rider is paired before the button is
        // pressed.
        musicSource.setMusicSource(MusicSource.THIRD_PART)
        open<MusicActivity>()
        pairRiderA()
        click("sharing_button")
        // Starting must set sharing on the unit with event 0x2300, and stopping must clear it with
        // event 0x2301.
        awaitUnit("sharing started") { unit.musicSharing && 0x2300 in unit.events }
        screen.pump(1000)
        click("sharing_button")
        awaitUnit("sharing stopped") { !unit.musicSharing && 0x2301 in unit.events }
    }

    /** Puts an mp3 of [durationMs] into the phone's media store. */
    private fun addSong(title: String, durationMs: Int) = app.contentResolver.insert(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, "$title.mp3")
            put(MediaStore.Audio.Media.TITLE, title)
            put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg")
            // Duration is stored in milliseconds, as MediaStore keeps it.
            put(MediaStore.Audio.Media.DURATION, durationMs)
        })!!

    @Test
    fun pickedMusicFilesFormAPlaylistThatPlaysThroughThePlayerService() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        MediaStoreHost.install()
        val songs = listOf(addSong("Alpine pass", 180_000), addSong("Breakwater", 200_000))
        // Every file the player opens reports 180 s, whatever its URI.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(180_000, 0) }
        // The helper is process-wide; clearing its service makes the wait below see only a binding
        // made in this test.
        val player = AIDLDumper.getInstance().apply { service = null }
        open<MusicActivity>()
        val activity = screen.current!!

        screen.find("btn_no_permission_select_files")!!.performClick()
        screen.pump(300)
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The select-files button must open the system picker for documents.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val picked = ClipData.newRawUri("", songs[0]).apply { addItem(ClipData.Item(songs[1])) }
        // The picker's result hands back both songs as a two-item ClipData, as a multi-select
        // returns them.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        awaitUnit("playlist handed to the player service") { player.service != null && player.playList.size == 2 }

        press("fragment_music_player_play_pause")
        awaitUnit("playing") { player.isPlaying }
        // Playback starts at the first picked song.
        assertEquals("Alpine pass", player.currentSong?.displayName)

        press("fragment_music_player_next_btn")
        // Next must move both the current song and the index to the second entry.
        awaitUnit("next song") { player.currentSong?.displayName == "Breakwater" && player.index == 1 }

        press("fragment_music_player_play_pause")
        awaitUnit("paused") { !player.isPlaying }
        // Waits for the headset queue to drain before the next test starts.
        awaitHeadsetQueueIdle()
    }

    @Test
    fun pausedPlayerGivesTheDurationOfASongChosenFromOutsideItsPlaylist() {
        val player = playerService()
        // Listed with a duration of 180 s, so the 200 s expected below can only come from the
        // chosen song.
        val listed = alpinePass
        player.setPlayList(listOf(listed).toParcel())
        player.changeSong(listed.copy(id = 2, title = "Breakwater", fileUri = "content://media/2", duration = 200_000).toParcel())
        screen.pump(300)
        player.pause()
        screen.pump(300)
        // After pause the player must report the chosen song's 200_000 ms, not the listed song's
        // 180_000.
        assertEquals(200_000L, player.duration)
        awaitHeadsetQueueIdle()
    }

    @Test
    fun playerServiceTakesANextCommandSentAsABroadcast() {
        val player = playerService()
        val first = alpinePass
        player.setPlayList(listOf(first, first.copy(id = 2, title = "Breakwater", fileUri = "content://media/2")).toParcel())
        // The package is set so the broadcast reaches only this app's receivers; the command extra
        // "next" must advance the playlist.
        app.sendBroadcast(Intent("com.weldetro.smartset.musicservicecommand").setPackage(app.packageName).putExtra("command", "next"))
        screen.pump(300)
        // The playlist starts at the first song, so next gives Breakwater.
        assertEquals("Breakwater", player.currentSong?.title)
        awaitHeadsetQueueIdle()
    }

    @Test
    fun previousBeforePlayingStartsThePreviousSongFromItsBeginning() {
        val player = playerService()
        val first = alpinePass
        val second = first.copy(id = 2, title = "Breakwater", fileUri = "content://media/2")
        // The second song was left at 1:40 last time.
        MusicUtils.saveAudioTrackToPreferences(app, second)
        // The saved song and position are those of the second song.
        MusicUtils.saveCurrentSongPosition(app, 100_000)
        player.setPlayList(listOf(first, second).toParcel())
        player.previous()
        screen.pump(300)
        // Previous before any play goes to the first song and ignores the second song's saved
        // position, so playback starts under 10 s.
        assertEquals("Alpine pass", player.currentSong?.title)
        assertTrue("position ${player.currentPosition}", player.currentPosition < 10_000)
        awaitHeadsetQueueIdle()
    }

    private val alpinePass = AudioTrack(1, "Alpine pass", "Alpine pass.mp3", "", "", 0, "content://media/1", "", 180_000, 0, 0, "audio/mpeg", 0, Date(), Date(), "", "")

    /** The music player service, bound as the app binds it, with songs of 3:20. */
    private fun playerService(): PlayerServiceAIDL {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200_000, 0) }
        // The service is created through Robolectric and its binder is cast to the AIDL interface,
        // so calls run in the test thread without a real bind.
        return Robolectric.buildService(MusicPlayerService::class.java).create().get().onBind(Intent()) as PlayerServiceAIDL
    }

    /** The player's ride-data events hold the app's one headset queue until they time out; the next test needs it free. */
    private fun awaitHeadsetQueueIdle() {
        // Reads the executor behind DeviceQueueHandler's operationsQueueWrapper through its
        // private fields.
        val wrapper = DeviceQueueHandler::class.java.getDeclaredField("operationsQueueWrapper").apply { isAccessible = true }.get(DeviceQueueHandler)
        val executor = wrapper.javaClass.getDeclaredField("executorService").apply { isAccessible = true }.get(wrapper) as ThreadPoolExecutor
        // The queue counts as idle only when nothing is waiting and no task is running, checked on
        // the main thread for up to 30 s.
        awaitOnMain(30_000, "headset queue idle") { executor.queue.isEmpty() && executor.activeCount == 0 }
    }

}
