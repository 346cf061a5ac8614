/*
 * Shows the group-image step of group creation and keeps its state in the activity-scoped
 * CreateGroupViewModel, so the chosen image and loading flag are shared with the other steps. The
 * binding is created in onCreateView, wired up from onViewCreated through setupViews, and released
 * in onDestroyView. Tapping the card or the add button opens the same photo-or-gallery bottom
 * sheet, with the view model as its parent contract. The screen then redraws from whatever
 * groupImage and isLoading emit.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.create.upload_group_image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import coil.load
import coil.size.ViewSizeResolver
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentUploadIntercomGroupImageBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryBottomSheet
import com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryParentContract
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.CreateGroupViewModel
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UploadGroupImageFragment : BaseViewFragment(), TakePhotoOrSelectFromGalleryParentContract {

    override val viewModel: CreateGroupViewModel by activityViewModel()
    /**
     * Nullable because it is cleared in onDestroyView, and views must not be touched after that
     * point.
     */
    private var binding: FragmentUploadIntercomGroupImageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is inflated with attachToParent false because the fragment manager attaches the
        // returned view itself.
        FragmentUploadIntercomGroupImageBinding.inflate(inflater, container, false).also {
            binding = it
            return binding?.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {}

        setupViews()
    }

    override fun setupViews() {
        binding.applyBinding {
            addImageCard.setImageResource(viewModel.addGroupImagePlaceholder)
            buttonNext.setOnClickListener { viewModel.uploadGroupImage() }
            addImageCard.setOnClickListener {
                // Both listeners use the same tag, so the showIfNotShowing check covers either
                // entry point.
                TakePhotoOrSelectFromGalleryBottomSheet.newInstance(
                    viewModel
                ).showIfNotShowing(childFragmentManager, "ModalBottomSheet")
            }
            buttonAddImage.setOnClickListener {
                TakePhotoOrSelectFromGalleryBottomSheet.newInstance(
                    viewModel
                ).showIfNotShowing(childFragmentManager, "ModalBottomSheet")
            }
            iconBack.setOnClickListener { viewModel.goBackward() }
            // The background drawable depends on the device variant reported by
            // DeviceSupportUtils.isLazer.
            backgroundImage.setImageResource(
                if (DeviceSupportUtils.isLazer()) {
                    R.drawable.bg_upload_group_image_lazer
                } else {
                    R.drawable.bg_upload_group_image
                }
            )
            setupObservers()
        }
    }

    private fun setupObservers() {
        binding.applyBinding {
            // A null image hides the preview and shows the plus icon with the add text. A non-null
            // image shows the preview with the edit icon and text, and Coil crossfades it in.
            // ViewSizeResolver sizes the decode to the card rather than to the source image.
            onCreated { viewModel.groupImage.collect { data ->
                groupImage.isVisible = data != null
                if (data != null) {
                    buttonAddImage.setImageResource(R.drawable.voip_ic_edit_2)
                    addImageTip.setText(R.string.voIPBtnEditGroupImage)
                    groupImage.load(data) {
                        crossfade(true)
                        size(ViewSizeResolver(addImageCard))
                    }
                } else {
                    buttonAddImage.setImageResource(R.drawable.voip_plus)
                    addImageTip.setText(R.string.voIPBtnAddImage)
                }
            } }
            // The progress overlay follows isLoading directly, for example while uploadGroupImage
            // runs.
            onCreated { viewModel.isLoading.collect { progressBar.root.isVisible = it } }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed
        // while the fragment itself lives on.
        binding = null
    }
}
