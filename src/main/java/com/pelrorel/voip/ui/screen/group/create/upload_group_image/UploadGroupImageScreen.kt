/*
 * Shows a screen for picking a group image, previewing it and moving on. The fragment observes the
 * view model's image and loading state, switching the add button's icon and hint between add and
 * edit forms depending on whether an image is set. A photo or gallery bottom sheet opens from
 * either the card or the button. Dependencies resolve from the feature component's Koin, and the
 * fragment's arguments are handed to the view model.
 */
package com.pelrorel.voip.ui.screen.group.create.upload_group_image

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.load
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipScreenUploadGroupImageBinding
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryBottomSheet
import com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryParentContract
import com.pelrorel.voip.ui.utils.bind
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class UploadGroupImageScreen : Fragment(R.layout.voip_screen_upload_group_image), KoinComponent,
    TakePhotoOrSelectFromGalleryParentContract {

    private val voipFeatureComponent = VoipFeatureComponent

    private val viewBinding by viewBinding(VoipScreenUploadGroupImageBinding::bind)

    /**
     * Exposed through the parent contract and created lazily, with the fragment's arguments passed
     * as Koin parameters.
     */
    override val viewModel: UploadGroupImageViewModel by viewModel { parametersOf(arguments) }

    private val coordinator: VoipFeatureCoordinator by inject()

    /**
     * One sheet instance is created with the fragment and reused for every open.
     */
    private val modalBottomSheet = TakePhotoOrSelectFromGalleryBottomSheet()

    /**
     * Makes the by viewModel and inject delegates resolve from the feature's Koin instead of the
     * global one.
     */
    override fun getKoin(): Koin = voipFeatureComponent.getKoin()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with enabled set to false, so its no-op body does not run and back presses go
        // to other callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            /* no-op */
        }

        viewModel.groupImage.bind(viewLifecycleOwner) { uri ->
            viewBinding.groupImage.isVisible = uri != null

            if (uri == null) {
                viewBinding.buttonAddImage.setImageResource(R.drawable.voip_plus)
                viewBinding.addImageTip.setText(R.string.voIPBtnAddImage)
            } else {
                viewBinding.buttonAddImage.setImageResource(R.drawable.voip_ic_edit_2)
                viewBinding.addImageTip.setText(R.string.voIPBtnEditGroupImage)
                viewBinding.groupImage.load(uri) {
                    crossfade(true)
                    // Asks Coil for the image at the card's current width and height.
                    size(viewBinding.addImageCard.width, viewBinding.addImageCard.height)
                }
            }
        }

        viewModel.isLoading().bind(viewLifecycleOwner) {
            viewBinding.progressBar.root.isVisible = it
        }

        viewBinding.buttonNext.setOnClickListener {
            viewModel.onNextPressed()
        }

        viewBinding.addImageCard.setOnClickListener {
            // The tag check stops a second show of the same sheet instance on repeated taps, which
            // the fragment manager would reject because it is already added.
            if (childFragmentManager.findFragmentByTag("ModalBottomSheet") == null) {
                modalBottomSheet.show(childFragmentManager, "ModalBottomSheet")
            }
        }

        viewBinding.buttonAddImage.setOnClickListener {
            if (childFragmentManager.findFragmentByTag("ModalBottomSheet") == null) {
                modalBottomSheet.show(childFragmentManager, "ModalBottomSheet")
            }
        }

        viewBinding.iconBack.setOnClickListener {
            coordinator.goBackward()
        }
    }
}
