/*
 * Offers a bottom sheet for picking an image from the gallery or taking a camera photo, and emits
 * the resulting Uri into the view model's groupImage flow before dismissing itself. The view model
 * comes from newInstance or, after recreation, from a parent fragment or activity implementing
 * TakePhotoOrSelectFromGalleryParentContract. The camera path checks the CAMERA permission and
 * requests it if needed. It then creates a temp file, exposes it through FileProvider and launches
 * TakePicture with that Uri. The Uri is kept in saved state, and a settings alert appears when the
 * permission is denied and no rationale can be shown.
 */
package com.weldetro.smartset.mvp.intercom_new.component.take_photo_or_select_from_gallery

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.weldetro.smartset.databinding.VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.component.alert.createSettingsAlert
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File

class TakePhotoOrSelectFromGalleryBottomSheet : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding? = null
    /**
     * Set only through newInstance or the parent-contract fallback in onViewCreated, so it can
     * stay null if the host does not implement the contract.
     */
    var viewModel: TakePhotoOrSelectFromGalleryViewModel? = null
        private set
    private var galleryLauncher: ActivityResultLauncher<String>? = null
    private var takePhotoLauncher: ActivityResultLauncher<Uri>? = null
    /**
     * Target of the camera capture, emitted on success; it is saved in onSaveInstanceState so the
     * callback still has it after recreation.
     */
    private var takePhotoUri: Uri? = null
    private var askPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Created at most once and reused, so repeated denials do not stack several alerts.
     */
    private var cameraPermissionRationaleDialog: AlertDialog? = null

    companion object {
        fun newInstance(
            viewModel: TakePhotoOrSelectFromGalleryViewModel
        ): TakePhotoOrSelectFromGalleryBottomSheet {
            val bottomSheetDialog = TakePhotoOrSelectFromGalleryBottomSheet()
            // Assigned directly rather than through arguments, so it is lost on recreation;
            // onViewCreated then looks it up from the host.
            bottomSheetDialog.viewModel = viewModel
            return bottomSheetDialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without saved state the current value is kept, which is null for a fresh instance.
        takePhotoUri = savedInstanceState?.getParcelable<Uri>("takePhotoUri") ?: takePhotoUri
        // The parent fragment takes precedence; with no parent fragment the hosting activity is
        // tried, and a host that does not implement the contract leaves viewModel null.
        viewModel = viewModel ?: ((parentFragment ?: activity) as? TakePhotoOrSelectFromGalleryParentContract)?.viewModel
        // GetContent yields null when the user backs out; the sheet dismisses in both cases.
        galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                viewModel?.groupImage?.tryEmit(uri)
            } else {
                Log.i("TakePhotoOrSelectFromGalleryBottomSheet", "No image selected")
            }
            dismiss()
        }

        // TakePicture reports only a Boolean; the image was written to takePhotoUri, so that Uri
        // is what gets emitted.
        takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                viewModel?.groupImage?.tryEmit(takePhotoUri)
            } else {
                Log.i("TakePhotoOrSelectFromGalleryBottomSheet", "Failed to take photo")
            }
            dismiss()
        }

        askPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                takePicture()
            } else {
                // After a denial, false here means the system will not prompt again, so only the
                // settings screen can grant the permission.
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                    showCameraPermissionSettingsAlert()
                } else {
                    Log.i(
                        "TakePhotoOrSelectFromGalleryBottomSheet",
                        "Permission denied"
                    )
                }
            }
        }

        binding.applyBinding {
            buttonChooseFromGallery.setOnClickListener {
                // Accepts any image MIME type.
                galleryLauncher?.launch("image/*")
            }
            buttonTakeAPhoto.setOnClickListener {
                // Requests the permission only when it is not already held; a grant then continues
                // to takePicture from the launcher callback.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    takePicture()
                } else {
                    askPermissionLauncher?.launch(Manifest.permission.CAMERA)
                }
            }
            buttonCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun takePicture() {
        // The file must exist before a content Uri can be made for it, and the Uri is stored
        // before launch so the result callback and saved state can see it.
        val photoFile = createTempFile()
        val photoUri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".provider",
            photoFile
        )
        takePhotoUri = photoUri
        takePhotoUri?.let {
            takePhotoLauncher?.launch(it)
        }
    }

    private fun createTempFile(): File {
        // Uses the first external media directory and creates its Pictures subfolder, including
        // parents, when missing.
        val path = "${requireContext().externalMediaDirs.first()}/Pictures"
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // Produces a uniquely named file such as capture_<random>.png; it is not deleted here,
        // even when the capture fails.
        return File.createTempFile(
            "capture_",
            ".png",
            directory
        )
    }

    private fun showCameraPermissionSettingsAlert() {
        // If context is null the dialog stays null and nothing is shown.
        if (cameraPermissionRationaleDialog == null)
            cameraPermissionRationaleDialog =
                context?.createSettingsAlert(Manifest.permission.CAMERA)
        cameraPermissionRationaleDialog?.show()
    }

    override fun onResume() {
        super.onResume()
        // Covers the return from the settings screen: the alert is closed if the user granted the
        // camera there.
        checkCameraPermissionGranted()
    }

    // Closes the settings alert once the camera permission has been granted
    private fun checkCameraPermissionGranted() {
        context?.let {
            val permission =
                ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA)
            if (permission == PackageManager.PERMISSION_GRANTED &&
                cameraPermissionRationaleDialog?.isShowing == true
            ) {
                cameraPermissionRationaleDialog?.dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null Uri is stored as null and restores as null.
        outState.putParcelable("takePhotoUri", takePhotoUri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
