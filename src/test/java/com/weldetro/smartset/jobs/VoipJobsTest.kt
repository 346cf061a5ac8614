/*
 * Journey tests of the VoIP intercom on a simulated backend and headset: onboarding, group lists
 * and live updates, creating with an image and sharing, renaming, rings by push, joining by QR
 * code or link, and the in-call controls. Most tests sign one rider in through the app's
 * registration repository and create other riders and groups straight through backend API calls.
 * They then drive screens by view key and check the result both on screen and in the backend's
 * answers. The token that sign-in stores in the app's credentials store is the state the helpers
 * share, read through the `token` property.
 */
package com.weldetro.smartset.jobs

import android.Manifest
import android.content.Intent
import android.os.Bundle
import com.pelrorel.voip.core.group.domain.IntercomType
import com.weldetro.smartset.domain.models.registration.SignInParam
import com.weldetro.smartset.domain.models.registration.TokenParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.CreateGroupActivity
import com.weldetro.smartset.mvp.intercom_new.screen.group_setup.CreateOrJoinIntercomGroupActivity
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.IntercomOnboardingActivity
import com.weldetro.smartset.mvp.intercom_new.screen.groups.view.ViewGroupsActivity
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.name.EditIntercomGroupNameActivity
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.intercom_new.screen.scan_qr.ScanQrCodeActivity
import com.weldetro.smartset.mvp.intercom_new.screen.scan_qr.ScanQrCodeViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.JoinIntercomGroupActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.app.Activity
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.weldetro.smartset.mvp.intercom_new.component.members.in_call.MemberListAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.incoming_call.IncomingCallActivity
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import java.io.ByteArrayOutputStream
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import com.bumptech.glide.Glide
import android.app.Notification
import android.app.NotificationManager
import com.weldetro.hosts.push.PushDelivery
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import com.pelrorel.voip.core.group.usecase.edit.EditGroupUseCase
import io.livekit.android.events.DisconnectReason
import io.livekit.android.room.LocalRoomServer

class VoipJobsTest : HeadsetJobTest() {

    @Before
    fun online() {
        // Glide is process-wide: an earlier test's instance would keep serving this test's app.
        Glide.tearDown()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network is given the internet capability so the app's connectivity checks see
        // the phone as online before any request.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }


    /** An account on the backend, signed in on this phone through the app's registration repository. */
    private fun signIn(email: String) = runBlocking {
        // Only the sign-up goes straight to the backend. The sign-in, the token and the user info
        // go through the app's repository, so the credentials it stores are those a real sign-in
        // leaves.
        api("POST", "signup", """{"email":"$email","first_name":"Ada","last_name":"Rider","country":"GB"}""")
        val registration = GlobalContext.get().get<RegistrationRepository>()
        // The push token sent here is "push-" plus the email, the same value the ring test
        // registers on its push delivery.
        registration.signIn(SignInParam(email, "en", "push-$email"))
        backend.follow(email)
        registration.getToken(TokenParam(email))
        registration.getUserInfo()
    }

    private fun open(cls: Class<*>, extras: Bundle = Bundle()) {
        screen.open(Intent(app, cls).putExtras(extras))
        // Half a second of pumping lets the opened screen draw and start its first loads before
        // the test looks for views.
        screen.pump(500)
    }

    /** The signed-in user's token as sign-in left it in the app's credentials store. */
    private val token get() = GlobalContext.get().get<UserCredentialsProvider>().provideUserAuthAccessToken()

    /**
     * The groups the backend lists for the holder of `token`, as a JSON array. Tests read index 0
     * only where that rider belongs to a single group.
     */
    private fun groupsOf(token: String) = JSONArray(api("GET", "intercom-groups/groups", null, token))

    /** Clicks a view whose click starts an outside app (share sheet, gallery): returns that intent. */
    private fun clickOutward(key: String): Intent {
        screen.find(key)!!.performClick()
        // Idling the main looper runs whatever the click posted, so the start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The intent is read from the current activity's queue. The same entry is also popped from
        // the application's queue so that it does not linger for later checks.
        return shadowOf(screen.current).nextStartedActivity.also { shadowOf(app).nextStartedActivity }
    }

    @Test
    fun j47OnboardingLeadsThroughPermissionsToCreateOrJoin() {
        signIn("ada@example.com")
        // All four permissions are held before the onboarding opens, so its pages run without a
        // system request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT)
        open(IntercomOnboardingActivity::class.java, Bundle().apply { putSerializable("INTERCOM_TYPE", IntercomType.VOIP) })
        // Three presses of `next_button` lead from the first onboarding page to the create-or-join
        // choice.
        click("next_button")
        click("next_button")
        click("next_button")
        assertOn<CreateOrJoinIntercomGroupActivity>()
        click("create_new_group_btn")
        assertOn<CreateGroupActivity>()
    }

    /** Another rider's account and token, signed in elsewhere (straight against the backend). */
    private fun otherRider(email: String): String {
        // Unlike `signIn`, this never touches the app. The account exists only on the backend, and
        // the returned `user_token` serves as a bearer in later `api` calls.
        api("POST", "signup", """{"email":"$email","first_name":"Bo","last_name":"Rider","country":"GB"}""")
        backend.follow(email)
        return JSONObject(api("POST", "get_token", """{"email":"$email"}""")).getString("user_token")
    }

    private fun newGroup(name: String, token: String) =
        JSONObject(api("POST", "intercom-groups/groups", """{"name":"$name","group_type":"VOIP"}""", token)).getString("id")

    @Test
    fun j48GroupsAreListedAndFollowLiveUpdates() {
        signIn("ada@example.com")
        val bo = otherRider("bo@example.com")
        val group = newGroup("Sunday ride", bo)
        // The signed-in rider joins the other rider's group and also owns a new one, so the list
        // has to show both a joined group and an owned group.
        api("PUT", "intercom-groups/groups/$group/join", "{}", token)
        newGroup("Night ride", token)
        // Refreshing the data source before the screen opens fills the list the screen observes,
        // so both names can be found on the first load.
        runBlocking { GlobalContext.get().get<UserGroupsDataSource>().refresh() }
        // The `GroupList` entry point sends the container screen on to the groups list, which is
        // asserted next.
        open(IntercomNewActivity::class.java, Bundle().apply { putParcelable("ARG_ENTRY_POINT", EntryPointArg.GroupList(IntercomType.VOIP)) })
        screen.pump(1000)
        assertOn<ViewGroupsActivity>()
        assertEquals(true, screen.find("Sunday ride") != null && screen.find("Night ride") != null)

        // The rename is made by the other rider, outside the app. Within 1.5 seconds of pumping
        // the new name must appear with no user action, and that is the live update under test.
        api("PATCH", "intercom-groups/groups/$group", """{"name":"Monday ride"}""", bo)
        screen.pump(1500)
        assertEquals(true, screen.find("Monday ride") != null)
    }

    @Test
    fun j49AGroupIsCreatedWithNameAndImageAndSharedByLinkAndQr() {
        nameNewVoipGroup("Sunday ride")
        // The form has created the group on the backend. Index 0 is the only entry, since the
        // rider is in no other group.
        val group = groupsOf(token).getJSONObject(0)
        assertEquals("Sunday ride", group.getString("name"))

        // The image comes from the gallery through the photo sheet.
        click("button_add_image")
        // The photo sheet is a child fragment, tagged "ModalBottomSheet", of the screen's single
        // top-level fragment.
        val sheet = (screen.current as FragmentActivity).supportFragmentManager.fragments.single().childFragmentManager
            .findFragmentByTag("ModalBottomSheet")!!
        val photo = galleryPhoto()
        sheet.requireView().findViewById<View>(R.id.button_choose_from_gallery).performClick()
        // The gallery is opened for a result. The test reads that request, checks that it is a
        // `GET_CONTENT` intent, pops the matching application entry, and answers with the PNG's
        // file URI.
        val pick = shadowOf(screen.current).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen.current).nextStartedActivity.action)
        shadowOf(app).nextStartedActivity
        shadowOf(screen.current).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        screen.pump(300)
        click("button_next")
        screen.pump(1000)
        // The backend's `image_url` must end in ".jpg" even though the picked file is a PNG.
        assertEquals(true, groupsOf(token).getJSONObject(0).optString("image_url").endsWith(".jpg"))

        val share = clickOutward("button_share_link")
        // The share sheet's text must contain the invitation URL the backend reported for the
        // group before the image step.
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(group.getString("invitation_url")))
        click("button_show_qr")
        click("button_complete")
    }

    /** The screen turns while the photo sheet is open: the photo picked then is still the group's image. */
    @Test
    fun j49AnImagePickedAfterTheScreenTurnsIsUploaded() {
        nameNewVoipGroup("Sunday ride")
        click("button_add_image")
        // Recreating the top activity while the sheet is open rebuilds the screen and its
        // fragments. The sheet found below is therefore the restored one, and its pick must still
        // reach the group.
        screen.activities.last().recreate()
        screen.pump(500)
        val photo = galleryPhoto()
        val sheet = (screen.current as FragmentActivity).supportFragmentManager.fragments.single().childFragmentManager
            .findFragmentByTag("ModalBottomSheet")!!
        sheet.requireView().findViewById<View>(R.id.button_choose_from_gallery).performClick()
        val pick = shadowOf(screen.current).nextStartedActivityForResult
        shadowOf(screen.current).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        screen.pump(300)
        click("button_next")
        screen.pump(1000)
        assertEquals(true, groupsOf(token).getJSONObject(0).optString("image_url").endsWith(".jpg"))
    }

    /** Ada, signed in, names a new VoIP group and goes on to its image step. */
    private fun nameNewVoipGroup(name: String) {
        signIn("ada@example.com")
        // The `ARG_GROUP_TYPE` extra of VOIP decides which kind of group the form creates.
        open(CreateGroupActivity::class.java, Bundle().apply { putSerializable("ARG_GROUP_TYPE", IntercomType.VOIP) })
        // The field shows its hint until a tap opens its edit text.
        screen.tap(screen.find("groupNameInput")!!)
        screen.pump(300)
        // The name goes into the edit text that the tap above revealed.
        type("edit_text", name)
        click("button_next")
        screen.pump(1000)
    }

    private fun galleryPhoto() = File(app.cacheDir, "photo.png").apply {
        // A 64 by 64 ARGB bitmap is compressed to PNG at quality 100. Each call rewrites the same
        // cache file.
        outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun j51AGroupIsRenamedFromItsSettings() {
        signIn("ada@example.com")
        val group = newGroup("Sunday ride", token)
        runBlocking { GlobalContext.get().get<UserGroupsDataSource>().refresh() }
        // `GroupRef` carries the group's id, its current name and its type, the arguments the
        // rename screen opens with.
        open(EditIntercomGroupNameActivity::class.java, Bundle().apply { putParcelable("ARG_GROUP_REF", GroupRef(group, "Sunday ride", IntercomType.VOIP)) })
        type("edit_text", "Monday ride")
        click("button_next")
        screen.pump(1000)
        // The rename is confirmed through the backend, not the screen. Index 0 is the only group
        // the rider has.
        assertEquals("Monday ride", groupsOf(token).getJSONObject(0).getString("name"))
    }

    @Test
    fun j53ARingArrivesByPushAndIsDeclined() {
        signIn("ada@example.com")
        // The delivery's push token is the one `signIn` sent, so a push the backend addresses to
        // this rider reaches it.
        PushDelivery().apply { newToken("push-ada@example.com") }.attach(backend)
        val bo = otherRider("bo@example.com")
        val group = newGroup("Sunday ride", bo)
        api("PUT", "intercom-groups/groups/$group/join", "{}", token)
        // The rider's backend user id is what the ring request names as its one member.
        val ada = JSONObject(api("GET", "user", null, token)).getString("id")
        // The other rider, as a member of the group, sends a `VOIP_RING` to the signed-in rider
        // only.
        api("POST", "intercom-groups/groups/$group/notify", """{"notification_type":"VOIP_RING","members":[{"user":{"id":"$ada"}}]}""", bo)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the ring") { notifications.allNotifications.isNotEmpty() }
        // `single` fails if anything else was posted, so the ring must be the only notification at
        // this point.
        val ring = notifications.allNotifications.single()
        assertEquals("Sunday ride", ring.extras.getString(Notification.EXTRA_TITLE))

        // Decline opens the app's home screen, which ends the ringing (the home screen may post notifications of its own).
        screen.open(shadowOf(ring.actions.single { it.title.toString() == "Decline" }.actionIntent).savedIntent)
        // The wait is for this ring to be gone, not for an empty list, since the home screen may
        // post its own notifications.
        waitFor("the ringing to end") { ring !in notifications.allNotifications }
    }

    /** A second ring reaches the call screen while it is open: Join joins the group of the call it now shows. */
    @Test
    fun j53JoinOnTheCallScreenJoinsTheGroupOfTheLatestRing() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // `FLAG_ACTIVITY_SINGLE_TOP` makes the second ring reach the call screen that is already
        // open as a new intent, rather than stacking another screen.
        fun ring(group: String, name: String) = Intent(app, IncomingCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("TYPE_ARG", "incoming_call").putExtra("GROUP_ID_ARG", group).putExtra("CALLER_NAME_ARG", name)
        screen.open(ring("sunday", "Sunday ride"))
        screen.open(ring("night", "Night ride"))
        // `assertOn` returns the open call screen, and its shadow later yields the activity that
        // Join started.
        val call = assertOn<IncomingCallActivity>()
        assertEquals(true, screen.find("Night ride") != null)
        screen.find("button_join")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The entry point handed on must carry the second ring's group id, "night", not the first
        // one's.
        val join = shadowOf(call).nextStartedActivity.getParcelableExtra<EntryPointArg>("ARG_ENTRY_POINT")
        assertEquals("night", join?.groupId)
    }

    @Test
    fun j50AGroupIsJoinedByScanningItsInvitationQrCode() {
        signIn("ada@example.com")
        val bo = otherRider("bo@example.com")
        val group = newGroup("Sunday ride", bo)
        // The invitation URL is read as the group's owner sees it.
        val invitation = JSONObject(api("GET", "intercom-groups/groups/$group", null, bo)).getString("invitation_url")
        // A VoIP unit (Lazer VeloVox), connected.
        connectedHome { serial = "LR0001234567" }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
        open(CreateOrJoinIntercomGroupActivity::class.java, Bundle().apply { putSerializable("INTERCOM_TYPE", IntercomType.VOIP) })
        click("join_group_btn")
        // The camera's decoder hands the QR code's text to the scan screen's view model.
        val scan = assertOn<ScanQrCodeActivity>()
        scan.getViewModel<ScanQrCodeViewModel>().handleQrCodeFound(invitation)
        // Join is clicked only once it is enabled, since a click on a disabled view does nothing.
        waitFor("the group's join screen") { screen.current is JoinIntercomGroupActivity && screen.find("join_group")?.isEnabled == true }
        // The title formats the group's name into `dmcBoostJoinGroupTitle`, so finding it shows
        // that the right group loaded.
        assertEquals(true, screen.find(app.getString(R.string.dmcBoostJoinGroupTitle, "Sunday ride")) != null)
        click("join_group")
        // Membership is checked on the backend by looking for the group's id among the rider's
        // groups. The list is fetched again for each index checked.
        waitFor("Ada in the group") { (0 until groupsOf(token).length()).any { groupsOf(token).getJSONObject(it).getString("id") == group } }
        waitFor("the group screen") { screen.current is IntercomNewActivity }
    }

    @Test
    fun j50ADeepLinkToAnotherRidersGroupOpensItsJoinScreen() {
        signIn("ada@example.com")
        val group = newGroup("Sunday ride", otherRider("bo@example.com"))
        connectedHome { serial = "LR0001234567" }
        screen.open(Intent(Intent.ACTION_VIEW, Uri.parse("smartset://join?joinGroup=$group"), app, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        waitFor("the group's join screen") { screen.current is JoinIntercomGroupActivity }
        assertEquals(true, screen.find(app.getString(R.string.dmcBoostJoinGroupTitle, "Sunday ride")) != null)
    }

    /** Opened again, the join screen shows the group's picture (then in the image cache), not the placeholder. */
    @Test
    fun j50TheJoinScreenShowsTheGroupsPictureWhenOpenedAgain() {
        signIn("ada@example.com")
        val bo = otherRider("bo@example.com")
        val group = newGroup("Sunday ride", bo)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The owner uploads a 64 by 64 PNG to the group's icon endpoint with OkHttp, sending the
        // backend's API key, an android client id and the owner's bearer token. The response is
        // only closed.
        OkHttpClient().newCall(Request.Builder().url(backend.url + "api/intercom-groups/groups/$group/icon").header("X-API-KEY", backend.apiKey).header("X-CLIENT-ID", "android")
            .header("Authorization", "Bearer $bo").post(png.toRequestBody("image/png".toMediaType())).build()).execute().close()
        connectedHome { serial = "LR0001234567" }
        // The picture counts as shown when the image view holds a drawable not created from the
        // placeholder resource. A missing view or drawable counts as not shown.
        val picture = { (screen.find("group_image") as? ImageView)?.drawable?.let { shadowOf(it).createdFromResId != R.drawable.ic_intercom_cellular_voip } == true }
        // The link is opened twice, each pass allowing five seconds. The second pass is the case
        // under test, where the image comes from the cache.
        repeat(2) {
            screen.open(Intent(Intent.ACTION_VIEW, Uri.parse("smartset://join?joinGroup=$group"), app, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
            waitFor("the group's picture", 5_000) { screen.current is JoinIntercomGroupActivity && picture() }
        }
    }

    /** A bridge row whose connection is under way says so. */
    @Test
    fun j52ABridgeBeingConnectedShowsConnecting() {
        // A row is built and bound by hand, with no list or screen around it. View type 0 is
        // passed.
        val row = MemberListAdapter(app) {}.onCreateViewHolder(FrameLayout(app), 0)
        // A bridge member that is still loading must show the connecting text in its state view.
        row.bind(MemberInfo("bridge", "Channel A", isBridge = true, isLoading = true))
        assertEquals(app.getString(R.string.dmcBoostBridgeConnecting), row.itemView.findViewById<TextView>(R.id.member_state).text.toString())
    }

    /** A member row shows every change that reached it before it was drawn again, not only the first. */
    @Test
    fun j52AMemberRowShowsEveryChangeThatArrivedBeforeItWasRedrawn() {
        val adapter = MemberListAdapter(app) {}
        adapter.submitList(listOf(MemberInfo("bo", "Bo", isInCall = true)))
        val row = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(row, 0)
        // One bind brings two payloads, a mute change and then a name change. The name from the
        // second bundle being shown proves the row applied both, not just the first.
        adapter.onBindViewHolder(row, 0, mutableListOf(Bundle().apply { putBoolean("isMuted", true) }, Bundle().apply { putString("name", "Bo Rider") }))
        assertEquals("Bo Rider", row.itemView.findViewById<TextView>(R.id.view_participant_name).text.toString())
    }

    @Test
    fun j52JoinCallOnAGroupJoinedByLinkCallsThatGroup() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
        connectedHome { serial = "LR0001234567" }
        signIn("ada@example.com")
        val ada = JSONObject(api("GET", "user", null, token)).getString("id")
        // The rider's own group is the unit's selected one.
        val own = newGroup("Sunday loop", token)
        // Selecting the rider's own group for the unit makes it the group a wrongly routed call
        // would go to.
        runBlocking { GlobalContext.get().get<EditGroupUseCase>().execute(own, null, true, true, unit.serial, own) }
        val group = newGroup("Ridge riders", otherRider("bo@example.com"))
        screen.open(Intent(Intent.ACTION_VIEW, Uri.parse("smartset://join?joinGroup=$group"), app, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        waitFor("the group's join screen") { screen.current is JoinIntercomGroupActivity && screen.find("join_group")?.isEnabled == true }
        click("join_group")
        // The wait needs the joined group's name and a Join call button on the group screen before
        // the button is clicked.
        waitFor("the group's screen") { screen.current is IntercomNewActivity && screen.find("Ridge riders") != null && screen.find("button_join_call") != null }
        click("button_join_call")
        // The call must land in the room of the group joined by link, with this rider alone in it.
        waitFor("Ada in Ridge riders' room") { LocalRoomServer.participants(group) == listOf(ada) }
        // The selected group's room must stay empty, showing that the call did not go to the
        // unit's group.
        assertEquals(emptyList<String>(), LocalRoomServer.participants(own))
    }

    /** With no headset ever connected on this phone, Join call asks for the unit instead of failing. */
    @Test
    fun j52JoinCallWithNoHeadsetEverConnectedAsksForTheUnit() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
        signIn("ada@example.com")
        val group = newGroup("Sunday ride", token)
        runBlocking { GlobalContext.get().get<UserGroupsDataSource>().refresh() }
        // The `ViewGroup` entry point opens the group screen straight on the given group.
        open(IntercomNewActivity::class.java, Bundle().apply { putParcelable("ARG_ENTRY_POINT", EntryPointArg.ViewGroup(IntercomType.VOIP, group)) })
        waitFor("the group's screen") { screen.find("Sunday ride") != null && screen.find("button_join_call") != null }
        click("button_join_call")
        // No unit is connected in this test, so the dialog holding `button_got_it` is the expected
        // outcome of Join call.
        waitFor("the unit-required dialog") { screen.find("button_got_it") != null }
    }

    /** The microphone refused for good: Join call offers the app's settings in a dialog that says why. */
    @Test
    fun j52JoinCallWithTheMicrophoneRefusedOffersTheSettings() {
        // `RECORD_AUDIO` is left out of the granted set, so Join call has to ask for the
        // microphone.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
        connectedHome { serial = "LR0001234567" }
        signIn("ada@example.com")
        val group = newGroup("Sunday ride", token)
        runBlocking { GlobalContext.get().get<EditGroupUseCase>().execute(group, null, true, true, unit.serial, group) }
        waitFor("the group selected for the unit") {
            val groups = GlobalContext.get().get<UserGroupsDataSource>()
            // Each poll refreshes the groups and reads the first VoIP group the data source emits,
            // until that group is the one just selected for the unit.
            runBlocking { groups.refresh(); groups.observeVoipGroup().first()?.id == group }
        }
        open(IntercomNewActivity::class.java, Bundle().apply { putParcelable("ARG_ENTRY_POINT", EntryPointArg.ViewGroup(IntercomType.VOIP, group)) })
        waitFor("the group's screen") { screen.find("Sunday ride") != null && screen.find("button_join_call") != null }
        click("button_join_call")
        // The screen's last permission request is answered by calling its result handler with
        // every requested permission denied.
        val asked = shadowOf(screen.current).lastRequestedPermission
        screen.current!!.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        waitFor("the settings alert") { screen.find("button_go_to_settings") != null && screen.find(app.getString(R.string.voip_permission_missed_message)) != null }
    }

    @Test
    fun j52AHeadsetStartJoinsTheGroupCallWhichMutesRingsReconnectsAndLeaves() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
        connectedHome { serial = "LR0001234567" }
        signIn("ada@example.com")
        val ada = JSONObject(api("GET", "user", null, token)).getString("id")
        val bo = otherRider("bo@example.com")
        // The other rider stores a push token so that ringing them produces a push to "push-bo".
        api("PATCH", "user", """{"store_push_token":{"token_id":"push-bo"}}""", bo)
        val rings = mutableListOf<String>()
        // Every push is recorded as its recipient token and its data type. The list's lock is
        // taken here and again in the check below.
        backend.push = { to, data -> synchronized(rings) { rings += "$to ${data["type"]}" } }
        val group = newGroup("Sunday ride", token)
        api("PUT", "intercom-groups/groups/$group/join", "{}", bo)
        // The group becomes the unit's active one (as choosing it in the list does: a VoIP group is its own
        // remote id, so the edit doesn't depend on the list having loaded), and its screen opens.
        runBlocking { GlobalContext.get().get<EditGroupUseCase>().execute(group, null, true, true, unit.serial, group) }
        waitFor("the group selected for the unit") {
            val groups = GlobalContext.get().get<UserGroupsDataSource>()
            runBlocking { groups.refresh(); groups.observeVoipGroup().first()?.id == group }
        }
        open(IntercomNewActivity::class.java, Bundle().apply { putParcelable("ARG_ENTRY_POINT", EntryPointArg.ViewGroup(IntercomType.VOIP, group)) })

        unit.pressVoip(start = true)
        waitFor("Ada in the room") {
            // The rider presses again when the group had not reached the call manager yet ("no groups").
            if (unit.voipAcks.lastOrNull() == 0) unit.voipAcks.clear().also { unit.pressVoip(start = true) }
            // Ack 1 pairs with the rider being in the room, and ack 2 later pairs with the room
            // being empty.
            LocalRoomServer.participants(group) == listOf(ada) && unit.voipAcks.lastOrNull() == 1
        }
        // A speaker is a participant who is heard. Muting from the unit must empty this list, and
        // unmuting must bring the rider back.
        assertEquals(listOf(ada), LocalRoomServer.speakers(group))

        unit.pressMute(muted = true)
        waitFor("Ada muted in the room") { LocalRoomServer.speakers(group).isEmpty() }
        unit.pressMute(muted = false)
        waitFor("Ada heard again") { LocalRoomServer.speakers(group) == listOf(ada) }

        click("button_call_inactive_members")
        // Calling inactive members must ring only the other rider, by the stored token, with type
        // `VOIP_RING`.
        waitFor("the ring") { synchronized(rings) { rings == listOf("push-bo VOIP_RING") } }

        // The room drops Ada; the app connects again.
        LocalRoomServer.disconnect(group, ada, DisconnectReason.UNKNOWN_REASON)
        waitFor("Ada back in the room") { LocalRoomServer.participants(group) == listOf(ada) }

        // Stopping from the unit must take the rider out of the room and produce ack 2.
        unit.pressVoip(start = false)
        waitFor("Ada out of the room") { LocalRoomServer.participants(group).isEmpty() && unit.voipAcks.lastOrNull() == 2 }
    }
}
