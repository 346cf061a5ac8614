/*
 * Shows a screen asking the user to confirm or deny a detected crash, and passes the answer to the
 * activity-scoped view model as `sendAccidentFeedback(false)` or `sendAccidentFeedback(true)`. A
 * one-minute timer is started when the view is built and calls `exit()` when it runs out.
 * `onDestroyView` cancels the timer and drops the binding.
 */
package com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentAccidentReportedBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.concurrent.TimeUnit

class AccidentReportedFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment shares one view model instance with the other
     * fragments of the same activity.
     */
    private val viewModel: AccidentDetectedViewModel by activityViewModel<AccidentDetectedViewModel>()

    // Leaves the screen automatically once the timeout has passed
    private val countDownTimerCloseScreen =
        object : CountDownTimer(TIMEOUT_SCREEN, TIMEOUT_SCREEN) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                viewModel.exit()
            }
        }
    private var binding: FragmentAccidentReportedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // `attachToParent` is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentAccidentReportedBinding.inflate(inflater, container, false)
        setupViews()
        return binding?.root
    }

    private fun setupViews() {
        binding.applyBinding {
            // Started on each view creation; `onDestroyView` cancels it so `exit()` cannot fire
            // after the view is gone.
            countDownTimerCloseScreen.start()
            noCrashedOccurredButton.setOnClickListener {
                viewModel.sendAccidentFeedback(false)
            }
            thereWasACrashButton.setOnClickListener {
                viewModel.sendAccidentFeedback(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimerCloseScreen.cancel()
        binding = null
    }
}

/**
 * One minute, which is 60000 ms; this top-level value is private, so it is visible only inside
 * this file.
 */
private val TIMEOUT_SCREEN = TimeUnit.MINUTES.toMillis(1L)
