/*
 * Shows a bottom sheet where the user can take a camera photo, pick one from the gallery or delete
 * the current image, and turns the chosen picture into a compressed, cropped image. The camera and
 * gallery results both store the source in imageUri. compressSourceImage then swaps it for a
 * compressed file, and startCropActivity passes that file to a crop screen. The crop result is
 * handed to the onImageCropped callback, and the sheet closes. Callers set the listeners, the
 * image-present flag and the crop style through setters, which write plain fields only; the size
 * limit is the one value kept in the fragment arguments.
 */
package com.weldetro.smartset.mvp.garage.dialogs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.databinding.DialogAddPhotoBinding
import com.weldetro.smartset.domain.models.garage.ImageCropStyle
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.garage.utils.ImageCompressionHelper
import com.weldetro.smartset.mvp.image_crop.CustomUCropActivity
import com.weldetro.smartset.utils.FileHelper
import com.weldetro.smartset.utils.system.createImageFile
import com.weldetro.smartset.utils.system.getAttrColor
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.io.File
import java.io.IOException

class AddPhotoDialog : BottomSheetDialogFragment() {

    private var binding: DialogAddPhotoBinding? = null

    /**
     * Shared by every step: openCamera sets it to the photo's FileProvider Uri, and pickImage sets
     * it to the picked Uri. compressSourceImage then replaces it with a file Uri, or null on
     * failure, and startCropActivity reads it as the crop input.
     */
    internal var imageUri: Uri? = null
    private var onImageCropped: ((Uri) -> Unit)? = null
    private var onImageDeleted: (() -> Unit)? = null

    /**
     * MOTORCYCLE_IMAGE yields a 1.7:1 crop. USER_PROFILE_IMAGE also gets a circular dimmed
     * overlay, and any style other than MOTORCYCLE_IMAGE is cropped square.
     */
    private var imageCropStyle = ImageCropStyle.MOTORCYCLE_IMAGE
    /**
     * Overwritten in onCreateView from the arguments, so this default only matters before the view
     * exists.
     */
    private var maxImageSizeMb = 1.0
    /**
     * Read once in setupUi, so setImagePresent must be called before the view is created to affect
     * the delete button.
     */
    private var isImagePresent = false

    private val dialogHelper = BaseActivityDialogsHelper.getInstance()
    private val imageHelper: ImageCompressionHelper by inject()
    private val fileHelper: FileHelper by inject()

    companion object {
        const val ADD_PHOTO_DIALOG_TAG = "addPhotoDialog"
        private const val MAX_IMAGE_SIZE = "maxImageSize"

        // The limit travels as a Double under MAX_IMAGE_SIZE and is read back in onCreateView.
        fun newInstance(maxImageSize: Double = 1.0) = AddPhotoDialog().apply {
            arguments = bundleOf(
                MAX_IMAGE_SIZE to maxImageSize
            )
        }
    }

    /**
     * The camera writes into the file passed as EXTRA_OUTPUT, so result.data is ignored and
     * imageUri, set in openCamera, already points at the photo.
     */
    private val takePicture = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                if (imageUri != null) {
                    compressSourceImage()
                    // Checked again because compressSourceImage sets imageUri to null when
                    // compression yields no file.
                    if (imageUri != null) startCropActivity()
                    else Log.e(ADD_PHOTO_DIALOG_TAG, "Image compression returned no file")
                }
            }
        } else {
            Log.e(ADD_PHOTO_DIALOG_TAG, "Camera activity result not OK: ${result.resultCode}")
        }
    }

    private val pickImage = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The lambda parameter shadows the field, which is why the field is written through
            // this and read back through this@AddPhotoDialog.
            result.data?.data?.let { imageUri ->
                this.imageUri = imageUri
                lifecycleScope.launch {
                    compressSourceImage()
                    if (this@AddPhotoDialog.imageUri != null) startCropActivity()
                    else Log.e(ADD_PHOTO_DIALOG_TAG, "Image compression returned no file")
                }
            } ?: Log.e(ADD_PHOTO_DIALOG_TAG, "Selected image URI is null")
        } else {
            Log.e(ADD_PHOTO_DIALOG_TAG, "Gallery activity result not OK: ${result.resultCode}")
        }
    }

    // Replaces the source image with a compressed copy limited to maxImageSizeMb
    private suspend fun compressSourceImage() {
        imageUri = imageUri?.let { uri ->
            imageHelper.compressImage(uri, sizeLimitMB = maxImageSizeMb)?.let { compressedFile ->
                val compressedUri = Uri.fromFile(compressedFile)
                compressedUri
            }
        }
    }

    /**
     * Any other result code, such as a cancelled crop, falls through the when, and the sheet stays
     * open.
     */
    private val cropImage = registerForActivityResult(StartActivityForResult()) { result ->
        when {
            result.resultCode == Activity.RESULT_OK -> {
                val uri = result.data?.let { UCrop.getOutput(it) }
                uri?.let { handleCroppedImage(it) }
            }

            result.resultCode == UCrop.RESULT_ERROR -> {
                val error = result.data?.let { UCrop.getError(it) }
                // The retry relaunches the crop with the same imageUri, so the user does not have
                // to pick the picture again.
                dialogHelper.showSomethingWentWrongDialog({ startCropActivity() })
                Log.e(ADD_PHOTO_DIALOG_TAG, "Crop error: $error")
            }
        }
    }

    /**
     * A denial is silently ignored; the sheet stays open for another choice.
     */
    private val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                openCamera()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogAddPhotoBinding.inflate(inflater, container, false)

        // Without arguments, for example when the fragment was built without newInstance, the
        // limit falls back to 1.0 MB.
        maxImageSizeMb = arguments?.getDouble(MAX_IMAGE_SIZE, 1.0)
            ?: 1.0

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    private fun setupUi() = binding.applyBinding {
        deletePhoto.visibility = if (isImagePresent) View.VISIBLE else View.GONE

        // The callback runs before dismiss, so the caller can react while the fragment is still
        // attached.
        deletePhoto.setOnClickListener {
            onImageDeleted?.invoke()
            dismiss()
        }

        cancelBtn.setOnClickListener {
            dismiss()
        }

        chooseFromGallery.setOnClickListener {
            openGallery()
        }

        takePhoto.setOnClickListener {
            requestCameraPermission()
        }
    }

    private fun requestCameraPermission() {
        // Checks run in this order: a granted permission opens the camera at once; after an
        // earlier denial, the rationale dialog sends the user to app settings instead of asking
        // again; otherwise the system prompt is shown.
        when {
            ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> openCamera()

            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> showSettingsRationaleDialog()

            else -> requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun showSettingsRationaleDialog() {
        dialogHelper.showCameraPermissionRationale {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", requireContext().packageName, null)
            }.also {
                startActivity(it)
            }
        }
    }

    private fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            // On IOException the error is logged, photoFile stays null, and the camera is not
            // launched.
            photoFile = requireContext().createImageFile("JPEG")
        } catch (ex: IOException) {
            Log.e("AddPhotoDialog", "Error creating the file", ex)
        }
        photoFile?.also {
            // The authority "<package>.provider" must match a FileProvider declared by the app,
            // which gives the camera app a content Uri it can write to.
            val photoURI: Uri = FileProvider.getUriForFile(
                requireContext(), "${context?.packageName}.provider", it
            )

            imageUri = photoURI
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            takePicture.launch(takePictureIntent)
        }
    }

    private fun openGallery() {
        pickImage.launch(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        )
    }

    private fun startCropActivity() {
        // A new output file is created for each crop attempt, including retries after a crop
        // error.
        val croppedImageFile = requireContext().createImageFile("croppedImage")
        val croppedUri = Uri.fromFile(croppedImageFile)

        // Only logs the size of the compressed input; the crop proceeds regardless of the value.
        imageUri?.let { uri ->
            val file = imageHelper.getFileFromUri(uri)
            val fileSize = fileHelper.getFileSizeInMB(file)

            Log.d("addPhotoDialog - fileSize", fileSize.toString())
        }

        val options = UCrop.Options().apply {
            if (imageCropStyle == ImageCropStyle.USER_PROFILE_IMAGE) {
                setCircleDimmedLayer(true)
            }

            setAllowedGestures(
                UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE
            )
            setCropFrameStrokeWidth(2)
            setCropFrameColor(Color.WHITE)
            setCropGridColor(Color.TRANSPARENT)
            setCropGridStrokeWidth(0)
            setShowCropFrame(true)
            setHideBottomControls(true)
            // Lets the user zoom in up to 20 times the starting scale.
            setMaxScaleMultiplier(20f)

            setToolbarColor(
                requireContext().getAttrColor(
                    R.attr.color_background_primary, R.color.white
                )
            )
            setStatusBarColor(
                requireContext().getAttrColor(
                    R.attr.color_background_primary, R.color.white
                )
            )
            setToolbarWidgetColor(
                ContextCompat.getColor(
                    requireContext(), R.color.deprecated_grey_900
                )
            )
        }


        // The pair is (x, y). MOTORCYCLE_IMAGE gives 1.7 to 1.0, so a 1000-pixel-tall crop is 1700
        // pixels wide; every other style gives 1 to 1.
        val res = when (imageCropStyle) {
            ImageCropStyle.MOTORCYCLE_IMAGE -> 1.7f to 1.0f
            else -> 1f to 1f
        }

        // CustomUCropActivity is started directly, so the input and output Uris and the aspect
        // ratio are put in as UCrop extras by hand.
        val intent = Intent(requireContext(), CustomUCropActivity::class.java).apply {
            putExtra(UCrop.EXTRA_INPUT_URI, imageUri)
            putExtra(UCrop.EXTRA_OUTPUT_URI, croppedUri)
            putExtra(UCrop.EXTRA_ASPECT_RATIO_X, res.first)
            putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, res.second)
            // The options bundle is added after the explicit extras, so the two sets of keys end
            // up in one intent.
            putExtras(options.optionBundle)
            // Grants the crop activity read access to the input Uri and write access to the output
            // Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        cropImage.launch(intent)
    }

    private fun handleCroppedImage(uri: Uri) {
        onImageCropped?.invoke(uri)
        dismiss()
    }

    fun setOnImageCroppedListener(onImageCropped: (Uri) -> Unit) {
        this.onImageCropped = onImageCropped
    }

    fun setOnImageDeletedListener(onImageDeleted: () -> Unit) {
        this.onImageDeleted = onImageDeleted
    }

    fun setImagePresent(isImagePresent: Boolean) {
        this.isImagePresent = isImagePresent
    }

    fun setImageCropStyle(imageCropStyle: ImageCropStyle) {
        this.imageCropStyle = imageCropStyle
    }

    /**
     * Dropping the callbacks releases the caller's lambdas, and clearing binding releases the view
     * hierarchy.
     */
    override fun onDestroy() {
        super.onDestroy()
        onImageCropped = null
        onImageDeleted = null
        imageUri = null
        binding = null
    }
}
