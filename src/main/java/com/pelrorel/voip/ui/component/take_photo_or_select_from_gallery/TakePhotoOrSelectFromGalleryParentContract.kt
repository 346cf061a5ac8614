/*
 * Implemented by the parent fragment of the bottom sheet, which casts to it to reach the shared
 * image view model.
 */
package com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery

internal interface TakePhotoOrSelectFromGalleryParentContract {
    val viewModel: TakePhotoOrSelectFromGalleryViewModel
}
