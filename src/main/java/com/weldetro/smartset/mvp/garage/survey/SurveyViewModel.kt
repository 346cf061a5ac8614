/*
 * Keeps a survey of user activities as a list of options, where several can be checked and one can
 * be starred as the main activity, and sends the result on to navigation. initOptionsList fills
 * the option list, which starts empty, so it has to run before any click handler. Each click
 * passes the options through toggling, starring rules and the single-checked star rule, then
 * rebuilds the UI state and validity flag from that list. validateSurveyDataAndSend and
 * sendSurveyData report Loading, error or navigation events through a channel, optionally after
 * updating user info through the repository.
 */
package com.weldetro.smartset.mvp.garage.survey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.garage.SurveyOptions
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.garage.adapters.items.SurveyOption
import com.weldetro.smartset.mvp.garage.state.UiState
import com.weldetro.smartset.mvp.garage.survey.state.SurveyCompleteNavigation
import com.weldetro.smartset.mvp.garage.survey.state.SurveyUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SurveyViewModel(
    private val registrationRepository: RegistrationRepository,
    private val credentialsProvider: UserCredentialsProvider
) : ViewModel() {

    /**
     * Written only by checkIfSurveyValid; it is true when at least one option is checked, whether
     * or not one is starred.
     */
    private val _areSurveyOptionsCheckedStateFlow = MutableStateFlow(false)
    val areSurveyOptionsCheckedStateFlow: StateFlow<Boolean> = _areSurveyOptionsCheckedStateFlow

    /**
     * A default Channel is a rendezvous channel, so each event goes to one collector once and is
     * not replayed, and send suspends until that event is received.
     */
    private val _surveyCompleteStateFlow = Channel<UiState<SurveyCompleteNavigation>>()
    val surveyCompleteStateFlow: Flow<UiState<SurveyCompleteNavigation>> = _surveyCompleteStateFlow.receiveAsFlow()

    /**
     * Option names that can lead to the garage; checkIfGarageShouldBeOpened matches the checked
     * option names against them.
     */
    private val garageSupportedUserActivities = listOf(
        "ATV_RIDER",
        "DIRT_BIKE_RIDER",
        "MOTORCYCLE_RIDER",
        "SNOWMOBILE_RIDER",
        "UTV_RIDER"
    )

    /**
     * The one mutable option list; surveyUiState is a snapshot that updateSurveyUiState rebuilds
     * from it after every change.
     */
    private val _options = MutableStateFlow<List<SurveyOption>>(emptyList())
    private val _surveyUiState = MutableStateFlow(SurveyUiState())
    val surveyUiState: StateFlow<SurveyUiState> = _surveyUiState

    /**
     * Toggles the checked state of an option and updates which option is starred.
     */
    fun onOptionClicked(optionName: String) {
        val currentOptions = _options.value
        // Read before toggling so applyStarringRules can tell whether this click checked the first
        // option; for example, with nothing checked, clicking A stars A, while a later click on B
        // leaves the star on A.
        val hadCheckedOption = currentOptions.any { it.isChecked }
        val result = toggleOptionChecked(currentOptions, optionName)
        val updatedOptions = applyStarringRules(result.options, optionName, hadCheckedOption, result.wasStarredAndUnchecked, result.becameChecked)
        _options.value = ensureSingleCheckedHasStar(updatedOptions)
        updateSurveyUiState()
        checkIfSurveyValid()
    }

    private data class ToggleResult(val options: List<SurveyOption>, val wasStarredAndUnchecked: Boolean, val becameChecked: Boolean)

    /**
     * The first flag is true when the clicked option was checked and starred before the click; the
     * second is true when the click checked it. An unknown name leaves the list as it is, with
     * both flags false.
     */
    private fun toggleOptionChecked(list: List<SurveyOption>, optionName: String): ToggleResult {
        var groupStarredOptionToClear = false
        var groupCheckedOptionStateChanged = false
        val options = list.map { option ->
            if (option.optionName == optionName) {
                val newChecked = !option.isChecked
                if (option.isChecked && option.isStarred) groupStarredOptionToClear = true
                if (!option.isChecked) groupCheckedOptionStateChanged = true
                // The star is removed only when a starred option is unchecked; checking an option
                // never stars it here.
                option.copy(isChecked = newChecked, isStarred = if (option.isChecked && option.isStarred) false else option.isStarred)
            } else {
                option
            }
        }
        return ToggleResult(options, groupStarredOptionToClear, groupCheckedOptionStateChanged)
    }

    private fun applyStarringRules(
        options: List<SurveyOption>,
        optionName: String,
        hadCheckedOption: Boolean,
        groupStarredOptionToClear: Boolean,
        groupCheckedOptionStateChanged: Boolean
    ): List<SurveyOption> = when {
        // This branch is tested first, so unchecking the starred option clears every star even if
        // other options are still checked; ensureSingleCheckedHasStar may then star a sole
        // remaining checked option.
        groupStarredOptionToClear -> {
            starredOptionName = null
            options.map { it.copy(isStarred = false) }
        }
        // Gives the star to the option that has just become the first checked one and removes it
        // from all others.
        !hadCheckedOption && groupCheckedOptionStateChanged -> {
            starredOptionName = optionName
            options.map { it.copy(isStarred = it.optionName == optionName) }
        }
        else -> options
    }

    private var starredOptionName: String? = null

    /**
     * Toggles the starred state of an option.
     * If the option is currently starred, it becomes unstarred.
     * If the option is not starred, it becomes starred (and any other starred option becomes unstarred).
     * Only one option can be starred at a time.
     *
     * @param optionName The name of the option to toggle as starred
     */
    fun onStarClicked(optionName: String) {
        // An unknown name counts as not starred, so the else branch runs and no option matches,
        // which clears every star; an unchecked option can be starred through this path.
        val currentlyStarred = _options.value.firstOrNull { it.optionName == optionName }?.isStarred == true
        if (currentlyStarred) {
            starredOptionName = null
            _options.value = _options.value.map { it.copy(isStarred = false) }
        } else {
            starredOptionName = optionName
            _options.value = _options.value.map {
                it.copy(isStarred = it.optionName == optionName)
            }
        }
        updateSurveyUiState()
        checkIfSurveyValid()
    }

    fun validateSurveyDataAndSend(isOnboarding: Boolean) {
        // Without a starred option nothing is sent, and the missing choice is reported as a
        // Success carrying NoMainActivitySelected rather than as an Error.
        if (_options.value.any { it.isStarred }) {
            sendSurveyData(isOnboarding)
        } else {
            viewModelScope.launch {
                _surveyCompleteStateFlow.send(UiState.Success(SurveyCompleteNavigation.NoMainActivitySelected))
            }
        }
    }

    fun sendSurveyData(isOnboarding: Boolean) {
        viewModelScope.launch {
            _surveyCompleteStateFlow.send(UiState.Loading)

            // Selections are read inside the coroutine, so a retry uses the options as they are at
            // that moment.
            val selectedUserActivitiesStringNames = _options.value.filter { it.isChecked }.map { it.optionName }
            val selectedMainActivity = _options.value.firstOrNull { it.isStarred }?.optionName
            // An empty selection is sent as null rather than as an empty list.
            val selectedActivities = selectedUserActivitiesStringNames.takeIf { it.isNotEmpty() }

            if (isOnboarding) {
                val request = UserInfoParam(
                    activities = selectedActivities,
                    mainActivity = selectedMainActivity
                )

                when (val result = registrationRepository.updateUserInfo(request)) {
                    is Result.Failure -> _surveyCompleteStateFlow.send(UiState.Error(result) { sendSurveyData(isOnboarding) })
                    is Result.Success -> {
                        // Products count as present if either list is non-empty; a null list
                        // counts as empty.
                        val areProductsPresent = result.data.helmets?.isNotEmpty() == true || result.data.vehicles?.isNotEmpty() == true
                        val navigation = checkIfGarageShouldBeOpened(selectedActivities, areProductsPresent)
                        _surveyCompleteStateFlow.send(UiState.Success(navigation))
                    }

                    is Result.SuccessOutOfData -> { /* do nothing */
                    }
                }
            } else {
                // No network call is made here; the selections are passed straight to the profile
                // navigation.
                val navigation = SurveyCompleteNavigation.MyProfile(selectedActivities, selectedMainActivity)
                _surveyCompleteStateFlow.send(UiState.Success(navigation))
            }
        }
    }

    private fun checkIfGarageShouldBeOpened(
        activitiesToSubmit: List<String>?,
        areProductsPresent: Boolean
    ): SurveyCompleteNavigation = when {
        // For example, ["ATV_RIDER"] with no helmets or vehicles gives GarageEnabled, the same
        // list with a helmet gives GarageDisabled, and null gives GarageDisabled.
        activitiesToSubmit?.any { it in garageSupportedUserActivities } == true -> {
            if (areProductsPresent) SurveyCompleteNavigation.GarageDisabled else SurveyCompleteNavigation.GarageEnabled
        }

        else -> SurveyCompleteNavigation.GarageDisabled
    }

    fun checkIfSurveyValid() {
        val valid = _options.value.any { it.isChecked }
        _areSurveyOptionsCheckedStateFlow.value = valid
    }

    private fun updateSurveyUiState() {
        val options = _options.value
        // Stars are shown only when two or more options are checked, because a single checked
        // option is starred automatically.
        val areMoreThanOneOptionCheck = options.count { it.isChecked } >= 2

        val descriptionState = when (areMoreThanOneOptionCheck) {
            true -> R.string.myProfileMyGarageSurveyMoreSelectDesc
            false -> R.string.myProfileMyGarageSurveyDesc
        }

        _surveyUiState.value = SurveyUiState(
            options = options,
            showStars = areMoreThanOneOptionCheck,
            subtitleRes = descriptionState
        )
    }


    // Initialize options based on existing user activities and main activity
    fun initOptionsList(
        passedOptionsList: List<String>? = null,
        mainActivity: String? = null
    ) {
        // A list that is passed in takes precedence even when it is empty; the credentials
        // provider is asked only when that list is null.
        val existingActivities = passedOptionsList ?: credentialsProvider.provideUserActivities()

        // Option order follows SurveyOptions.entries, and any existing activity whose name does
        // not match an entry is dropped.
        _options.value = SurveyOptions.entries.map { option ->
            val isChecked = existingActivities.contains(option.name)
            // The main activity is starred even if it is not in the checked activities.
            val isStarred = mainActivity != null && option.name == mainActivity
            SurveyOption(
                optionName = option.name,
                iconResIdChecked = option.iconChecked,
                iconResIdUnchecked = option.icon,
                optionTextRes = option.optionString,
                isChecked = isChecked,
                isStarred = isStarred
            )
        }.let { ensureSingleCheckedHasStar(it) }
        updateSurveyUiState()
        checkIfSurveyValid()
    }

    /** If exactly one option is checked and none is starred, the checked option gets starred. */
    private fun ensureSingleCheckedHasStar(options: List<SurveyOption>): List<SurveyOption> {
        val checked = options.filter { it.isChecked }
        val starred = options.firstOrNull { it.isStarred }
        // When two or more options are checked and none is starred, nothing changes, so a later
        // validateSurveyDataAndSend emits NoMainActivitySelected.
        if (checked.size == 1 && starred == null) {
            val singleChecked = checked.first()
            starredOptionName = singleChecked.optionName
            return options.map { it.copy(isStarred = it.optionName == singleChecked.optionName) }
        }
        return options
    }
}
