/*
 * Shows a string passed in the fragment arguments as a QR code in a full-width dialog whose back
 * icon dismisses it. The style is set in onCreate, the bitmap is drawn in onViewCreated, and the
 * window is resized in onStart.
 */
package com.pelrorel.voip.ui.screen

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelrorel.voip.R
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.databinding.VoipDialogQrCodeBinding
import com.pelrorel.voip.infrastructure.logging.log
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

internal class QrCodeDialog : DialogFragment(R.layout.voip_dialog_qr_code) {

    private val viewBinding by viewBinding(VoipDialogQrCodeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.iconBack.setOnClickListener { dismiss() }
        // A missing argument makes requireNotNull throw, so callers must put a string under
        // ARG_QR_STRING before showing the dialog.
        val arg = requireNotNull(arguments?.getString(ARG_QR_STRING))

        renderQrCode(arg)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the resize is applied here.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.voip_RoundedDialog)
    }

    private fun renderQrCode(link: String) {
        try {
            val encoder = BarcodeEncoder()
            // The bitmap is a fixed 400 by 400 pixels.
            val bmp = encoder.encodeBitmap(link, BarcodeFormat.QR_CODE, 400, 400)
            viewBinding.inviteQrCode.setImageBitmap(bmp)
        } catch (exception: Exception) {
            // On failure the error is logged only when a logger is set, and the image view gets no
            // QR code.
            val logger = VoipFeature.logger
            logger?.log("QrCodeDialog", exception)
        }
    }

    companion object {
        const val ARG_QR_STRING = "ARG_QR_STRING"
    }
}
