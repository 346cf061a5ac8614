/*
 * Runs a full-screen flow after an accident is detected. It copies the accident type, accident id
 * and onboarding flag from intent extras into the view model and shows one fragment at a time in
 * R.id.fragment. Navigation events from the view model swap that fragment or leave for another
 * activity. The screen is woken and the keyguard dismissed in onCreate, and both are undone in
 * onDestroy. Back presses are ignored, and a new intent re-parses its extras and resets to the
 * detection screen.
 */
package com.weldetro.smartset.mvp.crash_detection.accident_detected

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ActivityAccidentDetectedBinding
import com.weldetro.smartset.extensions.disableScreenLock
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import com.weldetro.smartset.extensions.turnScreenOffAndKeyguardOn
import com.weldetro.smartset.extensions.turnScreenOnAndKeyguardOff
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments.AccidentDetectedFragment
import com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments.AccidentReportedFragment
import com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments.EmergencySentFragment
import com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments.SimulationTriggeredCDFragment
import com.weldetro.smartset.mvp.crash_detection.models.AccidentType
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.booleanExtra
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccidentDetectedActivity : AppCompatActivity() {

    /**
     * Koin keeps this view model across configuration changes, so extras parsed again after
     * recreation land on the same instance.
     */
    private val viewModel by viewModel<AccidentDetectedViewModel>()

    private val binding by lazy { ActivityAccidentDetectedBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setupViews, so the view model has its type and id before the first fragment
        // transaction is queued.
        parseArguments(intent?.extras)

        setContentView(binding.root)

        setupViews()

        handleNavigation()

        // Paired with turnScreenOffAndKeyguardOn in onDestroy.
        turnScreenOnAndKeyguardOff()
        disableScreenLock()
    }

    private fun parseArguments(bundle: Bundle?) {
        // valueOf throws IllegalArgumentException unless the string matches a constant name
        // exactly. A missing extra skips the call and keeps the view model's current type.
        bundle?.getString("ACCIDENT_DETECTED_TYPE")?.let {
            viewModel.setupAccidentType(AccidentType.valueOf(it))
        }

        bundle?.getString("ACCIDENT_ID")?.let { accidentId ->
            viewModel.setAccident(accidentId)
        }

        // Applied on every parse, unlike the type and id, which are set only when present. It
        // reads the activity's intent property rather than the bundle argument.
        viewModel.setFromOnboarding(intent.booleanExtra("FROM_ON_BOARDING"))
    }

    private fun setupViews() {
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()

        // A recreated activity keeps the screen its fragment manager restored.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) openAccidentDetected()
    }

    private fun openAccidentDetected() {
        replaceFragment(
            containerId = R.id.fragment,
            fragment = AccidentDetectedFragment(),
            tag = null,
        )
    }

    private fun replaceFragment(
        containerId: Int,
        fragment: Fragment,
        tag: String?,
    ) {
        // commitAllowingStateLoss lets a swap go through even after state was saved, for example
        // on an event arriving in the background. If the activity is later restored from that
        // saved state, the swap is lost.
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .commitAllowingStateLoss()
    }

    private fun handleNavigation() {
        onCreated {
            viewModel.navigation.collect {
                // Each event either swaps the fragment in place or leaves this activity.
                when (it) {
                    AccidentDetectedNavigation.AccidentReportScreen -> openReport()
                    // Also removes this activity's task from the recents list.
                    AccidentDetectedNavigation.Exit -> finishAndRemoveTask()
                    AccidentDetectedNavigation.SimulationTriggered -> openSimulationTriggered()
                    AccidentDetectedNavigation.EmergencyMessageSent -> openEmergencyMessageSentScreen()
                    AccidentDetectedNavigation.HomeScreen -> startHomeActivity()
                    AccidentDetectedNavigation.CrashDetection -> startCrashDetectionActivity()
                }
            }
        }
    }

    private fun openReport() {
        replaceFragment(
            containerId = R.id.fragment,
            fragment = AccidentReportedFragment(),
            tag = null,
        )
    }

    private fun openSimulationTriggered() {
        replaceFragment(
            containerId = R.id.fragment,
            fragment = SimulationTriggeredCDFragment(),
            tag = null,
        )
    }

    private fun openEmergencyMessageSentScreen() {
        replaceFragment(
            containerId = R.id.fragment,
            fragment = EmergencySentFragment(),
            tag = null,
        )
    }

    private fun startHomeActivity() {
        startActivity(
            Intent(this, HomeActivity::class.java).apply {
                putExtra("home_after_onboarding_extra", true)
            },
        )
        // Finishing after the start keeps this screen out of the back stack behind the home
        // screen.
        finish()
    }

    private fun startCrashDetectionActivity() {
        startActivity(
            Intent(this, CrashDetectionActivity::class.java),
        )
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        parseArguments(intent.extras)

        // Unlike setupViews, this runs unconditionally, so a new accident always returns to the
        // detection screen whatever fragment is showing.
        openAccidentDetected()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = Unit


    override fun onDestroy() {
        super.onDestroy()

        // Undoes the wake-up from onCreate. It runs on every destroy, including recreation after a
        // configuration change.
        turnScreenOffAndKeyguardOn()
    }

}

/**
 * Same text as the key parseArguments reads the accident id from.
 */
const val ACCIDENT_ID = "ACCIDENT_ID"
