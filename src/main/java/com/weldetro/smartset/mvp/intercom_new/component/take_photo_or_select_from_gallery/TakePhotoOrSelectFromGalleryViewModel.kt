/*
 * Abstract holder of the groupImage flow that receives the picked or captured image Uri;
 * subclasses supply the flow.
 */
package com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

abstract class TakePhotoOrSelectFromGalleryViewModel : ViewModel() {
    abstract val groupImage: MutableStateFlow<Uri?>
}
