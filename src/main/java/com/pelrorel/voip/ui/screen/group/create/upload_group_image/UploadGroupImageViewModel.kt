/*
 * Uploads an optional group image and then moves on to inviting friends for the group. The image
 * comes from the photo-or-gallery base class through the overridden groupImage. onNextPressed
 * skips the upload when no image is set. Otherwise it sets isLoading around the use case call and
 * sends any failure to the coordinator with itself as the retry action.
 */
package com.pelrorel.voip.ui.screen.group.create.upload_group_image

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.pelrorel.voip.core.group.UploadGroupImageUseCase
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UploadGroupImageViewModel(
    private val coordinator: VoipFeatureCoordinator,
    private val groupIdArg: String,
    private val uploadGroupImageUseCase: UploadGroupImageUseCase
) : TakePhotoOrSelectFromGalleryViewModel() {

    companion object {
        const val ARG_GROUP_ID = "groupId"
    }

    /**
     * Starts as null, which onNextPressed reads as no image chosen, so navigation happens without
     * an upload.
     */
    override val groupImage = MutableStateFlow<Uri?>(null)

    private val _isLoading = MutableStateFlow(false)
    val isLoading: Flow<Boolean> = _isLoading

    fun onNextPressed() {
        if (groupImage.value == null) {
            coordinator.goToInviteFriends(groupIdArg)
        } else {
            viewModelScope.launch {
                _isLoading.emit(true)
                // On failure the error handler may retry this same action
                uploadGroupImageUseCase.execute(groupIdArg, groupImage.value!!).fold(
                    ifLeft = { coordinator.handleError(it, ::onNextPressed) },
                    ifRight = { coordinator.goToInviteFriends(groupIdArg) }
                )
                // This runs after whichever fold branch ran, so loading is cleared after both
                // success and failure.
                _isLoading.emit(false)
            }
        }
    }

}
