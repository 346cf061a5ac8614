/*
 * Renders a string as a black-and-white QR bitmap and trims the white margin around the code. The
 * margin width is taken from the first black pixel found.
 */
package com.weldetro.smartset.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import androidx.core.graphics.BitmapCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object QrEncodeUtils {
    @Throws(WriterException::class)
    fun encodeAsBitmap(str: String) : Bitmap {
        val qrCodeWriter = QRCodeWriter()
        // Requests a 400x400 matrix, so width and height are normally both 400.
        val bitMatrix = qrCodeWriter.encode(str, BarcodeFormat.QR_CODE, 400, 400)
        val width = bitMatrix.width
        val height = bitMatrix.height

        // Holds the column of the first black pixel in row-major order, which lies in the topmost
        // row with any black. The same value is used as the margin on all four sides.
        var left = -1

        val pixels = IntArray(width * height)
        for (y in 0..< height) {
            val offset = y * width
            for (x in 0..< width) {
                val bit = bitMatrix.get(x, y)
                pixels[offset + x] = if (bit) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }

                if (left == -1 && pixels[offset + x] == Color.BLACK) {
                    left = x
                }
            }
        }

        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bmp.setPixels(pixels, 0, width, 0, 0, width, height)
        // The output has the same size as the crop rectangle, so the pixels are copied unscaled.
        // For example, with width 400 and left 20, Rect(20,20,380,380) gives a 360x360 bitmap.
        return BitmapCompat.createScaledBitmap(
            bmp,
            width - left * 2,
            height - left * 2,
            Rect(left, left, width - left, height - left),
            true
        )
    }
}
