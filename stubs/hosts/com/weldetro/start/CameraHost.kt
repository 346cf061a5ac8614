package com.weldetro.start

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera

/**
 * The phone's camera (named in StartApp's @Config): Robolectric's, and what is held before it shows in
 * its preview frames: `camera TEXT` holds a QR code of TEXT (drawn by ZXing's encoder) before it, `camera`
 * alone takes it away; each camera previewing sees it, ten frames a second.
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

    /** A preview frame (NV21, at the preview size): the code, 3/4 of the frame's height, in the middle of white. */
    private fun frame(text: String): ByteArray {
        val size = parameters.previewSize
        val side = minOf(size.width, size.height) * 3 / 4
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val (left, top) = (size.width - side) / 2 to (size.height - side) / 2
        return ByteArray(size.width * size.height * 3 / 2) { i ->
            val (x, y) = i % size.width - left to i / size.width - top
            (if (i >= size.width * size.height) 128 else if (x in 0 until side && y in 0 until side && code[x, y]) 0 else 255).toByte()
        }
    }

    companion object {
        private val cameras = LinkedHashSet<CameraHost>()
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
            cameras.filter { it.isPreviewing }.forEach { it.invokePreviewCallback(it.frame(text)) }
            Handler(Looper.getMainLooper()).postDelayed(::film, 100)
        }
    }
}
