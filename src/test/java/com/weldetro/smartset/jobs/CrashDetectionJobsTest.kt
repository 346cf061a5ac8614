package com.weldetro.smartset.jobs

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.view.View
import com.weldetro.hosts.push.PushDelivery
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
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CrashDetectionJobsTest : JobTest() {

    private val push by lazy { PushDelivery().also { it.attach(backend) } }
    private val credentials get() = GlobalContext.get().get<UserCredentialsProvider>()

    @After
    fun stopPush() = push.stop()

    /** A rider with an account, signed in through the app's own magic-link calls, whose phone has a push token. */
    private fun signIn(email: String = "rider@example.com") {
        val repository = GlobalContext.get().get<RegistrationRepository>()
        val signUp = runBlocking { repository.signUp(SignUpParam(email, "Dana", "Rider", "US", "en", false, pushToken = "")) }
        assertTrue("${(signUp as? Result.Failure<*>)?.data}", backend.follow(email))
        runBlocking {
            repository.getToken(TokenParam(email))
            repository.getUserInfo()
        }
        push.newToken("phone-token-1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(300)
    }

    /** The rider allows what the permission screen asks for in the system dialogs and settings. */
    private fun grantCrashDetectionPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS,
        )
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    private fun clickInDialog(id: String) {
        val dialog = ShadowDialog.getLatestDialog()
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
        assertTrue(screen.find("next_button")!!.isEnabled)
        click("next_button")
        if (screen.find("settings_button") != null) click("next_button")
        click("add_emergency_contact")
        assertOn<ChooseContactActivity>()
        typeContact("Alex Friend", "+1", "2015550123")
        assertOn<CrashDetectionOnboardingActivity>()
        // back on top, the screen is resumed as Android resumes it
        screen.activities.last().pause().resume()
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

        assertEquals(listOf("+12015550123"), credentials.provideEmergencyContacts().map { it.number })
        assertEquals(EmergencyContactStatus.PENDING, credentials.provideEmergencyContacts().single().status)
        assertTrue(backend.follow("+12015550123", approve = true))
        screen.pump(1000)
        assertEquals(EmergencyContactStatus.APPROVED, credentials.provideEmergencyContacts().single().status)
    }
}
