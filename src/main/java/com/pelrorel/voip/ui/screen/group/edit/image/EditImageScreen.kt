/*
 * Shows a group's image for editing and lets the user pick a new one or save the change. The
 * fragment observes three view-model values: the image, a loading flag and whether submitting is
 * allowed. It redraws the image area, spinner and Next button from them. Taps go to the view
 * model's save action, the coordinator's back navigation, or a single shared photo-or-gallery
 * bottom sheet. Its Koin lookups go through the feature component's own container.
 */
package com.pelrorel.voip.ui.screen.group.edit.image

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.load
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipScreenEditGroupImageBinding
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.infrastructure.utils.isApiHostUrl
import com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryBottomSheet
import com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryParentContract
import com.pelrorel.voip.ui.utils.bind
import com.pelrorel.voip.ui.utils.enable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class EditImageScreen : Fragment(R.layout.voip_screen_edit_group_image),
    TakePhotoOrSelectFromGalleryParentContract, KoinComponent {

    /**
     * Overriding getKoin makes both inject and viewModel resolve from the feature's container;
     * both are lazy, so featureComponent is already set when they first run.
     */
    override fun getKoin(): Koin = featureComponent.getKoin()

    private val featureComponent = VoipFeatureComponent
    private val viewBinding by viewBinding(VoipScreenEditGroupImageBinding::bind)
    /**
     * The fragment's arguments, possibly null, are passed as the view model's construction
     * parameters.
     */
    override val viewModel by viewModel<EditImageViewModel> {
        parametersOf(arguments)
    }
    private val coordinator by inject<VoipFeatureCoordinator>()
    /**
     * One sheet instance serves the whole fragment, so every tap shows the same object.
     */
    private val modalBottomSheet = TakePhotoOrSelectFromGalleryBottomSheet()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.groupImage.bind(viewLifecycleOwner) { groupImage ->
            val hasImage = !(viewModel.groupImageUrlArg == null && groupImage == null)
            this@with.groupImage.isVisible = hasImage

            if (!hasImage) {
                buttonAddImage.setImageResource(R.drawable.voip_plus)
                addImageTip.setText(R.string.voIPBtnAddImage)
            } else {
                buttonAddImage.setImageResource(R.drawable.voip_ic_edit_2)
                addImageTip.setText(R.string.voIPBtnEditGroupImage)
                // A picked image takes precedence over the URL argument.
                if (groupImage != null) {
                    this@with.groupImage.load(groupImage) {
                        crossfade(true)
                        // The image is decoded at the card's current pixel size.
                        size(addImageCard.width, addImageCard.height)
                    }
                } else {
                    // Remote image needs the API key header, which goes only to the app's own server
                    this@with.groupImage.load(viewModel.groupImageUrlArg) {
                        if (isApiHostUrl(viewModel.groupImageUrlArg)) addHeader(
                            "X-API-KEY",
                            "YOUR_API_KEY"
                        )
                    }
                }
            }
        }
        // Binding to viewLifecycleOwner stops these observers when the view is destroyed, even if
        // the fragment remains.
        viewModel.isLoading.bind(viewLifecycleOwner) {
            progressBar.root.isVisible = it
        }
        viewModel.isSubmitAvailable.bind(viewLifecycleOwner) {
            buttonNext.enable(it)
        }
        buttonNext.setOnClickListener {
            viewModel.onSavePressed()
        }
        // Show the picker only when it isn't already shown
        buttonAddImage.setOnClickListener {
            if (childFragmentManager.findFragmentByTag("ModalBottomSheet") == null) {
                modalBottomSheet.show(
                    childFragmentManager,
                    "ModalBottomSheet"
                )
            }
        }
        iconBack.setOnClickListener {
            coordinator.goBackward()
        }
        // Tapping the card behaves exactly like the add button, with the same guard against a
        // second sheet.
        addImageCard.setOnClickListener {
            if (childFragmentManager.findFragmentByTag("ModalBottomSheet") == null) {
                modalBottomSheet.show(
                    childFragmentManager,
                    "ModalBottomSheet"
                )
            }
        }
    }
}
