/*
 * Holds the state of the accident-detected flow and passes user actions to the crash detection
 * service helper. The host sets the accident id, the onboarding flag and the accident type first,
 * because later report, feedback, back-navigation and simulation checks read them. Navigation
 * requests go through a channel exposed as a flow, so each event is delivered to one collector
 * once. The accident timer comes from the helper with null values dropped.
 */
package com.weldetro.smartset.mvp.crash_detection.accident_detected

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.crash_detect.domain.models.ride.accident.AccidentTimer
import com.weldetro.crash_detect.presentation.models.accident.ParcelAccidentSurvey
import com.weldetro.crash_detect.presentation.models.accident.ParcelQuestions
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.mvp.crash_detection.models.AccidentType
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AccidentDetectedViewModel(
    val crashDetectionServiceHelper: CrashDetectionServiceHelper,
    private val credentialsProvider: UserCredentialsProvider,
) : ViewModel() {

    private var isFromOnboarding = false

    /**
     * Starts at 30 seconds, i.e. 30 000 ms; the screen can overwrite it.
     */
    var timerMillisUntilFinished: Long = TimeUnit.SECONDS.toMillis(30)

    private val _accidentType = MutableStateFlow<AccidentType?>(null)
    val accidentType: StateFlow<AccidentType?> = _accidentType.asStateFlow()

    val accidentTimer: Flow<AccidentTimer> =
        crashDetectionServiceHelper.accidentTimer.filterNotNull()

    /**
     * A default Channel has no buffer, so send suspends until a collector receives; emit therefore
     * launches each send in viewModelScope, and unsent events are dropped when that scope is
     * cancelled.
     */
    private val _navigation = Channel<AccidentDetectedNavigation>()
    val navigation: Flow<AccidentDetectedNavigation> = _navigation.receiveAsFlow()

    /**
     * Empty until setAccident is called; reportAccident and sendAccidentFeedback use whatever
     * value it holds.
     */
    var accidentId: String = ""
        private set

    fun setupAccidentType(accidentType: AccidentType): Job = viewModelScope.launch {
        _accidentType.emit(accidentType)
    }

    private fun emit(navigation: AccidentDetectedNavigation): Job = viewModelScope.launch {
        _navigation.send(navigation)
    }

    fun exit() = emit(AccidentDetectedNavigation.Exit)

    fun openAccidentReportScreen() = emit(AccidentDetectedNavigation.AccidentReportScreen)

    fun openSimulationTriggered() = emit(AccidentDetectedNavigation.SimulationTriggered)

    fun openEmergencyMessageSentScreen() = emit(AccidentDetectedNavigation.EmergencyMessageSent)

    fun reportAccident() {
        crashDetectionServiceHelper.reportAccident(accidentId)
    }

    /**
     * isFromOnboarding starts false, so without setFromOnboarding(true) this goes to
     * CrashDetection.
     */
    fun openPreviousScreen() {
        if (isFromOnboarding) {
            emit(AccidentDetectedNavigation.HomeScreen)
        } else {
            emit(AccidentDetectedNavigation.CrashDetection)
        }
    }

    /**
     * Uses the id passed in, not the stored accidentId.
     */
    fun cancelAccident(accidentID: String) {
        crashDetectionServiceHelper.cancelAccidentWithDeviceCommand(accidentID)
    }

    fun setReportAccidentSuccessful() {
        crashDetectionServiceHelper.setReportAccidentSuccessful()
    }

    /**
     * False while the type is still null.
     */
    fun isSimulatedFlow(): Boolean {
        return accidentType.value == AccidentType.SIMULATION
    }

    /**
     * Only the first contact is used; null when the list is empty.
     */
    fun getEmergencyContact(): EmergencyContact? {
        return credentialsProvider.provideEmergencyContacts().firstOrNull()
    }

    fun setAccident(_accidentId: String) {
        accidentId = _accidentId
    }

    fun setFromOnboarding(_isFromOnboarding: Boolean) {
        isFromOnboarding = _isFromOnboarding
    }

    fun sendAccidentFeedback(isRealAccident: Boolean) {
        crashDetectionServiceHelper.submitAccidentFeedback(
            accidentId,
            ParcelAccidentSurvey(ParcelQuestions(isRealAccident))
        )
        // Exit is sent right after the feedback call returns.
        exit()
    }
}
