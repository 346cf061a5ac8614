package com.pelrorel.voip.ui.screen.group.settings.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.group.ChangeGroupUseCase
import com.pelrorel.voip.core.group.ObserveGroupUseCase
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.logging.log
import com.pelrorel.voip.ui.screen.group.settings.SettingsContainerCoordinator
import com.pelrorel.voip.ui.screen.groups.GroupsCoordinator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * A View Model that manages the Main Settings screen
 *
 * @property groupIdArg group ID to which this settings screen corresponds to
 * @property coordinator the parent coordinator, that is in charge of managing the Settings flow
 * @property groupsCoordinator handles the groups flow
 * @property featureCoordinator initiates sub-flows to other features
 * @property changeGroupUseCase change group details
 * @property observeGroupUseCase observe changes to the group
 */
internal class MainSettingsViewModel(
    val groupIdArg: String,
    private val coordinator: SettingsContainerCoordinator,
    private val groupsCoordinator: GroupsCoordinator,
    private val featureCoordinator: VoipFeatureCoordinator,
    private val changeGroupUseCase: ChangeGroupUseCase,
    observeGroupUseCase: ObserveGroupUseCase
) : ViewModel() {

    /**
     * Holds null until the observed group first arrives, so title, isDefault and canRemoveMembers
     * emit nothing before then; canRemoveMembers is true only with two or more members.
     */
    private val group = MutableStateFlow<GroupInfo?>(null)

    /**
     * Title of the group whose settings we are currently editing
     */
    val title: Flow<String> = group.filterNotNull().map { it.name }

    /**
     * Whether the current group is default or not
     */
    val isDefault: Flow<Boolean> = group.filterNotNull().map { it.isDefault }

    /**
     * Whether there are members to remove in the group settings screen
     */
    val canRemoveMembers: Flow<Boolean> = group.filterNotNull().map { it.members.size > 1 }

    init {
        observeGroupUseCase.execute(groupIdArg)
            .onEach {
                // A null emission means the group no longer exists, not that it is still loading.
                if (it == null) {
                    // The group is gone, so unlock the settings container and close it
                    coordinator.setLocked(false)
                    coordinator.close()
                } else {
                    group.emit(it)
                }
            }.catch {
                // catch also handles exceptions thrown inside onEach; after it runs, observation
                // stops and the group is no longer updated.
                VoipFeature.logger?.log("MainSettingsViewModel", it)
                featureCoordinator.handleUnknownError {}
            }.launchIn(viewModelScope)
    }

    /**
     * Makes the current group the default one
     */
    fun setGroupAsDefault() {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if this ViewModel is cleared before it
            // finishes.
            changeGroupUseCase.execute(groupIdArg, isDefault = true)
        }
    }

    /**
     * Opens the group name editor and closes the settings
     */
    fun goToChangeGroupName() {
        // Does nothing until the group has loaded, since the editor needs the current name.
        val currentGroup = group.value ?: return
        featureCoordinator.goToChangeGroupName(currentGroup.id, currentGroup.name)
        // Closes the groups flow as well as the settings.
        groupsCoordinator.close()
        coordinator.close()
    }

    /**
     * Opens the member invitation flow and closes the settings
     */
    fun goToInviteMembers() {
        // Uses groupIdArg, so this works before the group has loaded, and it leaves the groups
        // flow open.
        featureCoordinator.goToInviteMembers(groupIdArg)
        coordinator.close()
    }

    /**
     * Opens the group image editor and closes the settings
     */
    fun goToEditGroupImage() {
        // Does nothing until the group has loaded, since the editor needs the current logo URL.
        val currentGroup = group.value ?: return
        featureCoordinator.goToEditGroupImage(currentGroup.id, currentGroup.logoUrl)
        groupsCoordinator.close()
        coordinator.close()
    }

    companion object {
        /**
         * Argument key for fetching the group ID being navigated to
         */
        const val ARG_GROUP_ID = "groupId"
    }
}
