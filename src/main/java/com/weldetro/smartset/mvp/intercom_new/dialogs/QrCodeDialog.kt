/*
 * Shows a dialog rendering as a QR code the string passed in arguments under ARG_QR_STRING. The
 * rounded style is applied in onCreate. The string is encoded into a bitmap in onViewCreated, and
 * the window is stretched to full width in onStart. A missing argument throws, while an encoding
 * failure is only logged and leaves the image empty. The back icon dismisses the dialog.
 */
package com.weldetro.smartset.mvp.intercom_new.dialogs

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.VoipDialogQrCodeBinding
import com.weldetro.smartset.utils.QrEncodeUtils

class QrCodeDialog : DialogFragment() {
    private var binding: VoipDialogQrCodeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = VoipDialogQrCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.iconBack?.setOnClickListener {
            dismiss()
        }
        // Callers must put the string under ARG_QR_STRING; without it the dialog throws
        // IllegalArgumentException while its view is being created.
        val qrString = arguments?.getString(ARG_QR_STRING)
            ?: throw IllegalArgumentException("Required value was null.")
        renderQrCode(qrString)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the width spans the screen and
        // the height follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, so it is set in onCreate.
        setStyle(STYLE_NORMAL, R.style.voip_RoundedDialog)
    }

    private fun renderQrCode(link: String) {
        try {
            // Any encoding exception is caught and logged, so a bad string leaves the ImageView
            // without a QR code instead of crashing.
            binding?.inviteQrCode?.setImageBitmap(QrEncodeUtils.encodeAsBitmap(link))
        } catch (e: Exception) {
            Log.e("QrCodeDialog", e.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the dialog's view is destroyed.
        binding = null
    }

    companion object {
        const val ARG_QR_STRING = "ARG_QR_STRING"
    }
}
