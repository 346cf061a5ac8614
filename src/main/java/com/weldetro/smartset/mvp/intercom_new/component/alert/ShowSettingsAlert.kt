/*
 * Builds a dialog that tells the user a permission is missing and offers to open this app's system
 * settings page. The title and subtitle depend only on whether the given permission is the camera
 * one. One call builds the dialog and leaves showing it to the caller, and the other builds and
 * shows it at once.
 */
package com.weldetro.smartset.mvp.intercom_new.component.alert

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.VoipAlertPermissionBinding

fun Context.showSettingsAlert(permission: String? = null) {
    createSettingsAlert(permission).show()
}

fun Context.createSettingsAlert(permission: String? = null): AlertDialog {
    val binding = VoipAlertPermissionBinding.inflate(LayoutInflater.from(this))
    // The dialog is created before the listeners are set so the "not now" handler can capture it
    // and dismiss it.
    val dialog = AlertDialog.Builder(this)
        .setView(binding.root)
        .create()
    with(binding) {
        title.setText(getAlertTitle(permission))
        subtitle.setText(getAlertSubtitle(permission))
        // This click opens settings but does not dismiss the dialog, so it is still open when the
        // user comes back.
        buttonGoToSettings.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A "package" URI with this app's package name makes the details screen open for this
            // app.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
        buttonNotNow.setOnClickListener { dialog.dismiss() }
    }

    return dialog
}

/**
 * Only the camera permission has its own texts; any other value, null included, gets the generic
 * ones.
 */
@StringRes
private fun getAlertTitle(alertPermission: String?): Int = when (alertPermission) {
    Manifest.permission.CAMERA ->
        R.string.commonPermissionsCameraPermissionTitleAndroid
    else ->
        R.string.crashDetOnboardingPermissionRequiredPopUpTitle
}

@StringRes
private fun getAlertSubtitle(alertPermission: String?): Int = when (alertPermission) {
    Manifest.permission.CAMERA ->
        R.string.commonPermissionsPhotoLibraryUsageDescriptionAfterDeny
    else ->
        R.string.voip_permission_missed_message
}
