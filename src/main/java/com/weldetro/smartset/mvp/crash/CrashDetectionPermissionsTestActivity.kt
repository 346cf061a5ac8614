/*
 * Gates the crash-detection recording screen behind the CrashDetection permission request.
 * onCreate checks the grant. When everything is already granted it goes straight to
 * CrashDetectionRecordingActivity. Otherwise it shows PermissionFragment, whose callback decides
 * for each permission type whether a dialog comes before the settings action, and opens the
 * recording screen once the fragment reports completion. Device connection events only show
 * snackbars.
 */
package com.weldetro.smartset.mvp.crash

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityCdPermissionsTestBinding
import com.weldetro.smartset.mvp.permissions.PermissionCallback
import com.weldetro.smartset.mvp.permissions.PermissionFragment
import com.weldetro.smartset.mvp.permissions.data.isPermissionsGranted
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.utils.PermissionType

class CrashDetectionPermissionsTestActivity : BaseViewActivity() {
    // ---------------- UI ----------------
    private val binding by lazy { ActivityCdPermissionsTestBinding.inflate(layoutInflater) }
    // region Callbacks
    private val permissionFragment: PermissionFragment by lazy {
        // Lazy, so permissionCallback, which is declared below, is already initialised when
        // checkPermissions first builds the fragment.
        PermissionFragment.newInstance(permissionCallback, PermissionRequest.CrashDetection)
    }
    private val permissionCallback = object : PermissionCallback {
        override fun showSettings(permissionType: PermissionType, block: () -> Unit) {
            // Background location gets its own dialog, battery optimization runs block with no
            // dialog, and every other type shows the generic rationale dialog before block runs.
            when (permissionType) {
                PermissionType.BACKGROUND_LOCATION -> {
                    dialogsHelper.showPermissionRequiredBackgroundLocation(block)
                }
                PermissionType.BATTERY_OPTIMIZATION -> block()
                else -> dialogsHelper.showSettingsRationaleDialog { block() }
            }
        }

        override fun openNextScreen() {
            proceedCrashDetectionRecording()
        }
    }
    // endregion
    // ---------------- Life-cycle ----------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        putContentUnderStatusBar()
        checkPermissions()
    }

    // ---------------- Functions ----------------
    private fun putContentUnderStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        // Turning fitsSystemWindows off lets the layout draw under the now transparent status bar
        // instead of being padded below it.
        binding.root.fitsSystemWindows = false
    }

    private fun proceedCrashDetectionRecording() {
        val intent = Intent(this, CrashDetectionRecordingActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the task before starting, so back does not return to
        // this test screen.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun checkPermissions() {
        if (PermissionRequest.CrashDetection.isPermissionsGranted(this)) {
            proceedCrashDetectionRecording()
        } else {
            replaceFragment(R.id.container, permissionFragment, "PermissionFragment")
        }
    }

    // region Communication Callbacks
    override fun onDeviceConnected() {
        showDeviceConnectedSnackBar()
    }
    override fun onDeviceDisconnected() {
        showDeviceDisconnectedSnackBar()
    }
    /**
     * A turned-off device is reported with the same snackbar as a disconnect.
     */
    override fun onDeviceTurnedOff() {
        showDeviceDisconnectedSnackBar()
    }

    override fun bluetoothState(isTurnedOn: Boolean) {

    }
    // endregion

}
