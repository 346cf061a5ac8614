/*
 * Drives the crash-detection countdown screen for either a real accident or a simulation, chosen
 * by the accident type exposed by the activity-scoped view model. A real accident takes its ticks
 * from the view model's accidentTimer flow and wires the cancel and SOS buttons, while a
 * simulation runs a local CountDownTimer and walks the user through four onboarding hints. Both
 * sources feed handleTimerUpdate, which writes the remaining time back into the view model so a
 * recreated view redraws from it. Leaving the screen always goes through view model navigation
 * calls: timer end, cancel, SOS or the last hint.
 */
package com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.weldetro.crash_detect.domain.models.ride.accident.AccidentTimer
import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentAccidentDetectedBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.convertToSeconds
import com.weldetro.smartset.extensions.dp
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedViewModel
import com.weldetro.smartset.mvp.crash_detection.helper.PhoneHelper
import com.weldetro.smartset.mvp.crash_detection.models.AccidentType
import com.weldetro.smartset.utils.isChineseTraditional
import com.weldetro.smartset.utils.lifecycle.onCreated
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AccidentDetectedFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that outlive the view must go
     * through the nullable reference.
     */
    private var binding: FragmentAccidentDetectedBinding? = null
    /**
     * Scoped to the host activity, so the remaining time and accident id outlive this fragment's
     * view.
     */
    internal val viewModel: AccidentDetectedViewModel by activityViewModel()

    /**
     * Lazy, so the duration is read from timerMillisUntilFinished when the timer is first touched,
     * and the same instance is kept for the fragment's life. CountDownTimer.start() restarts from
     * that captured duration.
     */
    private val countDownSimulationTimer by lazy {
        object : CountDownTimer(viewModel.timerMillisUntilFinished, COUNT_DOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                // Wraps the local tick in an AccidentTimer so simulated and real ticks share one
                // handler.
                val accidentTimer = AccidentTimer(null, millisUntilFinished, false)
                handleTimerUpdate(accidentTimer)
            }

            override fun onFinish() {
                // A finished simulation reports tick 0. handleTimerUpdate only navigates on finish
                // when isSimulatedFlow() is false.
                val accidentTimer = AccidentTimer(null, 0L, true)
                handleTimerUpdate(accidentTimer)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentAccidentDetectedBinding.inflate(inflater, container, false)
        setupViews()
        return binding?.root
    }

    /**
     * Two collectors: one picks the screen mode from the accident type, the other reacts to status
     * changes coming from the crash detection service.
     */
    private fun handleAccidentType() {
        onCreated {
            // Waits until the type is known. Every non-null emission reruns the setup, so a
            // repeated REAL starts another accidentTimer collector, and a repeated SIMULATION
            // calls start() again.
            viewModel.accidentType.filterNotNull().collect {
                when (it) {
                    AccidentType.SIMULATION -> {
                        handleSimulationTimerUpdate()
                        setupSimulationAccidentView()
                    }

                    AccidentType.REAL -> {
                        handleAccidentTimerUpdate()
                        setupRealAccidentView()
                    }
                }
            }
        }
        onCreated {
            viewModel.crashDetectionServiceHelper.accident.collect {
                // A cancellation coming from elsewhere opens the report only for real accidents.
                // The type is read at the moment the status arrives.
                if (it.status == AccidentStatus.CANCELED && viewModel.accidentType.value == AccidentType.REAL) {
                    viewModel.openAccidentReportScreen()
                }
            }
        }
    }

    private fun setupSimulationAccidentView() {
        binding.applyBinding {
            mask.show()
            accidentDetectedTitle.setText(getString(R.string.crashDetSimulationAccidentScreenTitle,),)
            accidentDetectedDescription.setText(getString(R.string.crashDetSimulationAccidentScreenDescription,),)
            // Empty listeners replace any earlier ones, so the buttons do nothing during a
            // simulation.
            cancel.setOnClickListener { }
            sendSosNow.isEnabled = false
            sendSosNow.setOnClickListener { }
            tipVoiceCommandContainer.show()
            // The contact block stays out of sight until the fourth hint shows it.
            contactMainContainer.invisible()
            contactDescription.hide()
            setupTimerCDTip()
            hideUiRelatedToLanguage()
        }
    }

    private fun setupRealAccidentView() {
        binding.applyBinding {
            accidentDetectedTitle.setText(getString(R.string.crashDetAccidentScreenTitle,),)
            accidentDetectedDescription.setText(getString(R.string.crashDetAccidentScreenDescription,),)
            cancel.setOnClickListener {
                // Cancel is ignored until an accident id exists.
                if (viewModel.accidentId.isEmpty()) return@setOnClickListener
                viewModel.cancelAccident(viewModel.accidentId)
                viewModel.openAccidentReportScreen()
            }
            sendSosNow.isEnabled = true
            sendSosNow.setOnClickListener {
                // Disabled at once, so a second tap cannot report again before navigation
                // completes.
                binding?.sendSosNow?.isEnabled = false
                viewModel.reportAccident()
                viewModel.openEmergencyMessageSentScreen()
            }
        }
    }

    private fun handleAccidentTimerUpdate() {
        onCreated {
            viewModel.accidentTimer.collect {
                handleTimerUpdate(it)
            }
        }
    }

    private fun handleSimulationTimerUpdate() {
        countDownSimulationTimer.start()
    }

    /**
     * For example, a tick of 7,300 ms with isFinished false is stored and redrawn. A finished
     * timer redraws nothing and only navigates outside the simulated flow.
     */
    private fun handleTimerUpdate(accidentTimer: AccidentTimer) {
        if (!accidentTimer.isFinished) {
            viewModel.timerMillisUntilFinished= accidentTimer.tick
            updateViewsWithTimerValue(viewModel.timerMillisUntilFinished)
        } else if(!viewModel.isSimulatedFlow()) {
            viewModel.openEmergencyMessageSentScreen()
        }
    }

    private fun setupContact() {
        binding.applyBinding {
            // Without an emergency contact, the contact views keep their layout defaults.
            val contact = viewModel.getEmergencyContact() ?: return@applyBinding
            val phoneHelper = PhoneHelper(requireContext())
            // Uses the first character of the name, or "A" when the name is null or empty.
            contactAbbreviation.setText(contact.name?.firstOrNull()?.toString() ?: "A")
            contactName.setText(contact.name)
            // If no country matches the number's dial code, the raw number is shown unformatted.
            val countryPrefix = phoneHelper.findCountryByDialCode(contact.number)?.code
            contactNumber.setText(if (countryPrefix == null) {
                contact.number
            } else {
                val phone = phoneHelper.parsePhoneNumber(contact.number, countryPrefix)
                phoneHelper.formatPhoneNumber(phone)
            })
        }
    }

    private fun updateViewsWithTimerValue(accidentTimer: Long) {
        binding.applyBinding {
            // Progress is counted in 100 ms steps, so 12,000 ms gives 120.
            timerIndicator.progress = (accidentTimer / COUNT_DOWN_INTERVAL).toInt()
            // The text is refreshed only in the first 200 ms of each second. For example, 12,050 %
            // 1000 = 50 updates the text, while 12,550 leaves it unchanged, which avoids redrawing
            // on every 100 ms tick.
            if (accidentTimer % UPDATE_TIMER_TIME_TEXT < REMAINDER_OF_DIVISION_SECOND_FOR_UPDATE) {
                timerTextView.setText(accidentTimer.convertToSeconds().toString())
            }
        }
    }

    private fun setupViews() {
        binding.applyBinding {
            // Draws the stored remaining time before any tick arrives, for example after the view
            // is recreated.
            updateViewsWithTimerValue(viewModel.timerMillisUntilFinished)
            handleAccidentType()
            setupContact()
            measureTimer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops simulation ticks from touching the view after the binding is cleared. If the lazy
        // timer was never used, this line creates it first.
        countDownSimulationTimer.cancel()
        binding = null
    }

    /**
     * Step 1 of 4. Each step's nextFinish hides its own hint, resets the elevation it raised and
     * opens the next step, in the order timer, voice command, cancel, contact.
     */
    private fun setupTimerCDTip() = binding.applyBinding {
        itemHintCdOnboardingTimerTipContainer.root.show()
        itemHintCdOnboardingTimerTipContainer.stepCount.setText(
            String.format(getString(R.string.crashDetSimulationSimulationStepsStepNumber),1,4),
        )
        // Raises the highlighted view so it stands out while its hint is shown.
        timerContainer.setElevation3dp()
        itemHintCdOnboardingTimerTipContainer.nextFinish.setOnClickListener {
            timerContainer.setElevationDefault()
            setupVoiceCommandCDTip()
            itemHintCdOnboardingTimerTipContainer.root.hide()
        }
    }

    private fun setupVoiceCommandCDTip() = binding.applyBinding {
        itemHintCdOnboardingVoiceCommandContainer.root.show()
        itemHintCdOnboardingVoiceCommandContainer.stepCount.setText(
            String.format(getString(R.string.crashDetSimulationSimulationStepsStepNumber),2,4),
        )
        tipVoiceCommandContainer.setElevation3dp()
        itemHintCdOnboardingVoiceCommandContainer.nextFinish.setOnClickListener {
            setupCancelCDTip()
            itemHintCdOnboardingVoiceCommandContainer.root.hide()
            tipVoiceCommandContainer.setElevationDefault()
        }
    }

    private fun setupCancelCDTip() = binding.applyBinding {
        itemHintCdOnboardingCancelTipContainer.root.show()
        itemHintCdOnboardingCancelTipContainer.stepCount.setText(
            String.format(getString(R.string.crashDetSimulationSimulationStepsStepNumber),3,4),
        )
        cancel.setElevation3dp()
        itemHintCdOnboardingCancelTipContainer.nextFinish.setOnClickListener {
            cancel.setElevationDefault()
            itemHintCdOnboardingCancelTipContainer.root.hide()
            setupContactCDTip()
        }
    }

    private fun setupContactCDTip() = binding.applyBinding {
        itemHintCdOnboardingContactTipContainer.root.show()
        itemHintCdOnboardingContactTipContainer.stepCount.setText(
            String.format(getString(R.string.crashDetSimulationSimulationStepsStepNumber),4,4),
        )
        contactMainContainer.setElevation3dp()
        contactMainContainer.show()
        // On the last step the voice command tip gives way to the contact block.
        tipVoiceCommandContainer.hide()
        itemHintCdOnboardingContactTipContainer.nextFinish.setOnClickListener {
            contactMainContainer.setElevationDefault()
            itemHintCdOnboardingContactTipContainer.root.hide()
            // Finishing the fourth hint ends the walkthrough through the view model.
            viewModel.openSimulationTriggered()
        }
    }

    // Scales the timer indicator and its texts to the measured background size
    private fun measureTimer() = binding.applyBinding {
        // The listener removes itself first, so the sizing runs once, after layout has given
        // circleBg its real height.
        circleBg.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                circleBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                timerIndicator.indicatorSize = circleBg.height - MAX_TRACK_THICKNESS
                // The ratio scales thickness and text against MAX_SIZE_TIMER. For example, a
                // background half that height gives ratio 0.5, a 4 dp track and half-size texts.
                val ratioCurrentBgToMaxTrack = (circleBg.height.toFloat() / MAX_SIZE_TIMER)
                timerIndicator.trackThickness = (MAX_TRACK_THICKNESS * ratioCurrentBgToMaxTrack).toInt()
                timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_52sp) * ratioCurrentBgToMaxTrack)
                secondsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_big) * ratioCurrentBgToMaxTrack)
            }
        })
    }

    // The ignore hint is hidden for Portuguese and Traditional Chinese
    private fun hideUiRelatedToLanguage() = binding.applyBinding {
        // The hint is hidden when the locale code is "pt", or when the locale is not "pt" but
        // isChineseTraditional returns true.
        if (getString(R.string.languageLocaleCode) != "pt") {
            if(isChineseTraditional(requireContext())) {
                ignoreTextView.hide()
            }
        } else {
            ignoreTextView.hide()
        }
    }

    private fun View.setElevation3dp() {
        // Converts 3 dp to pixels using the screen density.
        elevation = (3 * requireContext().resources.displayMetrics.density)
    }

    private fun View.setElevationDefault() {
        // Multiplying by zero always gives 0, which clears the raised elevation.
        elevation = (0 * requireContext().resources.displayMetrics.density)
    }
}

/**
 * The simulation tick length, and also the divisor that turns milliseconds into indicator
 * progress.
 */
private const val COUNT_DOWN_INTERVAL = 100L

/**
 * The width of the window at the start of each second in which the seconds text is redrawn.
 */
private const val REMAINDER_OF_DIVISION_SECOND_FOR_UPDATE = 200L

private const val UPDATE_TIMER_TIME_TEXT = 1000L

/**
 * The background height at which the indicator and texts keep their full designed size.
 */
internal val MAX_SIZE_TIMER = 190.dp()
internal val MAX_TRACK_THICKNESS = 8.dp()
