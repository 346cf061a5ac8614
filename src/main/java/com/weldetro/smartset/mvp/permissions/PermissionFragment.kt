/*
 * Shows a screen listing the permissions of a PermissionRequest, each as a tappable row whose icon
 * follows that permission's state flow, and enables the next button only once the request reports
 * every permission granted. newInstance stores the callback and request before the view exists.
 * onCreateView then builds the rows, and each onResume re-reads every permission's state on the IO
 * dispatcher before updating the button on the main thread. A tap either launches the system
 * permission dialog or asks the callback to show a settings prompt, whose action fires an intent
 * that falls back to the app details settings page.
 */
package com.weldetro.smartset.mvp.permissions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentPermissionBinding
import com.weldetro.smartset.databinding.ItemPermissionBinding
import com.weldetro.smartset.domain.datasource.preferences.PermissionDataSource
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hasPermission
import com.weldetro.smartset.mvp.permissions.data.Permission
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.mvp.permissions.data.PermissionState
import com.weldetro.smartset.mvp.permissions.data.isPermissionsGranted
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

class PermissionFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the fragment stops referencing the old view hierarchy between
     * onDestroyView and the next onCreateView.
     */
    private var binding: FragmentPermissionBinding? = null

    /**
     * Set only by newInstance; while it is null, the next button and row taps that need settings
     * do nothing.
     */
    private var permissionCallback: PermissionCallback? = null

    /**
     * Set only by newInstance; when it is null, setupViews leaves the screen unfilled and
     * checkPermissions returns without work.
     */
    private var permissionRequest: PermissionRequest? = null

    private val permissionDataSource: PermissionDataSource by inject()

    /**
     * The result is not read here; the rows and button are refreshed by checkPermissions in
     * onResume.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // no-op
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPermissionBinding.inflate(inflater, container, false)
        setupViews()
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        checkPermissions()
    }

    private fun setupViews() {
        binding.applyBinding {
            // Without a request, no rows, texts or listeners are set up.
            val permissions = permissionRequest ?: return@applyBinding
            setupPermissions()

            nestedScrollView.setOnScrollChangeListener {
                    _, _,
                    scrollY, _, _,
                ->
                setupDynamicAlphaForBgImage(scrollY)
            }

            title.setText(getString(permissions.title))
            description.setText(getString(permissions.description))
            bgImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), permissions.backgroundImage))

            nextButton.setOnClickListener {
                permissionCallback?.openNextScreen()
            }
        }
    }

    /**
     * Makes the background image fade out as the content is scrolled down
     */
    private fun setupDynamicAlphaForBgImage(nestedViewScrollY: Int) {
        binding.applyBinding {
            // Fades linearly until the scroll reaches the title's top: with title.y 400, scrollY
            // 200 gives 0.5 and scrollY 400 gives 0.
            val alpha =
                1.0f - (nestedViewScrollY.toFloat() / title.y.toFloat())
            binding?.bgImage?.alpha = alpha
        }
    }

    private fun setupPermissions() {
        binding.applyBinding {
            // Rows are appended in the order of permissionsList.
            permissionRequest?.permissionsList?.forEach { permission ->
                permissionContainer.addView(getItemPermission(permission))
            }
        }
    }

    private fun getItemPermission(permission: Permission): ConstraintLayout {
        val binding = ItemPermissionBinding.inflate(LayoutInflater.from(requireContext()))
        binding.title.setText(getString(permission.title))
        binding.description.setText(getString(permission.description))
        binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), permission.icon))
        val grantedIcon = binding.grantedIcon
        // The collection runs in the fragment's lifecycleScope, so it keeps updating this row's
        // icon for as long as that scope is active.
        collectPermissionGranted(permission, grantedIcon)
        binding.root.setOnClickListener { itemPermissionClickListener(permission) }
        return binding.root
    }

    private fun collectPermissionGranted(
        permission: Permission,
        grantedIcon: ImageView
    ): Job {
        return lifecycleScope.launch {
            permission.stateFlow.collect { state ->
                val resource = when (state) {
                    PermissionState.GRANTED -> R.drawable.selected_sell
                    PermissionState.CANT_ASK -> R.drawable.ic_attention_24dp
                    else -> R.drawable.unselect_cell
                }
                grantedIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), resource)
                )
            }
        }
    }

    private fun itemPermissionClickListener(permission: Permission) {
        // Granted rows ignore taps.
        if (permission.stateFlow.value == PermissionState.GRANTED) return

        val relatedPermission = permission.relatedPermissionForAsk
        // A permission that depends on another cannot be requested until that other one is
        // granted.
        if (relatedPermission != null) {
            if (relatedPermission.stateFlow.value != PermissionState.GRANTED) return
        }

        // Example: on the first tap, askedBefore is false, so shouldAskPermission is true and the
        // system dialog opens unless the permission is flagged to show its rationale at once.
        // Later, if the system refuses to ask again, the settings prompt is shown instead.
        if (shouldAskPermission(permission) && !permission.showRationaleActionImmediately) {
            requestPermissionLauncher
                .launch(PermissionsUtils.getListOfPermissions(listOf(permission.type)).toTypedArray())
        } else {
            permissionCallback?.showSettings(permission.type) {
                openSettingsRationaleAction(permission)
            }
        }
        // Recorded after either branch, so from then on only canAskPermission can keep the dialog
        // path open.
        permissionDataSource.setAskedBefore(permission.type)
    }

    private fun openSettingsRationaleAction(permission: Permission) {
        // Background location is still requested through the system dialog while it can be asked;
        // every other case opens the permission's rationale intent.
        if (shouldAskPermission(permission) && permission == Permission.BackgroundLocation) {
            requestPermissionLauncher.launch(PermissionsUtils.getListOfPermissions(listOf(permission.type)).toTypedArray())
        } else {
            try {
                val intent = Intent(permission.rationaleAction)
                addIntentDataByPermission(intent, permission)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                openSettings()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun openSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity?.packageName, null)
        startActivity(intent)
    }

    private fun checkPermissions(): Job {
        // State checks run on the IO dispatcher; views are only touched inside the Main context
        // below.
        return lifecycleScope.launch(Dispatchers.IO) {
            val request = permissionRequest ?: return@launch
            request.permissionsList.forEach { permission ->
                permission.updatePermissionState(
                    hasPermission(permission.type),
                    shouldAskPermission(permission)
                )
                // Runs in sequence inside the loop, so a battery optimization entry delays the
                // button update by the wait in addAdditionalCheckIfNeeded.
                addAdditionalCheckIfNeeded(permission)
            }

            withContext(Dispatchers.Main) {
                // The button is enabled only when the request reports that all its permissions are
                // granted.
                updateNextButtonState(request.isPermissionsGranted(requireContext()))
            }
        }
    }

    internal fun updateNextButtonState(allPermissionGranted: Boolean) {
        binding.applyBinding {
            // Blue 500 marks the enabled state and blue 200 the disabled one.
            nextButton.backgroundTintList = ContextCompat.getColorStateList(
                root.context,
                if (allPermissionGranted) R.color.blue_500 else R.color.blue_200
            )
            nextButton.isEnabled = allPermissionGranted
        }
    }

    /**
     * True when the system still allows asking, or when this permission has never been asked
     * before.
     */
    private fun shouldAskPermission(permission: Permission): Boolean =
        PermissionsUtils.canAskPermission(this, listOf(permission.type)) ||
            !permissionDataSource.askedBefore(permission.type)

    private fun addIntentDataByPermission(intent: Intent, permission: Permission) {
        // Only the battery optimization intent carries this app's package URI; other rationale
        // intents are sent without data.
        if (permission == Permission.IgnoreBatteryOptimization) {
            intent.data = Uri.fromParts("package", context?.packageName, null)
        }
    }

    private suspend fun addAdditionalCheckIfNeeded(permission: Permission) {
        if (permission.type != PermissionType.BATTERY_OPTIMIZATION) return
        // Waits one second, then re-reads the state once, but only if the first pass did not
        // already report it granted.
        delay(1000)
        if (permission.stateFlow.value == PermissionState.GRANTED) return
        permission.updatePermissionState(hasPermission(permission.type), shouldAskPermission(permission))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Lets callers add or find this fragment by tag.
         */
        const val TAG = "PermissionFragment"

        fun newInstance(
            _permissionCallback: PermissionCallback, _permissionRequest: PermissionRequest
        ): PermissionFragment {
            // The callback and request are set as plain fields, not as arguments, right after
            // construction and before onCreateView runs.
            return PermissionFragment().apply {
                this.permissionCallback = _permissionCallback
                this.permissionRequest = _permissionRequest
            }
        }
    }
}
