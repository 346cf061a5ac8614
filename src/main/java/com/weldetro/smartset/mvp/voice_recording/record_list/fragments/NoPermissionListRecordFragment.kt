/*
 * Shows the audio-recording screen used when permission is missing, and switches its button
 * between asking again and opening the app's settings page. On view creation it starts collecting
 * navigation events from the activity-shared RecordsListViewModel, requests the recorder
 * permissions, and passes the view model whether they can still be requested. The view model
 * answers with CanAskPermission or CanNotAskPermission, and the matching screen sets the texts and
 * the click action. A denial repeats the check, so the screen can change after each request.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentNoPermissionListRecordBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.askPermissions
import com.weldetro.smartset.mvp.voice_recording.record_list.NoPermissionNavigation
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListViewModel
import com.weldetro.smartset.mvp.voice_recording.record_list.RecordsListViewModel.Companion.RECORDER_REQUIRED_PERMISSIONS
import com.weldetro.smartset.utils.permissions.PermissionsResultAction
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NoPermissionListRecordFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentNoPermissionListRecordBinding? = null

    /**
     * Obtained through sharedViewModel, so it is the activity-scoped instance shared with other
     * fragments of the same activity.
     */
    private val viewModel by sharedViewModel<RecordsListViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNoPermissionListRecordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // handle navigation
        handlePermissionNavigation()

        askPermissionForRecordingAudio()

        viewModel.canRequestPermission(canAskPermission())

    }

    /**
     * Runs in the view lifecycle scope, so collection is cancelled with the view and starts again
     * for each new view.
     */
    private fun handlePermissionNavigation() = viewLifecycleOwner.lifecycleScope.launch {
        // Any other value of NoPermissionNavigation leaves the screen unchanged.
        viewModel.noPermissionNavigationRequest.collect { navigateObject ->
            if (navigateObject == NoPermissionNavigation.CanAskPermission) {
                showNoPermissionScreen()
            } else if (navigateObject == NoPermissionNavigation.CanNotAskPermission) {
                showGoToSettingsScreen()
            }
        }
    }

    private fun showNoPermissionScreen() {
        binding.applyBinding {
            permissionTextView.text = context?.getString(R.string.commonActionsAllowAccess)
            description.text = context?.getString(R.string.voiceRecordingDescriptionNoPermissionFirstDeny)

            // Replaces any earlier listener, so only the last screen's action stays on the button.
            permissionTextView.setOnClickListener {
                askPermissionForRecordingAudio()
            }
        }
    }

    private fun showGoToSettingsScreen() {
        binding.applyBinding {
            permissionTextView.text = context?.getString(R.string.overTheAirReconnectUnitGoToSettingBtn)
            description.text = context?.getString(R.string.voiceRecordingDescriptionNoPermissionSecondDeny)

            permissionTextView.setOnClickListener {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a package URI with this app's name, so the settings app opens this app's
                // details page.
                val uri = Uri.fromParts("package", activity?.packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    private fun askPermissionForRecordingAudio() {
        activity?.askPermissions(
            object : PermissionsResultAction() {
                override fun onGranted() {
                    // nothing
                }

                // After a denial, checks again whether the permissions can still be requested, so
                // the view model can move to the settings screen.
                override fun onDenied(permission: String) {
                    viewModel.canRequestPermission(canAskPermission())
                }
            },
            RECORDER_REQUIRED_PERMISSIONS
        )
    }

    private fun canAskPermission() =
        PermissionsUtils.canAskPermission(this, RECORDER_REQUIRED_PERMISSIONS)

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment keeps no reference to a destroyed view hierarchy.
        binding = null
    }

}
