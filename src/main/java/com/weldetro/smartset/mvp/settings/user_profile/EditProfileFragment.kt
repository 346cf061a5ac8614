/*
 * Lets the user edit their profile: first and last name, country, activities and photo, and it
 * also offers account deletion. Every edit goes to a view model scoped to the host activity, and
 * the screen redraws itself from that view model's state flows, whose observers start in
 * onViewCreated. The Save button starts disabled and only enableSaveButtonIfNeeded turns it on. A
 * back-press callback is created in onCreateView, added again in onResume and removed in onStop.
 * It checks isSomethingChanged to decide between asking the user to discard changes and returning
 * straight to the profile screen.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.custom_view.country_picker.CountryPicker
import com.weldetro.smartset.data.mapping.my_garage.withPrimaryActivityFirst
import com.weldetro.smartset.databinding.FragmentEditProfileBinding
import com.weldetro.smartset.domain.models.garage.ImageCropStyle
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.garage.dialogs.AddPhotoDialog
import com.weldetro.smartset.mvp.garage.state.GlideImageSource
import com.weldetro.smartset.mvp.garage.survey.WhoAreYouSurveyActivity
import com.weldetro.smartset.mvp.registration.auth.GoogleAuthenticator
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EditProfileFragment : Fragment() {

    /**
     * Inflated in onCreateView, so setup and observer methods run only from onViewCreated onward.
     */
    private var binding: FragmentEditProfileBinding? = null
    /**
     * Scoped to the host activity, so this instance is shared with that activity and may outlive
     * this fragment.
     */
    internal val viewModel: UserProfileViewModel by activityViewModel()

    /**
     * Internal so the helper classes that receive this fragment, such as SomethingChangedEmitter,
     * can read or set it. The back callback reads it to choose between the discard dialog and
     * plain navigation.
     */
    internal var isSomethingChanged: Boolean = false
    /**
     * Set only by setProductImage and passed to AddPhotoDialog so the dialog knows whether a photo
     * is currently shown.
     */
    private var isImagePresent: Boolean = false

    internal val dialogHelper = BaseActivityDialogsHelper.getInstance()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Built on the first back press that has unsaved changes, then reused for later ones.
     */
    private var discardChangesDialog: AlertDialog? = null

    /**
     * Lazy, so requireActivity is called only when account deletion is first confirmed, while the
     * fragment is attached.
     */
    private val googleAuthenticator by lazy {
        GoogleAuthenticator(requireActivity())
    }

    /**
     * Built on the first tap on the country field. A chosen country goes straight to
     * viewModel.setCountry. If no context is attached at that first access, the cached value is
     * null and the tap does nothing.
     */
    private val countryPicker by lazy {
        context?.let {
            CountryPicker.Builder()
                .with(it)
                .sortBy(1)
                .style(R.style.CountryPickerStyle)
                .listener { country ->
                    viewModel.setCountry(country)
                }
                .build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        // Must run before onResume, which adds this lateinit callback to the dispatcher.
        setupOnBackPressedCallback()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupToolbar()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Added again on every resume because onStop removes it.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    private fun setupToolbar() {
        binding.applyBinding {

            toolbarAction.setTextColor(
                requireContext().getAttrColor(R.attr.primary_color_disabled, R.color.blue_200)
            )

            // Starts disabled with the disabled color; enableSaveButtonIfNeeded later switches
            // both together.
            toolbarAction.isEnabled = false

            backBtn.setOnClickListener {
                // Routes through the activity's back dispatcher, so the toolbar button behaves
                // exactly like the system back press handled by onBackPressedCallback.
                requireActivity().onBackPressed()
            }

            toolbarAction.setOnClickListener {
                // Saving is left to the view model; its outcome comes back through the profile
                // update status flow.
                viewModel.updateUserProfile()
            }
        }
    }

    private fun setupOnBackPressedCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isEnabled) {
                    // Unsaved edits open the confirmation dialog; otherwise the user goes straight
                    // back to the profile screen.
                    if (isSomethingChanged) {
                        showDiscardChangesDialog()
                    } else viewModel.navigateToProfileFromEditScreen()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    private fun setupUi() {
        binding.applyBinding {

            btDeleteAccount.setOnClickListener {
                showDeleteProfileDialog()
            }

            profileImage.setOnClickListener {
                showAddPhotoDialog()
            }

            ivEditPhoto.setOnClickListener {
                showAddPhotoDialog()
            }

            // Not focusable, so a tap opens the country picker instead of the keyboard;
            // etActivities below uses the same approach to open the survey.
            etCountry.isFocusable = false
            etCountry.setOnClickListener {
                countryPicker?.showDialog(
                    requireActivity() as AppCompatActivity
                )
            }

            // The watchers receive the fragment itself so they can reach its view model and flags.
            etName.addTextChangedListener(NameTextWatcher(this@EditProfileFragment))
            etLastName.addTextChangedListener(LastNameTextWatcher(this@EditProfileFragment))
            etActivities.isFocusable = false

            etActivities.setOnClickListener {
                val intent = Intent(requireContext(), WhoAreYouSurveyActivity::class.java)
                // The "Main_activity" and "Activities" keys here are the same keys the result
                // callback reads back, so the survey opens on the current selection.
                intent.putExtra(
                    "Back_button",
                    WhoAreYouSurveyActivity.BackButton.CROSS
                )
                intent.putExtra("Main_activity", viewModel.getMainActivity())
                intent.putStringArrayListExtra(
                    "Activities",
                    viewModel.getActivities()?.toCollection(ArrayList())
                )
                // The result is handled by startWhoAreYouSurveyActivityForResult below.
                startWhoAreYouSurveyActivityForResult.launch(intent)
            }
        }
    }

    private fun showDiscardChangesDialog() {

        // Created only once and only when a context is attached; later calls reuse the stored
        // dialog.
        discardChangesDialog =
            if (discardChangesDialog == null && context != null) {
                AlertDialog.Builder(requireContext(), R.style.AlertDialogBoldStyle)
                    .setTitle(requireContext().getString(R.string.myProfileDiscardChangesPopUpTitle))
                    .setMessage(requireContext().getString(R.string.myProfileDiscardChangesPopUpDescription))
                    .setCancelable(true)
                    .setPositiveButton(requireContext().getString(R.string.commonActionsDiscard)) { _, _ ->
                        viewModel.resetData()
                        // resetData runs before navigating, so the discarded edits are dropped
                        // from the shared view model rather than carried back to the profile
                        // screen.
                        viewModel.navigateToProfileFromEditScreen()
                    }
                    .setNegativeButton(requireContext().getString(R.string.commonActionsCancel), null)
                    .create()
            } else {
                discardChangesDialog
            }
        discardChangesDialog?.show()
    }

    private fun showAddPhotoDialog() {
        // A fresh dialog is made on each tap. A cropped image goes to onImageResult and a removed
        // one to onDeleteImage.
        AddPhotoDialog.newInstance()
            .apply {
                setOnImageCroppedListener(this@EditProfileFragment::onImageResult)
                setOnImageDeletedListener(this@EditProfileFragment::onDeleteImage)
                setImageCropStyle(ImageCropStyle.USER_PROFILE_IMAGE)
                setImagePresent(this@EditProfileFragment.isImagePresent)
            }.show(childFragmentManager, "addPhotoDialog")
    }

    private fun showDeleteProfileDialog() {
        // The account is deleted only after the user confirms in the helper's dialog; the Google
        // authenticator is passed along with the request.
        dialogHelper.showDeleteProfileDialog { viewModel.onDeleteAccount(googleAuthenticator) }
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, before it is created. A result other than RESULT_OK leaves the activities
     * unchanged.
     */
    private val startWhoAreYouSurveyActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val resultIntent = result.data
                // A missing extra gives an empty list, and a missing main activity gives null;
                // both are still passed to the view model.
                val activities =
                    resultIntent?.getStringArrayListExtra("Activities")
                        ?: listOf()
                val mainActivity =
                    resultIntent?.getStringExtra("Main_activity")
                // The selected main activity is moved to the front of the list
                val orderedActivities = activities.withPrimaryActivityFirst(mainActivity)
                viewModel.setActivities(orderedActivities, mainActivity)
            }
        }

    internal fun onImageResult(uri: Uri) {
        // The URI is stored first, then the upload starts.
        viewModel.setImageUri(uri)
        viewModel.uploadUserPhoto()
    }

    internal fun onDeleteImage() {
        viewModel.deleteImage()
    }

    /**
     * Every observer registers through onCreated, so the UI state flows all start from this one
     * call in onViewCreated.
     */
    private fun setupObservers() {
        binding.applyBinding {
            observeUserDeletionStateFlow()
            observeImageUploadStatusStateFlow()
            observeUserInfoStateFlow()
            observeCountryStateFlow()
            observeUserImageStateFlow()
            observeProfileUpdateStatusFlow()
            observeActivitiesStateFlow()
            observeIsSomethingChangedStateFlow()
        }
    }

    private fun observeUserDeletionStateFlow() {
        binding.applyBinding {
            onCreated(UserDeletionStateObserver(this@EditProfileFragment, this))
        }
    }

    private fun observeImageUploadStatusStateFlow() {
        binding.applyBinding {
            onCreated { collectImageUploadStatus(this) }
        }
    }

    private fun observeIsSomethingChangedStateFlow() {
        onCreated {
            viewModel.isSomethingChangedStateFlow.collect(SomethingChangedEmitter(this@EditProfileFragment))
        }
    }

    private fun observeActivitiesStateFlow() {
        binding.applyBinding {
            onCreated { collectActivitiesState(this) }
        }
    }

    private fun observeProfileUpdateStatusFlow() {
        binding.applyBinding {
            onCreated { collectProfileUpdateStatus(this) }
        }
    }

    private fun observeUserImageStateFlow() {
        onCreated {
            viewModel.userImageStateFlow.collect(UserImageCollector(this@EditProfileFragment))
        }
    }

    private fun observeCountryStateFlow() {
        binding.applyBinding {
            onCreated { collectCountryState(this) }
        }
    }

    private fun observeUserInfoStateFlow() {
        binding.applyBinding {
            onCreated(UserInfoStateObserver(this@EditProfileFragment, this))
        }
    }

    /**
     * The color always follows the enabled state: primary_color (fallback blue_200's darker
     * blue_600) when enabled, primary_color_disabled (fallback blue_200) when disabled, matching
     * the initial state set in setupToolbar.
     */
    internal fun enableSaveButtonIfNeeded(shouldEnable: Boolean) {
        binding.applyBinding {
            toolbarAction.isEnabled = shouldEnable
            if (shouldEnable) {
                toolbarAction.setTextColor(
                    requireContext().getAttrColor(R.attr.primary_color, R.color.blue_600)
                )
            } else {
                toolbarAction.setTextColor(
                    requireContext().getAttrColor(R.attr.primary_color_disabled, R.color.blue_200)
                )
            }
        }
    }

    internal fun setProductImage(glideImageSource: GlideImageSource?) {
        val placeholderDrawable =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_add_avatar)
        // Picks how to load the photo from the source type. A file URI counts as present when
        // non-null, a URL when non-blank, and null shows the placeholder avatar with the edit icon
        // hidden.
        when (glideImageSource) {
            is GlideImageSource.ImageSourceFileUri -> binding.applyBinding {
                Glide.with(this@EditProfileFragment).load(glideImageSource.uri)
                    .transform(CircleCrop())
                    .fallback(placeholderDrawable).into(profileImage)
                isImagePresent = glideImageSource.uri != null
                ivEditPhoto.show()
            }
            is GlideImageSource.ImageSourceUrl -> binding.applyBinding {
                Glide.with(this@EditProfileFragment).load(glideImageSource.url)
                    .transform(CircleCrop())
                    .fallback(placeholderDrawable).into(profileImage)
                // A URL of "" or "  " counts as no photo, so AddPhotoDialog is told no image is
                // present even though ivEditPhoto is still shown.
                isImagePresent = !glideImageSource.url.isNullOrBlank()
                ivEditPhoto.show()
            }
            null -> binding?.apply {
                Glide.with(requireActivity()).load(placeholderDrawable).into(profileImage)
                ivEditPhoto.hide()
                isImagePresent = false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the addCallback in onResume, so the callback does not handle back presses
        // while the fragment is stopped.
        onBackPressedCallback.remove()
    }

    companion object {
        const val TAG = "EditProfileFragment"

        fun newInstance(): EditProfileFragment {
            return EditProfileFragment()
        }
    }
}
