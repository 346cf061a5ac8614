/*
 * Unit checks of the registration view model's validation rules and sign-in error handling. Each
 * test uses the view model that the app's Koin graph provides, and Koin is stopped afterwards. The
 * sign-in test answers from a `MockWebServer` bound to loopback on the backend's default port, so
 * the app's request reaches it.
 */
package com.weldetro.smartset.mvp.registration

import android.os.Looper
import com.weldetro.backend.BackendServer
import com.weldetro.smartset.domain.base.Error
import com.weldetro.start.AndroidProcessRunner
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** The sign-up form's rules: email shape, accepted name shapes, and what each step needs. */
@RunWith(AndroidProcessRunner::class)
class RegistrationRulesTest {

    private val viewModel: RegistrationViewModel = GlobalContext.get().get()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun emailNeedsAnAddressShapeAndAnEndingOfTwoOrMoreLetters() {
        val verdicts = listOf("ann@ride.com", "ann@ride.c", "ann.ride.com", "").map(viewModel::isEmailValid)
        assertEquals(listOf(true, false, false, false), verdicts)
    }

    @Test
    fun namesAreLettersJoinedBySingleSpacesOrHyphens() {
        // "Zoë Li" passes, so letters outside ASCII count. A double space and digits fail, while a
        // trailing hyphen, as in "Ann-", is accepted.
        val verdicts = listOf("Ann", "Anne-Marie", "Zoë Li", "Ann  Li", "R2D2", "Ann-").map(viewModel.namePattern::matches)
        assertEquals(listOf(true, true, true, false, false, true), verdicts)
    }

    @Test
    fun firstStepNeedsEveryFieldAndTheSecondAlsoACountry() {
        viewModel.email = "ann@ride.com"
        viewModel.firstName = "Ann"
        assertEquals(false, viewModel.canSingUpFirstStep())
        viewModel.lastName = "Li"
        // With the last name set the first step opens, but the second stays closed because no
        // country is set.
        assertEquals(true to false, viewModel.canSingUpFirstStep() to viewModel.canSingUpSecondStep())
    }

    @Test
    fun anUnsuccessfulSignInAnswerIsShownAsAnError() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"success":false}"""))
        server.start(InetAddress.getByName("127.0.0.1"), BackendServer.DEFAULT_PORT)
        viewModel.email = "ann@ride.com"
        viewModel.signIn()
        // This polls at most 100 times, 20 ms apart, idling the main looper each time, until
        // `progress` reads false. That gives about two seconds at most.
        repeat(100) { if (viewModel.progress.value != false) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        server.shutdown()
        assertNull(viewModel.signInResponse.value)
        // A `{"success":false}` answer leaves no response value and surfaces as a `NetworkError`.
        assertTrue(viewModel.signInError.value is Error.NetworkError)
    }
}
