/*
 * Exposes the chosen group image Uri as a state flow that the bottom sheet writes to; subclasses
 * supply the flow.
 */
package com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery

import android.net.Uri

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

internal abstract class TakePhotoOrSelectFromGalleryViewModel : ViewModel() {

    abstract val groupImage: MutableStateFlow<Uri?>
}
