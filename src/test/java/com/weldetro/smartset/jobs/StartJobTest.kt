package com.weldetro.smartset.jobs

import com.weldetro.smartset.mvp.registration.welcome.WelcomeActivity
import org.junit.Test

class StartJobTest : JobTest() {

    @Test
    fun newUserIsRoutedFromTheSplashToTheWelcomeScreen() {
        screen.launchApp()
        screen.pump(3000)
        assertOn<WelcomeActivity>()
    }
}
