/*
 * onCreate sets the layout and starts collecting the view model's loading and navigation flows. It
 * then starts the camera, or first asks for the camera permission. startCamera binds a preview and
 * an analysis use case to this activity's lifecycle. decode runs on one background thread and
 * posts any decoded text to the main thread for the view model. navigate turns the view model's
 * answer into the join screen or a dialog.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.scan_qr

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.VoipScreenScanQrCodeBinding
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.JoinGroupViewModel
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.JoinIntercomGroupActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Scans a group invitation: camera frames are decoded by ZXing and each decoded text goes to the
 * view model, whose navigation opens the join screen or shows the error.
 */
class ScanQrCodeActivity : BaseViewActivity() {

    /**
     * The view model is supplied by Koin.
     */
    private val viewModel: ScanQrCodeViewModel by viewModel()
    /**
     * The binding is inflated lazily, on its first use in onCreate.
     */
    private val binding by lazy { VoipScreenScanQrCodeBinding.inflate(layoutInflater) }
    /**
     * A single thread means frames are decoded one at a time and the shared reader is never used
     * from two threads at once. It is shut down in onDestroy.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Limiting the possible formats to QR_CODE stops ZXing from trying other barcode types on
     * every frame.
     */
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.iconClose.setOnClickListener { finish() }
        // The progress overlay shows or hides with each loading value.
        onCreated { viewModel.isLoading.collect { binding.progressBar.root.isVisible = it } }
        onCreated { viewModel.navigation.collect(::navigate) }
        // If the permission is already granted the camera starts at once; otherwise the answer
        // arrives in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) startCamera()
        else requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored here.
        if (requestCode != CAMERA_REQUEST_CODE) return
        // An empty result, as when the request is cancelled, counts as a denial and closes the
        // screen.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startCamera() else finish()
    }

    private fun navigate(navigation: ScanQrCodeNavigation) {
        when (navigation) {
            is ScanQrCodeNavigation.JoinTheGroup -> {
                startActivity(
                    Intent(this, JoinIntercomGroupActivity::class.java)
                        .putExtra(JoinGroupViewModel.ARG_JOIN_GROUP_INFO, navigation.joinGroupInfo)
                )
                // Finishing removes the scanner from the back stack and makes decode drop any
                // later frames through isFinishing.
                finish()
            }
            // After an error dialog the camera stays bound and scanning continues, so another code
            // can be tried.
            ScanQrCodeNavigation.GroupNotFound -> dialogsHelper.showGroupNotFoundDialog()
            ScanQrCodeNavigation.UnknownError -> dialogsHelper.showSomethingWentWrongDialog({})
            is ScanQrCodeNavigation.HasNoInternet -> dialogsHelper.showNoInternetConnectionDialog(navigation.tryAgain)
        }
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor because CameraX binding must happen on the main
        // thread.
        providerFuture.addListener({
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.previewViewFinder.surfaceProvider)
            }
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(cameraExecutor, ::decode) }
            providerFuture.get().run {
                // Unbinding first keeps a second startCamera call from stacking use cases on the
                // camera.
                unbindAll()
                bindToLifecycle(this@ScanQrCodeActivity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /** Decodes the luminance plane of one frame; frames without a QR code are skipped. */
    private fun decode(image: ImageProxy) {
        // use closes the ImageProxy even if decoding throws. With KEEP_ONLY_LATEST, an unclosed
        // frame stops further frames from arriving.
        image.use {
            // Plane 0 is the Y (luminance) plane of the YUV frame, which is all ZXing needs.
            val plane = it.planes[0]
            // This copies the plane's bytes from the buffer's current position to its limit.
            val bytes = ByteArray(plane.buffer.remaining()).also(plane.buffer::get)
            // rowStride is given as the data width because rows may be padded. Cropping width by
            // height from 0,0 then skips the padding; for example, a 640-pixel-wide frame with a
            // stride of 704 reads 640 of every 704 bytes.
            val source = PlanarYUVLuminanceSource(
                bytes, plane.rowStride, it.height, 0, 0, it.width, it.height, false
            )
            val text = try {
                // decodeWithState reuses the QR-only hints set at construction instead of setting
                // them again on each frame.
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: NotFoundException) {
                // A frame with no QR code gives null and is skipped.
                null
            } finally {
                // The reader is reset after every frame so no state from one frame carries into
                // the next.
                reader.reset()
            }
            // Once a scan has led to the join screen (finishing), later frames go nowhere.
            text?.let { found -> runOnUiThread { if (!isFinishing) viewModel.handleQrCodeFound(found) } }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown accepts no new frames for decoding; a frame already being decoded still
        // finishes.
        cameraExecutor.shutdown()
    }

    private companion object {
        /**
         * This code is matched in onRequestPermissionsResult to recognise the camera request.
         */
        const val CAMERA_REQUEST_CODE = 301
    }
}
