/*
 * Runs a step-by-step group creation flow: it creates a group for the last active device,
 * optionally uploads a picked image, then moves on to the invite and completion screens. Each step
 * reports its result as a one-shot navigation event on a channel, and `_isLoading` is set around
 * each remote call. After creation succeeds, the new id starts a live observation of the group.
 * The later steps read the latest observed value, so they do nothing until the group has been
 * observed at least once.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.create

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.use_cases.intercom.LeaveCurrentIntercomCallUseCase
import com.weldetro.smartset.mvp.intercom_new.component.share.getShareInfo
import com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.navigation.CreateGroupNavigation
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.dto.DeviceDto
import com.pelrorel.voip.core.group.usecase.create.CreateGroupUseCase
import com.pelrorel.voip.core.group.usecase.upload_image.UploadGroupImageUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CreateGroupViewModel(
    private val createGroupUseCase: CreateGroupUseCase,
    private val uploadGroupImageUseCase: UploadGroupImageUseCase,
    private val groupsDataSource: UserGroupsDataSource,
    private val intercomType: IntercomType,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val leaveCurrentIntercomCallUseCase: LeaveCurrentIntercomCallUseCase
) : TakePhotoOrSelectFromGalleryViewModel() {

    override val groupImage = MutableStateFlow<Uri?>(null)

    private val _isLoading = MutableStateFlow(false)
    val isLoading: Flow<Boolean> = _isLoading

    /**
     * The VOIP type gets the cellular icon, and every other intercom type gets the DMC icon.
     */
    val addGroupImagePlaceholder = if (intercomType == IntercomType.VOIP) {
        R.drawable.ic_intercom_cellular_voip
    } else {
        R.drawable.ic_intercom_dmc
    }

    private val groupNameValidChannel = Channel<Boolean>()
    /**
     * The channel uses the default rendezvous capacity, so a non-suspending `trySend` in the
     * setter delivers a value only if a collector is waiting at that moment.
     */
    val groupNameValidFlow: Flow<Boolean> = groupNameValidChannel.receiveAsFlow()

    var groupName: String = ""
        set(value) {
            // The trimmed text is stored, but validity is checked on the raw value. The result is
            // the same, because blank means whitespace only: " a " is stored as "a" and is valid,
            // while "   " is stored as "" and is invalid.
            field = value.trim()
            val isValid = value.isNotBlank()
            groupNameValidChannel.trySend(isValid)
        }

    private val _navigation = Channel<CreateGroupNavigation>()
    val navigation = _navigation.receiveAsFlow()

    private val currentCreatedGroupId = MutableStateFlow<String?>(null)
    /**
     * `flatMapLatest` switches to observing the newest id. `Eagerly` starts collecting right away,
     * and the value stays null until the data source emits.
     */
    private val currentCreatedGroup = currentCreatedGroupId.filterNotNull().flatMapLatest { id ->
        groupsDataSource.observe(id)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val groupShareInfo = currentCreatedGroup.map { groupInfo ->
        groupInfo?.getShareInfo()
    }

    fun createGroup() {
        // Ignores repeated taps while a creation request is running.
        if (_isLoading.value) return
        viewModelScope.launch {
            _isLoading.emit(true)
            val currentDevice = currentDeviceDataHolder.getLastActiveDevice()
            createGroupUseCase.execute(
                title = groupName,
                groupType = intercomType,
                creatorDevice = DeviceDto(
                    btAddress = currentDevice?.bdAddress,
                    serialNumber = currentDevice?.serialNumber
                ),
                deviceSerial = currentDevice?.serialNumber.orEmpty(),
                selected = true,
                mandatorySync = true,
            ).onLeft {
                emit(
                    CreateGroupNavigation.Error(it) {
                        // The retry action repeats the whole creation with the current name and
                        // device.
                        createGroup()
                    }
                )
            }.onRight {
                // The id is stored before navigating so the image step can find the group through
                // the observation.
                currentCreatedGroupId.emit(it)
                emit(CreateGroupNavigation.UploadGroupImage(it))
            }
            // Leaving the current call happens after both success and failure.
            leaveCurrentIntercomCallUseCase.execute()
            _isLoading.emit(false)
        }
    }

    fun complete() {
        // Does nothing if the group has not been observed yet.
        currentCreatedGroup.value?.let {
            emit(
                CreateGroupNavigation.SetupCompleted(it.id)
            )
        }
    }

    fun uploadGroupImage() {
        viewModelScope.launch {
            val groupId = currentCreatedGroup.value?.id ?: return@launch
            // With no picked image, the upload and the loading state are skipped.
            groupImage.value?.let { uri ->
                _isLoading.emit(true)
                uploadGroupImageUseCase.execute(groupId = groupId, imageUri = uri)
                    .onLeft {
                        emit(
                            CreateGroupNavigation.Error(it) {
                                uploadGroupImage()
                            }
                        )
                    }
                _isLoading.emit(false)
            }
            // InviteFriends is also emitted after a failed upload, right after the Error event.
            emit(CreateGroupNavigation.InviteFriends(groupId))
        }
    }

    fun goToGroup() {
        currentCreatedGroup.value?.id?.let {
            emit(
                CreateGroupNavigation.GoToGroup(it, intercomType)
            )
        }
    }

    fun goBackward() = emit(CreateGroupNavigation.GoBackward)

    fun goToCreateGroupName() = emit(CreateGroupNavigation.CreateGroupName)

    /**
     * Each event is sent in its own coroutine so callers return at once, while `send` suspends
     * until a collector receives the event.
     */
    private fun emit(navigation: CreateGroupNavigation) = viewModelScope.launch {
        _navigation.send(navigation)
    }

    companion object {
        const val ARG_GROUP_TYPE = "ARG_GROUP_TYPE"
    }
}
