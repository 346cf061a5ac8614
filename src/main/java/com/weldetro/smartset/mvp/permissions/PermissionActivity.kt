/*
 * Hosts one PermissionFragment set up with the crash-detection permission request and answers its
 * callbacks. The fragment calls showSettings when a permission needs the user sent elsewhere, and
 * a dialog is chosen by permission type. It calls openNextScreen when done, which opens
 * CrashDetectionActivity and closes this screen. Device connection events from the base activity
 * show snackbars.
 */
package com.weldetro.smartset.mvp.permissions

import android.content.Intent
import android.os.Bundle
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityPermissionsBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.crash_detection.CrashDetectionActivity
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.PermissionType.BACKGROUND_LOCATION
import com.weldetro.smartset.utils.PermissionType.BATTERY_OPTIMIZATION

class PermissionActivity : BaseViewActivity() {

  /**
   * Lazy so layoutInflater is read only once the activity exists, on first use in onCreate.
   */
  private val binding: ActivityPermissionsBinding by lazy {
      ActivityPermissionsBinding.inflate(layoutInflater)
  }

  private val permissionCallback =
      object : PermissionCallback {

        override fun openNextScreen() {
          startCrashDetectionActivity()
        }

        override fun showSettings(
            permissionType: PermissionType,
            block: () -> Unit,
        ) {
          // Background location gets its own dialog and battery optimization runs block at once
          // with no dialog. Every other type shows the generic settings rationale dialog, which
          // runs block on a positive answer.
          when (permissionType) {
            BACKGROUND_LOCATION -> dialogsHelper.showPermissionRequiredBackgroundLocation(block)
            BATTERY_OPTIMIZATION -> {
              block()
            }
            else -> {
              dialogsHelper.showSettingsRationaleDialog(onPositive = block)
            }

          }
        }
      }

  /**
   * Created once per activity instance and bound to the callback above.
   */
  private val permissionFragment: PermissionFragment by lazy {
      PermissionFragment.newInstance(
          _permissionCallback = permissionCallback,
          PermissionRequest.CrashDetection,
      )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    window.putContentUnderStatusBar(binding)

      replaceFragment(
          R.id.container,
          permissionFragment,
          "PermissionFragment",
      )
  }

  private fun startCrashDetectionActivity() {
    startActivity(Intent(this, CrashDetectionActivity::class.java))
    // finish removes this screen, so pressing back from crash detection does not return here.
    finish()
  }

  override fun onDeviceConnected() {
    showDeviceConnectedSnackBar()
  }

  override fun onDeviceDisconnected() {
    showDeviceDisconnectedSnackBar()
  }

  override fun bluetoothState(isTurnedOn: Boolean) {
  }

  override fun onDeviceTurnedOff() {
    showDeviceDisconnectedSnackBar()
  }
}
