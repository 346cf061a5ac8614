/*
 * Backs a screen that lets the user pick an image for an intercom group and upload it. The chosen
 * image lives in groupImage, which overrides the photo-or-gallery base view model, and whether
 * submit is enabled follows from it. onSavePressed uploads the image, keeping isLoading true while
 * it does, then sends GoBackward or Error through a channel exposed as the navigation flow.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.edit.image

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.navigation.EditGroupInfoNavigation
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.usecase.upload_image.UploadGroupImageUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class EditIntercomGroupImageViewModel(
    val groupImageUrlArg: String?,
    private val groupIdArg: String,
    intercomType: IntercomType,
    private val uploadGroupImageUseCase: UploadGroupImageUseCase,
) : TakePhotoOrSelectFromGalleryViewModel() {

    companion object {
        const val ARG_GROUP_IMAGE_ID = "ARG_GROUP_IMAGE_ID"
        const val ARG_GROUP_REF = "ARG_GROUP_REF"
    }

    /**
     * VOIP groups get the cellular placeholder drawable; every other intercom type gets the other
     * one.
     */
    val addGroupImagePlaceholder =
        if (intercomType == IntercomType.VOIP) R.drawable.ic_intercom_cellular_voip else R.drawable.ic_intercom_dmc

    override val groupImage: MutableStateFlow<Uri?> = MutableStateFlow(null)
    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoading: Flow<Boolean>
        get() = _isLoading

    /**
     * Submit is enabled only once an image has been chosen.
     */
    val isSubmitAvailable: Flow<Boolean> = groupImage.map { it != null }

    /**
     * With receiveAsFlow, each event reaches a single collector once, and send suspends until a
     * collector takes it.
     */
    private val _navigation = Channel<EditGroupInfoNavigation>()
    val navigation: Flow<EditGroupInfoNavigation> = _navigation.receiveAsFlow()

    fun onSavePressed(): Job =
        viewModelScope.launch {
            // With no image chosen, saving just leaves the screen without uploading.
            if (groupImage.value == null) {
                goBackward()
                return@launch
            }

            _isLoading.emit(true)
            // A Left result sends Error with ::onSavePressed as its retry action, so the screen
            // can repeat the whole save; a Right result leaves the screen.
            uploadGroupImageUseCase.execute(groupIdArg, groupImage.value!!).fold(
                ifLeft = {
                    _navigation.send(EditGroupInfoNavigation.Error(it, ::onSavePressed))
                },
                ifRight = {
                    goBackward()
                },
            )
            // Because send suspends, loading is cleared only after the navigation event has been
            // collected.
            _isLoading.emit(false)
        }

    fun goBackward(): Job =
        viewModelScope.launch {
            _navigation.send(EditGroupInfoNavigation.GoBackward)
        }
}
