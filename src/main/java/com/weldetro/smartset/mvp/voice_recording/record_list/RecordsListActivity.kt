/*
 * Runs the voice-recording list screen, turning view-model streams into fragment swaps, activity
 * launches, a player bottom sheet, an unlock dialog and record-button styling. onCreate sets the
 * content view and then registers five collectors through onCreated, each dispatching incoming
 * values with a when to a small UI helper. Every onResume asks the view model to show onboarding
 * or check permissions, so coming back from onboarding, recording or a permission prompt re-runs
 * that decision. Permission results flow back through phonePermissionGranted, and the record
 * button and help menu item call straight into the view model.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityVoiceRecordingBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.askPermissions
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.model.toParcel
import com.weldetro.smartset.mvp.voice_recording.onboarding.VoiceRecOnboardingActivity
import com.weldetro.smartset.mvp.voice_recording.record_list.fragments.EmptyRecordsListFragment
import com.weldetro.smartset.mvp.voice_recording.record_list.fragments.NoPermissionListRecordFragment
import com.weldetro.smartset.mvp.voice_recording.record_list.fragments.RecordsListFragment
import com.weldetro.smartset.mvp.voice_recording.record_list.fragments.player.PlayerBottomSheetFragment
import com.weldetro.smartset.mvp.voice_recording.recording.RecordingActivity
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.permissions.PermissionsResultAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordsListActivity : BaseViewActivity() {

    private val viewModel: RecordsListViewModel by viewModel()

    /**
     * Inflated on first access, which is setContentView in onCreate; every later handler reuses
     * this same instance, so it always edits the views actually on screen.
     */
    internal val binding by lazy { ActivityVoiceRecordingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the bind calls so that anything their collectors touch in binding is
        // already attached to the window.
        setContentView(binding.root)

        bindNavigation()
        bindProgress()
        bindDialogs()
        bindRecordingButtonState()
        bindPermissionRequests()

        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the onboarding-or-permission check repeats
        // whenever the user returns to this screen.
        viewModel.showOnboardingOrEnsurePermissionsGranted()
    }

    private fun bindNavigation() = onCreated {
        viewModel.navigationRequest.collect(::handleNavigation)
    }

    private fun bindProgress() = onCreated {
        viewModel.progress.collect {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun bindDialogs() = onCreated {
        viewModel.dialogRequest.collect(::handleDialogRequest)
    }

    private fun bindRecordingButtonState() = onCreated {
        viewModel.voiceRecordingButtonRequest.collect(::handleRecordingButtonState)
    }

    private fun bindPermissionRequests() = onCreated {
        viewModel.noPermissionNavigationRequest.collect(::handlePermissionRequest)
    }

    private fun handleNavigation(navigationRequest: RecordsListNavigation) {
        // The first three cases swap the fragment in R.id.container; the last three start an
        // activity or a bottom sheet and leave the container as it is.
        when (navigationRequest) {
            RecordsListNavigation.RecordsScreen -> showRecordsScreen()
            RecordsListNavigation.EmptyScreen -> showNoRecordsScreen()
            RecordsListNavigation.NoPermissionScreen -> showNoPermissionScreen()
            RecordsListNavigation.RecordingScreen -> showRecordingScreen()
            is RecordsListNavigation.OnBoarding -> startVoiceRecOnboarding()
            is RecordsListNavigation.PlayerView -> showPlayerView(navigationRequest.track)
        }
    }

    private fun handleDialogRequest(dialogRequest: RecordsListDialogRequest) {
        when (dialogRequest) {
            RecordsListDialogRequest.UnlockFeature -> showUnLockFeaturesDialog()
        }
    }

    private fun handleRecordingButtonState(buttonState: RecordingButtonState) {
        when (buttonState) {
            RecordingButtonState.Locked -> lockVoiceRecButton()
            RecordingButtonState.UnLocked -> unlockVoiceRecButton()
            RecordingButtonState.Disabled -> disableVoiceRecButton()
        }
    }

    private fun handlePermissionRequest(request: NoPermissionNavigation) {
        // Any other NoPermissionNavigation value is ignored here.
        if (request is NoPermissionNavigation.AskPermissions) {
            requestPermissions(request.permissions)
        }
    }

    private fun showRecordsScreen() {
        replaceFragment(
            R.id.container,
            RecordsListFragment(),
            RecordsListFragment.TAG
        )
    }

    private fun showNoRecordsScreen() {
        replaceFragment(
            R.id.container,
            EmptyRecordsListFragment(),
            EmptyRecordsListFragment::class.java.toString()
        )
    }

    private fun showNoPermissionScreen() {
        replaceFragment(
            R.id.container,
            NoPermissionListRecordFragment(),
            NoPermissionListRecordFragment::class.java.toString()
        )
    }

    // Skips the replacement when a fragment with the same tag is already visible
    override fun replaceFragment(containerId: Int, fragment: Fragment, tag: String?) {
        // When no fragment carries this tag, the base replacement runs at once. For example, a
        // first EmptyScreen finds nothing and replaces; a second one finds the visible empty
        // fragment and does nothing.
        val currentFragment = supportFragmentManager.findFragmentByTag(tag) ?: return super.replaceFragment(containerId, fragment, tag)
        if (!currentFragment.isVisible) {
            super.replaceFragment(containerId, fragment, tag)
        }
    }

    private fun lockVoiceRecButton() {
        // Disabling first applies the grey image and labels. The lock icon is then shown and the
        // image re-enabled, so taps still reach viewModel.record() while it looks locked.
        disableVoiceRecButton()
        binding.featurelockIcon.show()
        with(binding.startRecordingImage) {
            isEnabled = true
        }
    }

    private fun unlockVoiceRecButton() {
        // Hides the lock icon that lockVoiceRecButton may have shown before restoring the active
        // image and darker labels.
        binding.featurelockIcon.hide()
        enableVoiceRecButton()
    }

    private fun enableVoiceRecButton() {
        with(binding.startRecordingImage) {
            isEnabled = true
            setImageResource(R.drawable.start_recording)
        }
        binding.labelRecordTitle.setTextColor(ContextCompat.getColor(this, R.color.deprecated_grey_900))
        binding.labelRecordDescription.setTextColor(ContextCompat.getColor(this, R.color.deprecated_grey_600))
    }

    private fun disableVoiceRecButton() {
        // Hiding the icon here means the Disabled state never shows the lock. lockVoiceRecButton
        // shows it again after this call.
        binding.featurelockIcon.hide()
        with(binding.startRecordingImage) {
            isEnabled = false
            setImageResource(R.drawable.start_recording_disabled)
        }
        binding.labelRecordTitle.setTextColor(ContextCompat.getColor(this, R.color.deprecated_grey_400))
        binding.labelRecordDescription.setTextColor(ContextCompat.getColor(this, R.color.deprecated_grey_400))
    }

    private fun showUnLockFeaturesDialog() {
        dialogsHelper.showUnlockFeatureDialog()
    }

    private fun showRecordingScreen() {
        startActivity(Intent(this, RecordingActivity::class.java))
    }

    private fun showPlayerView(track: AudioTrack) {
        // The track is converted with toParcel so it can be stored in the Bundle handed to the
        // sheet as its arguments.
        val args = bundleOf("key.extra_track" to track.toParcel())
        PlayerBottomSheetFragment().apply {
            arguments = args
        }.show(supportFragmentManager, "PlayerBottomSheetFragment")
    }

    private fun setupViews() {
        setupToolbar()

        // Each tap goes to the view model. Button styling alone does not decide what happens,
        // because the locked state keeps the image enabled.
        binding.startRecordingImage.setOnClickListener { viewModel.record() }
    }

    private fun setupToolbar() {
        binding.applyBinding {
            toolbar.setNavigationIcon(R.drawable.ic_close)
            // mutate() gives this toolbar its own drawable copy, so the grey filter does not tint
            // other users of the same ic_close resource.
            toolbar.navigationIcon?.mutate()?.colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(this@RecordsListActivity, R.color.deprecated_grey_900), PorterDuff.Mode.SRC_IN)
            toolbar.setOnMenuItemClickListener { item ->
                return@setOnMenuItemClickListener when (item.itemId) {
                    R.id.help_btn -> {
                        viewModel.showOnboarding(); true
                    }
                    else -> false
                }
            }
            // The close icon behaves exactly like the system back action.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    private fun requestPermissions(permissions: List<PermissionType>) {
        askPermissions(object :
            PermissionsResultAction() {
            override fun onGranted() {
                // The callbacks translate the permission outcome into a boolean for the view
                // model: onGranted sends true and onDenied sends false.
                viewModel.phonePermissionGranted(true)
            }

            override fun onDenied(permission: String) {
                viewModel.phonePermissionGranted(false)
            }
        }, permissions)
    }

    private fun startVoiceRecOnboarding() {
        startActivity(Intent(this@RecordsListActivity, VoiceRecOnboardingActivity::class.java))
    }

    /**
     * No-op override: on this screen startActiveCallActivity does nothing.
     */
    override fun startActiveCallActivity() = Unit
}
