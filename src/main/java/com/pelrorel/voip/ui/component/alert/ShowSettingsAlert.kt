/*
 * Builds a dialog that explains a missing permission and offers to open this app's system details
 * page, where the user can grant it. The camera permission gets its own title and text, while null
 * or any other permission falls back to a general pair of strings.
 */
package com.pelrorel.voip.ui.component.alert

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipAlertPermissionBinding

fun Context.showSettingsAlert(permission: String? = null) {
    createSettingsAlert(permission).show()
}

/**
 * Returns the dialog unshown, so callers can adjust it first; showSettingsAlert builds and shows
 * it in one step.
 */
fun Context.createSettingsAlert(permission: String? = null): AlertDialog {
    val binding = VoipAlertPermissionBinding.inflate(LayoutInflater.from(this))

    val dialog = AlertDialog.Builder(this)
        .setView(binding.root)
        .create()

    binding.apply {
        title.setText(getAlertTitle(permission))
        subtitle.setText(getAlertSubtitle(permission))

        buttonGoToSettings.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI built from this context's packageName points the settings screen at
            // this app. The dialog is not dismissed by this tap.
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }
        buttonNotNow.setOnClickListener {
            dialog.dismiss()
        }
    }
    return dialog
}

@StringRes
private fun getAlertTitle(permission: String?): Int {
    return when (permission) {
        Manifest.permission.CAMERA -> R.string.commonPermissionsCameraPermissionTitleAndroid
        else -> R.string.crashDetOnboardingPermissionRequiredPopUpTitle
    }
}

@StringRes
private fun getAlertSubtitle(permission: String?): Int {
    return when (permission) {
        Manifest.permission.CAMERA -> R.string.commonPermissionsPhotoLibraryUsageDescriptionAfterDeny
        else -> R.string.voip_permission_missed_message
    }
}
