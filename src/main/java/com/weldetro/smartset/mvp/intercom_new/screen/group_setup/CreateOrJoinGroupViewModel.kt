/*
 * Backs the create-or-join group screen: it mirrors the user's groups, keeps the default group
 * selected and turns button actions into one-shot navigation events sent over a channel. The
 * group, QR scanner and create-group actions also raise the onboarding popup's shown count.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group_setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.mvp.intercom_new.screen.group_setup.navigation.CreateOrJoinGroupNavigation
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CreateOrJoinGroupViewModel(
    userGroupsDataSource: UserGroupsDataSource,
    private val popupRegistry: PopupRegistry,
    private val intercomType: IntercomType,
) : ViewModel() {

    /**
     * Default capacity is rendezvous, so send suspends until a collector takes the event, and
     * events are not replayed.
     */
    private val _navigation = Channel<CreateOrJoinGroupNavigation>()
    val navigation = _navigation.receiveAsFlow()

    val intercomTypeFlow = MutableStateFlow(intercomType).asStateFlow()

    private val _selectedGroup = MutableStateFlow<GroupInfo?>(null)
    val selectedGroup = _selectedGroup.asStateFlow()

    val groups = userGroupsDataSource.groupsFlow

    init {
        // Keep the default group of the current list selected
        viewModelScope.launch {
            // collectLatest drops older lists; a list with no default group resets the selection
            // to null.
            groups.collectLatest { groups ->
                val defaultGroup = groups.find { it.isDefault }
                _selectedGroup.emit(defaultGroup)
            }
        }
    }

    fun close() = viewModelScope.launch {
        emit(CreateOrJoinGroupNavigation.Close)
    }

    /**
     * Opens the selected group with its own intercom type and id, or the group list if none is
     * selected; the count rises only after the event is taken.
     */
    fun navigateToGroup() = viewModelScope.launch {
        (selectedGroup.value
            ?.let { CreateOrJoinGroupNavigation.OpenGroup(it.intercomType, it.id) }
            ?: CreateOrJoinGroupNavigation.OpenGroupList)
            .run { emit(this) }

        setLetsGetStartedShown()
    }

    fun navigateToQrScanner() = viewModelScope.launch {
        emit(CreateOrJoinGroupNavigation.OpenQrScanner)

        setLetsGetStartedShown()
    }

    fun navigateToCreateGroup() = viewModelScope.launch {
        // This starts its own coroutine, so the count below can rise before the event is
        // delivered.
        openIntercomGroupCreation()
        setLetsGetStartedShown()
    }

    fun openIntercomGroupCreation() = viewModelScope.launch {
        emit(CreateOrJoinGroupNavigation.GroupCreation(intercomType))
    }

    private suspend fun emit(navigation: CreateOrJoinGroupNavigation) {
        _navigation.send(navigation)
    }

    /**
     * Launched separately, so callers never wait for the registry update.
     */
    private fun setLetsGetStartedShown() = viewModelScope.launch {
        popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.lets_get_started")
    }

}
