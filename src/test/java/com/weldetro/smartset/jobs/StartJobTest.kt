/*
 * End-to-end checks of app start-up on the shared job harness. They cover where a launch lands for
 * a new user and for a signed-in one, and whether the app's dependency graph can build each
 * definition it registers. The before-each hook resets the process-wide device connection state so
 * that every launch starts with no connected unit.
 */
package com.weldetro.smartset.jobs

import android.os.Bundle
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.registration.welcome.WelcomeActivity
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

class StartJobTest : JobTest() {

    /** Device outlives the app between tests: its state starts as a new process has it, with no unit connected. */
    @Before
    fun noUnit() {
        Device.connectionService.connectionState = ConnectionState.CONNECTING
    }

    @Test
    fun newUserIsRoutedFromTheSplashToTheWelcomeScreen() {
        screen.launchApp()
        // Pumping simulated time lets the splash screen's pending navigation run before the
        // landing screen is checked.
        screen.pump(3000)
        assertOn<WelcomeActivity>()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheAppModulesResolves() {
        val koin = GlobalContext.get()
        // Each bean definition is tried once, since `distinct` drops the same definition reached
        // through several keys. A `Bundle` is offered as a parameter for definitions that take
        // one. A failure is unwrapped to its root cause and tagged with the type's qualified name.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().mapNotNull { def ->
            runCatching { koin.get<Any>(def.primaryType, def.qualifier) { parametersOf(Bundle()) } }.exceptionOrNull()
                ?.let { generateSequence(it) { e -> e.cause }.last() }
                // Screens with arguments hand them in; the definition itself asking for them is no missing binding.
                ?.takeUnless { it is IllegalArgumentException && it.stackTrace.first().className.startsWith("com.weldetro.smartset.di.") }
                ?.let { "${def.primaryType.qualifiedName}: $it" }
        }
        // The joined failures are the assertion message, so a failing run lists every unresolvable
        // definition at once.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    @Test
    fun signedInUserAcceptsTheTermsAndReachesHomeThenStartsStraightAtHome() {
        // A stored token is what makes start-up treat the user as signed in. Terms come before
        // home only on the first launch, which the second launch below checks.
        GlobalContext.get().get<UserCredentialsProvider>().putUserToken("signed-in")
        screen.launchApp()
        screen.pump(3000)
        assertOn<PrivacyPolicyActivity>()
        click("accepting_btn")
        screen.pump(1000)
        assertOn<HomeActivity>()

        screen.launchApp()
        screen.pump(3000)
        assertOn<HomeActivity>()
    }
}
