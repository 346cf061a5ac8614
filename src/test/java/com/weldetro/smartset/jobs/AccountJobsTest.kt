package com.weldetro.smartset.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.registration.CreateAccountActivity
import com.weldetro.smartset.mvp.registration.EmailValidationActivity
import com.weldetro.smartset.mvp.registration.welcome.WelcomeActivity
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import com.weldetro.smartset.mvp.settings.SettingsMainActivity
import com.weldetro.smartset.mvp.settings.user_profile.UserProfileActivity
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.NotifyMicMuteHandler
import com.weldetro.hosts.play.PlayServicesStandIn
import com.google.android.libraries.identity.googleid.GoogleAccountStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class AccountJobsTest : JobTest() {

    private val email = "rider@example.com"
    /**
     * This is fetched from Koin on every use rather than kept in a field.
     */
    private val credentials get() = GlobalContext.get().get<UserCredentialsProvider>()

    @Before
    fun resetEntry() {
        AuthorizationState.enterActivity = AuthorizationState.EnterActivity.START_APP_REGISTRATION
        // Device outlives the app between tests: its state starts as a new process has it, with no unit connected.
        Device.connectionService.connectionState = ConnectionState.CONNECTING
    }

    @After
    fun removeGoogleAccount() = GoogleAccountStandIn.signOut()

    private fun start() {
        // The pump gives the launch and its first screen 3 s of main-looper time.
        screen.launchApp()
        screen.pump(3000)
    }

    /** The app started again from the launcher after its task was gone. */
    private fun restart() {
        screen.close()
        // The activity list is cleared so later lookups and `assertOn` checks see only the new
        // task.
        screen.activities.clear()
        start()
    }

    /** Clicks the view of this id name or text in the dialog shown last. */
    private fun clickInDialog(key: String) {
        // `all` flattens the dialog's view tree depth first. The first view whose id name or
        // case-insensitive text equals `key` is clicked.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val views = all(ShadowDialog.getLatestDialog().window!!.decorView)
        views.first { screen.idName(it) == key || (it as? TextView)?.text?.toString().equals(key, ignoreCase = true) }.performClick()
        screen.pump(1000)
    }

    /** Types into the edit field inside a composite input view of this id name. */
    private fun typeIn(id: String, text: String) {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // The text goes into the first `EditText` found inside the view with this id name.
        all(screen.find(id)!!).filterIsInstance<EditText>().first().setText(text)
        screen.pump(100)
    }

    private fun signInByEmailLink() {
        start()
        click("button_sign_in")
        type("edit_email", email)
        click("button_sign_in")
        screen.pump(1000)
        assertOn<EmailValidationActivity>()
        // `follow` must report true for the email, and the 4 s pump lets the app finish signing in
        // afterwards.
        assertTrue(backend.follow(email))
        screen.pump(4000)
    }

    @Test
    fun signInByEmailMagicLinkThenSignOut() {
        backend.addUser(email, "Ann", "Rider", "DE")
        signInByEmailLink()
        // After signing in, a new user sees the privacy policy before reaching home.
        assertOn<PrivacyPolicyActivity>()
        click("accepting_btn")
        assertOn<HomeActivity>()
        val token = credentials.provideUserAuthAccessToken()
        // The backend maps the app's stored token back to this email.
        assertEquals(email, backend.signedIn(token))

        screen.open(Intent(app, UserProfileActivity::class.java))
        screen.pump(2000)
        assertTrue(screen.texts().toString(), screen.texts().contains("Ann Rider"))
        click("sign_out_button")
        // The confirm button is found by its string resource text.
        clickInDialog(app.getString(com.weldetro.smartset.R.string.settingsListSignOutPopupYes))
        screen.pump(2000)
        // Sign-out clears the stored token and ends the backend session, and a restart lands on
        // the welcome screen.
        assertEquals("", credentials.provideUserAuthAccessToken())
        assertNull(backend.signedIn(token))
        restart()
        assertOn<WelcomeActivity>()
    }

    @Test
    fun signedInRiderSeesTheirNameAndEmailInSettings() {
        backend.addUser(email, "Ann", "Rider", "DE")
        signInByEmailLink()
        click("accepting_btn")
        click("activity_home_settings_btn")
        assertOn<SettingsMainActivity>()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Ann Rider", email)))
    }

    @Test
    fun createAnAccountValidatesTheEmailAndSavesTheProfile() {
        backend.addUser("taken@example.com", "Old", "Rider")
        start()
        click("button_sign_up")
        assertOn<CreateAccountActivity>()
        type("edit_email", "taken@example.com")
        type("edit_first_name", "Ann")
        type("edit_last_name", "Rider")
        click("button_continue")
        screen.pump(1000)
        // Continuing with an email that is already registered leaves an error text on screen.
        assertTrue(screen.texts().toString(), screen.texts().contains(app.getString(com.weldetro.smartset.R.string.signUpFirstStepErrorRegisteredEmail)))

        // With a free email, the first continue goes to the next step, the second continue moves
        // on again, and sign-up sends the marketing choice.
        type("edit_email", email)
        click("button_continue")
        screen.pump(1000)
        click("button_continue")
        click("checkbox_marketing")
        click("button_sign_up")
        screen.pump(2000)
        assertOn<EmailValidationActivity>()
        assertTrue(backend.follow(email))
        screen.pump(4000)
        val user = backend.user(email)!!
        assertEquals("Ann", user.get("first_name").asString)
        // The box ticked during sign-up is stored as `marketing_approval` true.
        assertTrue(user.get("marketing_approval").asBoolean)
        assertTrue(credentials.provideUserAuthAccessToken().isNotEmpty())
    }

    @Test
    fun createAccountKeepsItsStepWhenTheScreenIsRecreated() {
        start()
        click("button_sign_up")
        type("edit_email", email)
        type("edit_first_name", "Ann")
        type("edit_last_name", "Rider")
        click("button_continue")
        screen.pump(1000)
        // The toolbar shows the step out of three. It survives `recreate()`, and going back
        // returns to step 1 of the same activity.
        assertEquals("2/3", (screen.find("toolbar_text_right") as TextView).text.toString())
        screen.activities.last().recreate()
        screen.pump(500)
        assertEquals("2/3", (screen.find("toolbar_text_right") as TextView).text.toString())
        screen.back()
        screen.pump(500)
        assertOn<CreateAccountActivity>()
        assertEquals("1/3", (screen.find("toolbar_text_right") as TextView).text.toString())
    }

    @Config(shadows = [PlayServicesStandIn::class])
    @Test
    fun googleSignInWithAPartialProfileOpensTheCreateAccountScreen() {
        // The Google token carries no last name, so the app signs in and stores the first name but
        // opens account creation to complete the profile.
        GoogleAccountStandIn.signInAs(backend.googleIdToken(email, "Ann", null))
        start()
        click("button_signin_google")
        screen.pump(2000)
        assertEquals(email, backend.signedIn(credentials.provideUserAuthAccessToken()))
        assertEquals("Ann", backend.user(email)!!.get("first_name").asString)
        assertOn<CreateAccountActivity>()
    }

    @Test
    fun skippedRegistrationComesBackAfterTheLaunchCounter() {
        NotifyMicMuteHandler.saveConfirmed(app) // the notice a unit of an earlier test may open over home
        start()
        click("button_skip")
        click("skip_button")
        screen.pump(1000)
        assertOn<PrivacyPolicyActivity>()
        click("accepting_btn")
        assertOn<HomeActivity>()
        // No unit has connected yet: a CAIP9 phone gets 10 launches, the skipping one counted, before the welcome screen returns.
        repeat(9) { restart(); assertOn<HomeActivity>() }
        // The first start and the nine restarts make ten launches, all ending on home. This
        // eleventh launch brings back the welcome screen.
        restart()
        assertOn<WelcomeActivity>()
    }

    @Test
    fun editTheProfileNameThenDeleteTheAccount() {
        backend.addUser(email, "Ann", "Rider", "DE")
        signInByEmailLink()
        click("accepting_btn")
        screen.open(Intent(app, UserProfileActivity::class.java))
        screen.pump(2000)
        click("btn_edit_profile")
        // The name field is a composite view, so typing goes into the `EditText` inside it.
        typeIn("et_name", "Anna")
        click("toolbar_action")
        screen.pump(2000)
        assertEquals("Anna", backend.user(email)!!.get("first_name").asString)

        click("btn_edit_profile")
        click("bt_delete_account")
        // The deletion is confirmed through the dialog view with id name "action_button". The
        // backend user is then gone and the stored token is empty.
        clickInDialog("action_button")
        screen.pump(2000)
        assertNull(backend.user(email))
        assertEquals("", credentials.provideUserAuthAccessToken())
    }
}
