/*
 * Runs the screen for changing an existing group's image. It reuses the upload layout, turns it
 * into a single Save step, and passes taps to a view model built from the intent extras. Flows
 * from the view model drive the UI. The picked image URI switches between the placeholder and a
 * preview. The loading flag toggles the progress overlay. Submit availability enables Save.
 * Navigation events either close the screen or open an error dialog.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.edit.image

import android.net.Uri
import android.os.Bundle
import android.view.View
import coil.load
import coil.size.ViewSizeResolver
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.FragmentEditIntercomGroupImageBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryBottomSheet
import com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery.TakePhotoOrSelectFromGalleryParentContract
import com.weldetro.smartset.mvp.intercom_new.screen.group.edit.navigation.EditGroupInfoNavigation
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.voip.loadUrl
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditIntercomGroupImageActivity : BaseViewActivity(), TakePhotoOrSelectFromGalleryParentContract {

    private val binding by lazy {
        FragmentEditIntercomGroupImageBinding.inflate(layoutInflater)
    }

    /**
     * The launching intent's extras go to the view model, so arguments such as groupImageUrlArg
     * come from whoever started this screen.
     */
    override val viewModel by viewModel<EditIntercomGroupImageViewModel> {
        parametersOf(intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the status-bar inset helper gets the binding, and
        // before the views are wired and the flows collected.
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        setupViews()
        setupObservers()
    }

    fun setupViews() {
        with(binding.uploadFragment) {
            addImageCard.setImageResource(viewModel.addGroupImagePlaceholder)
            buttonNext.setOnClickListener {
                viewModel.onSavePressed()
            }
            // The add button and the image card open the same bottom sheet. Both use the same tag,
            // so showIfNotShowing can find a sheet that is already on screen.
            buttonAddImage.setOnClickListener {
                TakePhotoOrSelectFromGalleryBottomSheet
                    .newInstance(viewModel)
                    .showIfNotShowing(supportFragmentManager, "ModalBottomSheet")
            }
            iconBack.setOnClickListener {
                viewModel.goBackward()
            }
            addImageCard.setOnClickListener {
                TakePhotoOrSelectFromGalleryBottomSheet
                    .newInstance(viewModel)
                    .showIfNotShowing(supportFragmentManager, "ModalBottomSheet")
            }
            // Editing takes only one step, so the next button is relabelled Save and the step
            // counter is hidden.
            buttonNext.text = getString(R.string.commonActionsSave)
            stepCounter.hide()
            iconBack.show()

            // The alternate background is used only when DeviceSupportUtils.isLazer() returns
            // true.
            backgroundImage.setImageResource(
                if (DeviceSupportUtils.isLazer()) {
                    R.drawable.bg_upload_group_image_lazer
                } else R.drawable.bg_upload_group_image
            )
        }
    }

    private fun setupObservers() {
        with(binding.uploadFragment) {
            // collect suspends for as long as its flow stays active, so each flow gets its own
            // onCreated block. If they shared one block, the later collectors would never start.
            this@EditIntercomGroupImageActivity.onCreated {
                viewModel.groupImage.collect { uri: Uri? ->
                    // An image is shown if either a new one was picked or the group already has one
                    val isImageSet = viewModel.groupImageUrlArg != null || uri != null
                    groupImage.visibility = if (isImageSet) {
                        View.VISIBLE
                    } else View.GONE

                    if (!isImageSet) {
                        buttonAddImage.setImageResource(R.drawable.voip_plus)
                        addImageTip.setText(R.string.voIPBtnAddImage)
                    } else {
                        buttonAddImage.setImageResource(R.drawable.voip_ic_edit_2)
                        addImageTip.setText(R.string.voIPBtnEditGroupImage)
                        // A newly picked URI wins over the stored URL. If the URI is null but the
                        // URL is set, the URL is shown with the edit icon. If both are null, the
                        // preview is hidden and the plus icon returns.
                        if (uri != null) {
                            groupImage.load(uri) {
                                crossfade(true)
                                // The size is taken from addImageCard, not from groupImage, so the
                                // decoded image matches the card's bounds.
                                size(ViewSizeResolver(addImageCard))
                            }
                        } else {
                            groupImage.loadUrl(viewModel.groupImageUrlArg)
                        }
                    }
                }
            }
            this@EditIntercomGroupImageActivity.onCreated {
                viewModel.isLoading.collect { loading ->
                    progressBar.root.visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
            this@EditIntercomGroupImageActivity.onCreated {
                viewModel.isSubmitAvailable.collect { enabled ->
                    buttonNext.isEnabled = enabled
                }
            }
            this@EditIntercomGroupImageActivity.onCreated {
                viewModel.navigation.collect {
                    when (it) {
                        EditGroupInfoNavigation.GoBackward -> finish()
                        is EditGroupInfoNavigation.Error -> dialogsHelper.handleIntercomError(it.error, it.tryAgain)
                    }
                }
            }
        }
    }

    /**
     * This screen always uses the light theme, whatever the system setting.
     */
    override fun isLightThemeOnly(): Boolean {
        return true
    }
}
