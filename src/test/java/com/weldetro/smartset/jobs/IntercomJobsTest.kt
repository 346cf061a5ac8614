/*
 * Drives the intercom, quick-access and headset-language screens against a simulated unit, and
 * checks each action both on the unit's own state and on screen. connect sets up the unit, starts
 * the app's Device layer directly rather than through the home screen, and steps the main looper
 * until CONNECTED. Each test then opens its screen with an Intent and presses views through the
 * screen helpers. await polls with 100 ms pumps and fails after 10 s, printing the screen and the
 * unit's event codes. The After step stops the device service and then closes the headset.
 */
package com.weldetro.smartset.jobs

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.headset.sim.Caip64Unit
import com.weldetro.headset.sim.Caip9Unit
import com.weldetro.headset.sim.MainLooperSync.awaitOnMain
import com.weldetro.headset.sim.SimulatedHeadset
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.INTERCOM_MODE_KEY
import com.weldetro.smartset.mvp.intercom.IntercomActivity
import com.weldetro.smartset.mvp.intercom.IntercomMode
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity
import com.weldetro.smartset.mvp.settings.language.SettingsHeadsetLanguageActivity
import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tests run on a 480 by 1600 dp screen; the row helpers search only the views currently in the
 * hierarchy.
 */
@Config(qualifiers = "w480dp-h1600dp")
class IntercomJobsTest : JobTest() {

    private lateinit var headset: SimulatedHeadset
    private lateinit var unit: Caip64Unit
    private lateinit var unit9: Caip9Unit
    /**
     * The label is built from the same string resource as the row titles, filled with the channel
     * letter. As a getter, it reads the resource at each use.
     */
    private val riderA get() = String.format(app.getString(R.string.bluetoothIntercomPairedRidersRider), "A")
    private val riderB get() = String.format(app.getString(R.string.bluetoothIntercomPairedRidersRider), "B")

    /** Connects a CAIP64 unit (in the state [setUp] gives it) over BLE, or with [caip9] a CAIP9 unit over RFCOMM only. */
    private fun connect(caip9: Boolean = false, setUp: Caip64Unit.() -> Unit = {}) {
        // This class extends JobTest, not the headset base class, so connect clears sticky events
        // itself before a new connection.
        EventBus.getDefault().removeAllStickyEvents()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        if (caip9) {
            headset = SimulatedHeadset().installOnPhone().startRfcommPeer()
            unit9 = Caip9Unit(headset).attach()
        } else {
            headset = SimulatedHeadset().installOnPhone().startBlePeripheral().startRfcommPeer()
            // BLE runs and RFCOMM is refused, so the CAIP64 unit is reached over BLE.
            headset.refuseRfcomm()
            unit = Caip64Unit(headset).attach().apply(setUp)
        }
        // This starts the device layer without opening the home screen; no activity exists until a
        // test opens one.
        Device.initDevice(app)
        // The simulated clock advances 50 ms per poll for CAIP9 and 20 ms for CAIP64.
        awaitOnMain(20_000, "CONNECTED", clockStepMs = if (caip9) 50 else 20) {
            Device.connectionService.connectionState == ConnectionState.CONNECTED
        }
        // Five more seconds of main-looper time run the work posted after CONNECTED before any
        // screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    @After
    fun disconnectHeadset() {
        // The service stops first, then the headset closes if a test created one.
        Device.stopService()
        if (::headset.isInitialized) headset.close()
    }

    private fun openIntercom(mode: IntercomMode) {
        screen.open(Intent(app, IntercomActivity::class.java).putExtra(INTERCOM_MODE_KEY, mode))
        // The pump gives the newly opened screen a second to load before the test looks at it.
        screen.pump(1000)
    }

    /** Waits (10 s at most) until the unit's state (or the screen) shows the answer. */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) {
                screen.printScreen()
                // unit.events is printed in hex. It is blank in the CAIP9 test, which sets only
                // unit9 and leaves unit uninitialised.
                throw AssertionError("timed out waiting for $what; unit events ${if (::unit.isInitialized) unit.events.map(Integer::toHexString) else ""}")
            }
            screen.pump(100)
        }
    }

    private fun rowOf(name: String): View =
        screen.views().first { screen.idName(it) == "phone_list_item_parent_layout" && it.findViewById<android.widget.TextView>(R.id.paired_channel_name)?.text?.toString() == name }

    private fun pairRider(rider: String) {
        // The rider is set before the click, so it is waiting when the pairing starts. The newest
        // dialog fragment is then searched for the headset option; the null-safe chain does
        // nothing if the option is absent, leaving the failure to the caller's await.
        unit.riderInPairing = rider
        click("unpaired_bluetooth_channel_pair_btn")
        (screen.current as AppCompatActivity).supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>().lastOrNull()
            ?.dialog?.findViewById<View>(R.id.pair_bluetooth_riders_cardo_headset)?.performClick()
        screen.pump(500)
    }

    /** Opens the row's menu (kebab icon) and picks "rename" in the popup it shows. */
    private fun renameFromRowMenu(row: View) {
        row.findViewById<View>(R.id.paired_channel_kebap_icon).performClick()
        val holder = (row.parent as RecyclerView).getChildViewHolder(row)
        // The popup is read from the view holder's private mPopupMenu field by reflection. Its
        // rename item is fired directly, without showing the menu.
        val popup = holder.javaClass.getDeclaredField("mPopupMenu").apply { isAccessible = true }.get(holder) as PopupMenu
        popup.menu.performIdentifierAction(R.id.rename_rider, 0)
        screen.pump(300)
    }

    private fun clickDialog(action: DialogAction) {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(action).performClick()
        screen.pump(500)
    }

    @Test
    fun bluetoothIntercomPairsCallsConferencesRenamesAndResetsChannels() {
        connect()
        openIntercom(IntercomMode.BLUETOOTH)

        pairRider("Dana")
        // Riders fill channel slots in order: the first paired goes to slot 1, shown as Rider A,
        // and the second to slot 2, Rider B.
        await("rider paired on A") { unit.riders[1] == "Dana" && riderA in screen.texts() }
        pairRider("Eli")
        await("rider paired on B") { unit.riders[2] == "Eli" && riderB in screen.texts() }

        // A click on a row starts a call on its channel and a second click ends it. activeChannels
        // must be exactly {1}, then empty.
        rowOf(riderA).performClick()
        await("call on A") { unit.activeChannels == setOf(1) }
        rowOf(riderA).performClick()
        await("call on A ended") { unit.activeChannels.isEmpty() }

        rowOf(riderA).performLongClick()
        rowOf(riderB).performLongClick()
        // A long click on each row must leave channels 1 and 2 active, with event 0x225C in the
        // unit's log.
        await("conference") { 0x225C in unit.events && unit.activeChannels == setOf(1, 2) }
        // The set is cleared by hand so the later checks do not see the conference's channels.
        unit.activeChannels.clear()
        // Before the conference the unit drops the phone's link, and the app connects again.
        awaitOnMain(30_000, "CONNECTED after the conference", clockStepMs = 20) {
            // Two GATT connections means the one from connect plus the one made after the drop.
            // The intercom screen is then opened anew.
            headset.gattConnections.get() == 2 && Device.connectionService.connectionState == ConnectionState.CONNECTED
        }
        openIntercom(IntercomMode.BLUETOOTH)

        val rowB = rowOf(riderB)
        renameFromRowMenu(rowB)
        // The name is typed into the row's own EditText and saved from the same row, so rowB is
        // held rather than looked up again.
        rowB.findViewById<EditText>(R.id.paired_channel_name).setText("Eli's bike")
        rowB.findViewById<View>(R.id.paired_channel_rename_save_button).performClick()
        screen.pump(300)
        assertTrue(screen.texts().toString(), "Eli's bike" in screen.texts())

        // The toolbar's right icon opens the reset sheet, found by its fragment tag.
        click("material_design_toolbar_right_icon_container")
        (screen.current as AppCompatActivity).supportFragmentManager.findFragmentByTag("reset_sheet_dialog")!!
            .let { (it as DialogFragment).dialog!!.findViewById<View>(R.id.reset_all_channels_layout).performClick() }
        screen.pump(300)
        // This confirms the reset in the latest MaterialDialog.
        clickDialog(DialogAction.POSITIVE)
        await("channels reset") { unit.riders.isEmpty() && riderA !in screen.texts() }
        // After the reset, three pair buttons are shown: every listed slot is unpaired again.
        assertEquals(3, screen.views().count { screen.idName(it) == "unpaired_bluetooth_channel_pair_btn" })
    }

    @Test
    fun switchingBetweenMeshAndBluetoothIntercomReachesTheUnitUnlessTheFeatureIsLocked() {
        connect()
        // The test asks for the mode opposite to the unit's current one: when DMC is on, it opens
        // Bluetooth mode.
        val toBluetooth = Device.deviceConfigsService.isDMCModeEnabled
        openIntercom(if (toBluetooth) IntercomMode.BLUETOOTH else IntercomMode.DMC)
        await("mode switched on the unit") {
            // A received frame whose first byte is 0x10 must exist, and the app's DMC flag must
            // have flipped.
            headset.received.any { it[0] == 0x10.toByte() } && Device.deviceConfigsService.isDMCModeEnabled != toBluetooth
        }
        screen.close()
        screen.activities.clear()
        // The screen, the activity list and the captured frames are cleared, so the second part
        // starts with no frames left from the first.
        headset.received.clear()

        // A Packtalk Custom without the paid Bluetooth intercom feature stays in mesh mode.
        Device.stopService()
        // The serial is changed while the service is stopped, so the reconnection reports the new
        // one.
        unit.serial = "PC0001234567"
        Device.initDevice(app)
        awaitOnMain(20_000, "CONNECTED again", clockStepMs = 20) {
            // The wait also requires mesh mode, because the checks below expect the unit to stay
            // in it.
            Device.connectionService.connectionState == ConnectionState.CONNECTED && Device.deviceConfigsService.isDMCModeEnabled
        }
        openIntercom(IntercomMode.BLUETOOTH)
        screen.pump(2000)
        // No frame starting with 0x10 reached the headset, so no switch was sent.
        assertTrue(headset.received.none { it[0] == 0x10.toByte() })
        assertTrue(Device.deviceConfigsService.isDMCModeEnabled)
    }

    /** The dialog fragment the current screen shows under [tag]. */
    private fun dialogView(tag: String, id: Int): View =
        ((screen.current as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment)
            .dialog!!.findViewById(id)

    @Test
    fun meshGroupIsCreatedAsMasterRidersJoinAndItIsDeleted() {
        connect()
        openIntercom(IntercomMode.DMC)
        await("mesh mode, no groups") { Device.deviceConfigsService.isDMCModeEnabled && screen.find("bt_start_grouping") != null }
        click("bt_start_grouping")
        (ShadowDialog.getLatestDialog() as MaterialDialog).inputEditText!!.setText("Ridge Riders")
        clickDialog(DialogAction.POSITIVE)
        // A groupRole of 2 is the value the test expects once the app starts pairing as master.
        await("master pairing on the unit") { unit.groupRole == 2 }
        await("pairing dialog") { (screen.current as AppCompatActivity).supportFragmentManager.findFragmentByTag("dmc-pairing-dialog") != null }

        // A rider joins while the pairing dialog is open; its finish button then ends the search.
        unit.riderJoins("Noa")
        screen.pump(500)
        dialogView("dmc-pairing-dialog", R.id.searching_for_group_dialog_finish_button).performClick()
        await("group formed with the rider") {
            unit.groupMask != 0 && Device.dmcService.hasActiveDMCGroup && Device.dmcService.riderList.any { it.name == "Noa" }
        }
        // Two units means this one plus the rider that joined.
        assertEquals(2, unit.groupUnits)
        // The test waits until the list button is both shown and enabled before clicking it.
        await("the active group's list button") { screen.find("material_design_toolbar_right_icon_container")?.let { it.isShown && it.isEnabled } == true }

        click("material_design_toolbar_right_icon_container")
        await("group listed") { "Ridge Riders" in screen.texts() && screen.views().any { screen.idName(it) == "item_intercom_group_layout_leave_btn" } }
        screen.views().first { screen.idName(it) == "item_intercom_group_layout_leave_btn" }.performClick()
        screen.pump(300)
        clickDialog(DialogAction.POSITIVE)
        // Deletion must clear the unit's mask and role and the app's active-group flag together.
        await("group deleted on the unit") { unit.groupMask == 0 && unit.groupRole == 0 && !Device.dmcService.hasActiveDMCGroup }
        await("no groups left") { screen.find("bt_start_grouping") != null }
    }

    @Test
    fun meshGroupIsMutedBridgedAndChatsPrivatelyWithAChosenRider() {
        // The unit starts in mesh mode as master of a group, with two mesh riders and a paired
        // channel A. The numeric fields are used exactly as given.
        connect {
            meshMode = true
            groupRole = 2
            groupMask = 0x3CA1
            groupUnits = 3
            meshRiders += listOf("Noa", "Ari")
            riders[1] = "Dana"
            capabilities = 0x7F to 0xFF
        }
        openIntercom(IntercomMode.DMC)
        await("the active group") { Device.dmcService.hasActiveDMCGroup && screen.find("group_mute") != null }

        // Each wait checks both the unit and the app's DMC service, so a change on only one side
        // fails.
        tapInside("group_mute")
        await("group muted on the unit") { unit.groupMuted && Device.dmcService.dmcGroupStateService.dmcGroupState == DMCGroupState.MUTE }
        tapInside("group_bridge")
        await("group bridged to channel A") { unit.icBridge && Device.dmcService.dmcBridgeService.isDmcBridgeStateActive }

        await("a private-chat rider") { Device.dmcService.dmcUnicastService.unicastRider != null && screen.find("Ari") != null }
        var row = screen.find("Ari")!!
        // This climbs from the name text to the row directly under the RecyclerView, the view that
        // takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        // The unit must report the chat active with member 2, and the app must name the picked
        // rider.
        await("private chat with Ari") { unit.privateChatActive && unit.privateChatMember == 2 && Device.dmcService.dmcUnicastService.unicastRider?.name == "Ari" }
        // The same private button ends the chat; both sides must then show it inactive.
        tapInside("group_private")
        await("private chat ended") { !unit.privateChatActive && !Device.dmcService.dmcUnicastService.isUnicastStateActive }
    }

    @Test
    fun quickAccessPanelTurnsTheRadioOnInTheHeadset() {
        connect()
        screen.open(Intent(app, QuickAccessActivity::class.java))
        screen.pump(1000)
        // The panel is switched to radio first, then its play button is pressed.
        tapInside("fragment_quick_access_music_radio_switcher")
        tapInside("fragment_quick_access_fm_play_stop")
        // Both the unit's FM flag and event 0x2000 in its log are required.
        await("FM on in the unit") { unit.fmOn && 0x2000 in unit.events }
    }

    /** Taps the clickable layout inside the panel button [id]. */
    private fun tapInside(id: String) {
        val button = screen.find(id) ?: throw AssertionError("no $id: ${screen.texts()}")
        // tapInside presses the first view in the button's tree that has a click listener.
        screen.views(button).first { it.hasOnClickListeners() }.performClick()
        screen.pump(500)
    }

    @Test
    fun headsetLanguageChosenInSettingsIsSetOnTheUnit() {
        // Only the RFCOMM peer runs, so the unit connects as CAIP9, which the next line checks.
        connect(caip9 = true)
        assertEquals(CAIPType.CAIP9, Device.caipType)
        screen.open(Intent(app, SettingsHeadsetLanguageActivity::class.java))
        screen.pump(1000)
        (screen.find("Français") ?: throw AssertionError(screen.texts().toString())).let { it.parent as View }.performClick()
        // The check reads unit9, the CAIP9 unit, and expects its language field to be 0x28.
        await("French on the unit") { unit9.language == 0x28 }
    }
}
