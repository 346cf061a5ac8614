/*
 * Shows a full-screen dialog after a failed update, with an APNG animation and a message chosen by
 * a network-error flag. newInstance stores the flag in the fragment arguments, onCreate reads it
 * back, and onViewCreated fills the texts and wires the buttons. Both buttons report to the parent
 * fragment only if it implements IUpdateErrorDialogListener. Only retry dismisses the dialog
 * itself.
 */
package com.weldetro.smartset.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.settings.ota.update.updating.IUpdateErrorDialogListener
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import org.jetbrains.anko.sdk27.coroutines.onClick

class UpdateErrorDialog : BaseDialog() {

    /**
     * Defaults to false, so missing arguments lead to the generic "Oops!" message.
     */
    private var isNetworkError: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
        arguments?.let {
            isNetworkError = it.getBoolean(NETWORK_ERROR_KEY, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_update_error, container, false)
        // Back presses and outside taps do not close the dialog, so the user must pick one of the
        // two buttons.
        isCancelable = false
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there is no context, the animation, texts and click handlers are all left unset.
        context?.let {
            val loader = AssetStreamLoader(it, "error_update_animation.png")
            val drawable = APNGDrawable(loader)
            requireView().findViewById<ImageView?>(R.id.animation_image_view)?.setImageDrawable(drawable)

            if (isNetworkError) {
                requireView().findViewById<TextView>(R.id.update_error_title).text = "No internet connection!"
                requireView().findViewById<TextView>(R.id.update_error_description).text = "Your internet connection was lost. Please reconnect and try again"
            } else {
                requireView().findViewById<TextView>(R.id.update_error_title).text = "Oops!"
                requireView().findViewById<TextView>(R.id.update_error_description).text = "Something went wrong. Please restart by clicking TRY AGAIN"
            }


            // Cancel does not dismiss the dialog here, so closing it is left to the parent
            // listener. If the parent is not a listener, the tap does nothing.
            requireView().findViewById<FrameLayout>(R.id.cancel_button).onClick {
                (parentFragment as? IUpdateErrorDialogListener)?.onCancelClick()
            }
            // The dialog is dismissed before the listener is told to retry. Retry still dismisses
            // even when no listener is found.
            requireView().findViewById<FrameLayout>(R.id.try_again_button).onClick {
                dialog?.dismiss()
                (parentFragment as? IUpdateErrorDialogListener)?.onRetryClick()
            }
        }
    }

    companion object {
        const val TAG = "ErrorUpdateDialog"
        const val NETWORK_ERROR_KEY = "network-error-key"
        /**
         * Passing the flag through arguments rather than a field lets it survive the system
         * re-creating the fragment.
         */
        fun newInstance(isNetworkError: Boolean): UpdateErrorDialog {
            val dialog = UpdateErrorDialog()
            val bundle = Bundle().apply {
                putBoolean(NETWORK_ERROR_KEY, isNetworkError)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

}
