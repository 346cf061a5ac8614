/*
 * Holds the group image picked in the photo-or-gallery screen and, on save, uploads it for the
 * group through the use case while a loading flag is raised, then navigates back. With no image
 * picked, saving just navigates back. Upload failures go to the coordinator along with a retry
 * that reruns the whole save.
 */
package com.pelrorel.voip.ui.screen.group.edit.image

import android.net.Uri
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.pelrorel.voip.core.group.UploadGroupImageUseCase
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EditImageViewModel(
    val groupImageUrlArg: String?,
    private val coordinator: VoipFeatureCoordinator,
    private val groupIdArg: String,
    private val uploadGroupImageUseCase: UploadGroupImageUseCase,
) : TakePhotoOrSelectFromGalleryViewModel() {

    companion object {
        const val ARG_GROUP_ID = "ARG_GROUP_ID"
        const val ARG_GROUP_IMAGE_ID = "ARG_GROUP_IMAGE_ID"
    }

    override val groupImage = MutableStateFlow<Uri?>(null)
    private val _isLoading = MutableStateFlow(false)

    val isLoading: Flow<Boolean> = _isLoading
    /**
     * Submit turns true only once an image Uri is set: null maps to false.
     */
    val isSubmitAvailable: Flow<Boolean> = groupImage.map { it != null }

    fun onSavePressed() {
        if (groupImage.value == null) {
            coordinator.goBackward()
        } else {
            viewModelScope.launch {
                _isLoading.emit(true)
                when (val result = uploadGroupImageUseCase.execute(groupIdArg, groupImage.value!!)) {
                    is Either.Right -> {
                        coordinator.goBackward()
                    }

                    is Either.Left -> {
                        // Passing onSavePressed as the retry re-reads groupImage and repeats the
                        // upload.
                        coordinator.handleError(result.value, ::onSavePressed)
                    }
                }

                // Runs after either result, so the loading flag clears on success and failure
                // alike.
                _isLoading.emit(false)
            }
        }
    }
}
