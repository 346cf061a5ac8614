/*
 * Implemented by a host so a recreated sheet can recover its view model.
 */
package com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery

interface TakePhotoOrSelectFromGalleryParentContract {

    val viewModel: TakePhotoOrSelectFromGalleryViewModel
}
