/*
 * Bottom sheet that lets the user pick a group image from the gallery or take one with the camera,
 * then pushes the resulting Uri into the parent fragment's view model. Taking a photo first checks
 * the CAMERA permission and requests it if needed. It then writes to a temporary file exposed
 * through a FileProvider Uri. That Uri is kept in a field and saved across recreation because the
 * capture result reports only success. Each gallery or capture result dismisses the sheet. A
 * lasting denial shows a settings alert, which is closed on resume once the permission is granted.
 */
package com.pelrorel.voip.ui.component.take_photo_or_select_from_gallery

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelrorel.voip.R
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.databinding.VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding
import com.pelrorel.voip.ui.component.alert.createSettingsAlert
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File

internal class TakePhotoOrSelectFromGalleryBottomSheet :
    BottomSheetDialogFragment(R.layout.voip_bottom_sheet_select_from_gallery_or_take_a_photo) {

    /**
     * Lazy because the parent fragment is reachable only once attached; a parent that does not
     * implement the contract makes this cast throw on first use.
     */
    private val viewModel by lazy {
        (requireParentFragment() as TakePhotoOrSelectFromGalleryParentContract).viewModel
    }

    private val viewBinding by viewBinding<VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding>()

    private var askPermissionLauncher: ActivityResultLauncher<String>? = null
    private var takePhotoLauncher: ActivityResultLauncher<Uri>? = null
    private var galleryLauncher: ActivityResultLauncher<String>? = null
    private var takePhotoUri: Uri? = null
    private var cameraPermissionRationaleDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the capture target so that a result arriving after recreation still emits the
        // right Uri.
        savedInstanceState?.getParcelable<Uri>("takePhotoUri")?.let { takePhotoUri = it }

        // Launchers are registered here, before the fragment starts, as registerForActivityResult
        // requires.
        galleryLauncher = registerForActivityResult(GetContent()) {
            if (it != null) {
                // tryEmit on a MutableStateFlow always succeeds, replacing the current value.
                viewModel.groupImage.tryEmit(it)
            } else {
                VoipFeature.logger?.let { logger ->
                    if (logger.level <= Log.INFO) {
                        logger.log("TakePhotoOrSelectFromGalleryBottomSheet", Log.INFO, "No image selected", null)
                    }
                }
            }
            dismiss()
        }

        takePhotoLauncher = registerForActivityResult(TakePicture()) {
            if (it) {
                // TakePicture returns only a Boolean, so the image location comes from the Uri
                // stored in takePicture.
                viewModel.groupImage.tryEmit(takePhotoUri)
            } else {
                VoipFeature.logger?.let { logger ->
                    if (logger.level <= Log.ERROR) {
                        logger.log("TakePhotoOrSelectFromGalleryBottomSheet", Log.ERROR, "Failed to take photo", null)
                    }
                }
            }
            dismiss()
        }

        askPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    takePicture()
                } else {
                    // A denial with no rationale to show means the prompt will not appear again,
                    // so only system settings can grant the permission now.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        showCameraPermissionSettingsAlert()
                    } else {
                        VoipFeature.logger?.let { logger ->
                            if (logger.level <= Log.INFO) {
                                logger.log("TakePhotoOrSelectFromGalleryBottomSheet", Log.INFO, "Permission denied", null)
                            }
                        }
                    }
                }
            }

        with(viewBinding) {
            buttonChooseFromGallery.setOnClickListener {
                galleryLauncher?.launch("image/*")
            }

            buttonTakeAPhoto.setOnClickListener {
                // If the permission is already granted, capture starts at once; otherwise the
                // permission callback calls takePicture after a grant.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) takePicture() else askPermissionLauncher?.launch(Manifest.permission.CAMERA)
            }

            buttonCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun takePicture() {
        val file = createTempFile()
        // getUriForFile throws unless a FileProvider with this authority is declared and its paths
        // cover the file.
        takePhotoUri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.provider", file)
        takePhotoUri?.let { takePhotoLauncher?.launch(it) }
    }

    private fun createTempFile(): File {
        // Each capture creates a new, uniquely named capture_*.png file under Pictures in the
        // first external media directory.
        val capturePhotoFolderPath = requireContext().externalMediaDirs.first().toString() + "/Pictures"
        val capturePhotoFolder = File(capturePhotoFolderPath).apply {
            if (!exists()) mkdirs()
        }
        val capturePhotoFile = File.createTempFile("capture_", ".png", capturePhotoFolder)
        return capturePhotoFile
    }

    private fun showCameraPermissionSettingsAlert() {
        // The alert is built once and reused, so repeated denials show the same dialog again; with
        // no context attached, nothing is shown.
        if (cameraPermissionRationaleDialog == null) {
            cameraPermissionRationaleDialog = context?.createSettingsAlert(Manifest.permission.CAMERA)
        }
        cameraPermissionRationaleDialog?.show()
    }

    override fun getTheme(): Int {
        return R.style.voip_BottomSheetDialog_Dark
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onViewCreated; null is stored when no capture has started.
        outState.putParcelable("takePhotoUri", takePhotoUri)
    }

    override fun onResume() {
        super.onResume()

        checkCameraPermissionGranted()
    }

    // we check permission when onResume, to close the settings alert once users grant the permission in settings manually
    private fun checkCameraPermissionGranted() {
        val context = context
        if (context != null) {
            val permission = Manifest.permission.CAMERA
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                if (cameraPermissionRationaleDialog?.isShowing == true) {
                    cameraPermissionRationaleDialog?.dismiss()
                }
            }
        }
    }
}
