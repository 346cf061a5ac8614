package com.weldetro.start

import android.content.Context
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers

/**
 * The phone's camera (named in StartApp's @Config): Robolectric's, and what is held before it shows in
 * its preview frames: `camera TEXT` holds a QR code of TEXT (drawn by ZXing's encoder) before it, `camera`
 * alone takes it away; each camera previewing sees it, ten frames a second, and so does each CameraX image
 * analysis bound to a started activity (CameraProviderHost, ProcessCameraHost, ImageAnalysisHost).
 */
@Suppress("DEPRECATION")
@Implements(Camera::class)
class CameraHost : ShadowCamera() {

    @Implementation
    override fun startPreview() {
        super.startPreview()
        cameras += this
    }

    @Implementation
    override fun release() {
        super.release()
        cameras -= this
    }

    companion object {
        private val cameras = LinkedHashSet<CameraHost>()
        internal val analyses = LinkedHashMap<ImageAnalysis, LifecycleOwner>()
        private var held: String? = null
        private var filming = false

        fun hold(text: String?) {
            held = text
            if (!filming) film()
        }

        private fun film() {
            val text = held
            filming = text != null
            if (text == null) return
            cameras.filter { it.isPreviewing }.forEach {
                val size = it.parameters.previewSize
                it.invokePreviewCallback(frame(text, size.width, size.height))
            }
            analyses.values.removeAll { it.lifecycle.currentState == Lifecycle.State.DESTROYED }
            analyses.filterValues { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }.keys
                .forEach { Shadow.extract<ImageAnalysisHost>(it).see(frame(text, 640, 480), 640, 480) }
            Handler(Looper.getMainLooper()).postDelayed(::film, 100)
        }

        /** A frame (NV21): the code, 3/4 of the frame's height, in the middle of white. */
        private fun frame(text: String, width: Int, height: Int): ByteArray {
            val side = minOf(width, height) * 3 / 4
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
            val (left, top) = (width - side) / 2 to (height - side) / 2
            return ByteArray(width * height * 3 / 2) { i ->
                val (x, y) = i % width - left to i / width - top
                (if (i >= width * height) 128 else if (x in 0 until side && y in 0 until side && code[x, y]) 0 else 255).toByte()
            }
        }
    }
}

/** CameraX's process camera provider as the phone has it: ready at once. */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion")
class CameraProviderHost {

    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
        Futures.immediateFuture(ReflectionHelpers.getStaticField(ProcessCameraProvider::class.java, "sAppInstance"))
}

/** The provider binds use cases to an activity's lifecycle: its image analysis sees the camera while it is started. */
@Implements(ProcessCameraProvider::class)
class ProcessCameraHost {

    @Implementation
    fun unbindAll() = CameraHost.analyses.clear()

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): androidx.camera.core.Camera? {
        useCases.filterIsInstance<ImageAnalysis>().forEach { CameraHost.analyses[it] = owner }
        return null
    }
}

/**
 * An image analysis: its analyzer gets each frame (640 × 480, the default size) on its executor, the next once
 * it closed the last (keep only the latest).
 */
@Implements(ImageAnalysis::class)
class ImageAnalysisHost {
    private var analyzer: Pair<Executor, ImageAnalysis.Analyzer>? = null
    @Volatile private var analyzing = false

    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        this.analyzer = executor to analyzer
    }

    /** Hands over a frame whose plane 0 is its luminance (the first width × height bytes). */
    fun see(frame: ByteArray, width: Int, height: Int) {
        val (executor, analyzer) = analyzer ?: return
        if (analyzing) return
        analyzing = true
        val buffer = ByteBuffer.wrap(frame, 0, width * height)
        val plane = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy.PlaneProxy::class.java)) { _, method, _ ->
            when (method.name) {
                "getBuffer" -> buffer
                "getRowStride" -> width
                "getPixelStride" -> 1
                else -> throw UnsupportedOperationException(method.name)
            }
        } as ImageProxy.PlaneProxy
        val image = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { proxy, method, args ->
            when (method.name) {
                "getPlanes" -> arrayOf(plane)
                "getWidth" -> width
                "getHeight" -> height
                "close" -> { analyzing = false; null }
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "frame ${width}x$height"
                else -> throw UnsupportedOperationException(method.name)
            }
        } as ImageProxy
        executor.execute { analyzer.analyze(image) }
    }
}
