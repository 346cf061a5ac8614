/*
 * Shows the onboarding completion screen, marks onboarding finished in the activity-scoped view
 * model, then moves on automatically after a fixed delay. The delay starts when the view is
 * created. It is cancelled when the view is destroyed, so the view model is only told to open the
 * simulation while this screen's view still exists.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentCompleteCrashDetectionOnboardingBinding
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Delay in milliseconds, used as both the total countdown and the tick interval.
 */
private const val SECONDS_3 = 3000L

class CompleteCrashDetectionOnboardingFragment : Fragment() {
    private var binding: FragmentCompleteCrashDetectionOnboardingBinding? = null
    private val viewModel by activityViewModel<CrashDetectionOnboardingViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCompleteCrashDetectionOnboardingBinding.inflate(inflater, container, false)
        timerNextScreen.start()
        viewModel.finishOnboarding()
        return binding?.root
    }

    // Moves on to the crash detection simulation once the delay has passed
    private val timerNextScreen = object : CountDownTimer(SECONDS_3, SECONDS_3) {
        // The countdown is only used as a one-shot delay, so ticks are ignored.
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            viewModel.openTryCrashDetectionSimulation()
        }
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops onFinish from navigating after the user has
        // already left this screen.
        timerNextScreen.cancel()
        super.onDestroyView()
        binding = null
    }
}
