/*
 * Lets the user add, change or remove a profile photo during sign-up, and then continue or switch
 * to sign in. The photo URI lives in the activity-scoped RegistrationViewModel. The photo dialog's
 * callbacks only write to that view model. The collected photoUriStateFlow then redraws the image,
 * the edit icon and the label, so the UI always follows the view model's state. isImagePresent is
 * recomputed on every emission and passed to the dialog each time it opens.
 */
package com.weldetro.smartset.mvp.registration

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentCreateAccountUploadPhotoBinding
import com.weldetro.smartset.domain.models.garage.ImageCropStyle
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.mvp.garage.dialogs.AddPhotoDialog
import com.weldetro.smartset.mvp.registration.navigation.SignUpNavigation
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CreateAccountUploadPhotoFragment : Fragment() {

    /**
     * Scoped to the host activity, so its photo URI and navigation state are shared with that
     * activity's other fragments.
     */
    private val registrationViewModel: RegistrationViewModel by activityViewModel()

    private var binding: FragmentCreateAccountUploadPhotoBinding? = null

    /**
     * True when the last URI emitted by photoUriStateFlow was non-null; it drives the edit icon,
     * the label and what the dialog is told.
     */
    private var isImagePresent: Boolean = false

    companion object {
        /**
         * Size limit handed to AddPhotoDialog.newInstance.
         */
        private const val MAX_IMAGE_SIZE = 2.0

        fun newInstance() = CreateAccountUploadPhotoFragment()

        const val TAG = "CreateAccountUploadPhotoFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateAccountUploadPhotoBinding.inflate(inflater, container, false)

        // Both steps touch the binding, so they must run after it is inflated above.
        setupUi()
        setupObservers()

        return binding?.root
    }

    private fun setupObservers() {
        onCreated {
            // Every emission redraws the photo area, including null after a deletion.
            registrationViewModel.photoUriStateFlow.collect { setProfileImage(it) }
        }
    }

    private fun setProfileImage(uri: Uri?) {
        binding.applyBinding {

            val placeholder =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_add_avatar)

            // A null URI makes Glide show the fallback placeholder; CircleCrop renders both the
            // photo and the placeholder as a circle.
            Glide.with(this@CreateAccountUploadPhotoFragment)
                .load(uri)
                .transform(CircleCrop())
                .fallback(placeholder)
                .into(profileImage)

            // For example, a cropped image URI sets this to true, which shows the edit icon and
            // the "edit" label; null restores the "add" label.
            isImagePresent = uri != null

            ivEditPhoto.isVisible = isImagePresent

            tvProfilePhoto.text = if (isImagePresent) {
                requireContext().getString(R.string.signUpProfilePhotoAddingEditProfilePhotobtn)
            } else {
                requireContext().getString(R.string.signUpProfilePhotoAddingAddProfilePhotobtn)
            }
        }
    }

    private fun setupUi() {
        binding.applyBinding {

            ivEditPhoto.setOnClickListener {
                showAddPhotoDialog()
            }

            profileImage.setOnClickListener {
                showAddPhotoDialog()
            }

            tvProfilePhoto.setOnClickListener {
                showAddPhotoDialog()
            }

            buttonContinue.setOnClickListener {
                registrationViewModel.setSignUpNavigation(SignUpNavigation.SECOND_FRAGMENT_CONTINUE)
            }

            buttonSignIn.setOnClickListener {
                registrationViewModel.setSignUpNavigation(SignUpNavigation.OPEN_SIGN_IN)
            }

            // For a partial registration the sign-in option is hidden.
            if (registrationViewModel.isPartial) {
                layoutSingIn.hide()
            }
        }
    }

    private fun showAddPhotoDialog() {
        // All three photo views open the same dialog; its results go back through the view model
        // rather than being applied here.
        AddPhotoDialog.newInstance(MAX_IMAGE_SIZE).apply {
            setOnImageCroppedListener { onImageResult(it) }
            setOnImageDeletedListener { onDeleteImage() }
            setImageCropStyle(ImageCropStyle.USER_PROFILE_IMAGE)
        }.also { dialog ->
            dialog.setImagePresent(isImagePresent)
            dialog.show(childFragmentManager, "addPhotoDialog")
        }
    }

    private fun onDeleteImage() {
        // Null clears the stored photo, which the collector renders as the placeholder.
        registrationViewModel.setUserProfileImageUri(null)
    }

    private fun onImageResult(uri: Uri) {
        registrationViewModel.setUserProfileImageUri(uri)
    }
}
