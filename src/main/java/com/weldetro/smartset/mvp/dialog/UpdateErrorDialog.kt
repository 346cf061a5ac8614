/*
 * Shows a full-screen dialog that reports a failed over-the-air update, with an animated image, a
 * title and body chosen by error type, and an optional detail message. The companion factories
 * store the error type, listener and message in plain fields, and setupViews reads those fields
 * only once the view exists. Button taps go to the parent fragment when it implements
 * IUpdateErrorDialogListener, and then to the explicit callback, so either route or both can
 * receive them.
 */
package com.weldetro.smartset.mvp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogUpdateErrorBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.ota.update.updating.IUpdateErrorDialogListener
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

class UpdateErrorDialog : BaseDialog() {

    /**
     * Holds the inflated views from onCreateView until onDestroyView, where it is set back to null
     * so the dialog does not keep the view tree after teardown.
     */
    private var binding: DialogUpdateErrorBinding? = null
    private var actionCallback: IUpdateErrorDialogListener? = null
    /**
     * Every newInstance overload overwrites this, so GENERAL applies only when the dialog is built
     * without a factory.
     */
    private var errorType = UpdateError.GENERAL
    private var errorMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUpdateErrorBinding.inflate(inflater, container, false)
        // Back presses and outside touches do not close the dialog, so the retry button is the
        // only control here that dismisses it.
        isCancelable = false
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.applyBinding {
            // With no attached context the whole block is skipped, leaving texts, animation and
            // click handlers unset.
            context?.let { context ->
                val apngLoader = AssetStreamLoader(context, "error_update_animation.png")
                val drawable = APNGDrawable(apngLoader)
                animationImageView.setImageDrawable(drawable)

                // For example, NETWORK sets the no-internet title and parses its body as compact
                // HTML, so markup in the string resource renders as styled text.
                when (errorType) {
                    UpdateError.NETWORK -> {
                        updateErrorTitle.text = getString(R.string.overTheAirNoInternetTitle)
                        updateErrorDescription.text =
                            HtmlCompat.fromHtml(
                                getString(R.string.overTheAirNoInternetBody),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )

                    }
                    UpdateError.GENERAL -> {
                        updateErrorTitle.text = getString(R.string.overTheAirOopsTitle)
                        updateErrorDescription.text =
                            HtmlCompat.fromHtml(
                                getString(R.string.overTheAirOopsBody),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                    }
                    // Both restart cases hide the button row and set only the description, so the
                    // title keeps its layout text and no button is left to close the dialog.
                    UpdateError.GAIA_NEED_TO_RESTART -> {
                        bottomButtonsContainer.hide()
                        updateErrorDescription.text = getString(R.string.overTheAirOopsBody3)
                    }
                    UpdateError.RESTART_PHONE -> {
                        bottomButtonsContainer.hide()
                        updateErrorDescription.text =
                            HtmlCompat.fromHtml(
                                getString(R.string.overTheAirOopsBody4),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                    }
                }

                // A null message leaves the details view untouched; it is filled and shown only
                // when a message was passed in.
                errorMessage?.let {
                    errorTextDetails.text = it
                    errorTextDetails.show()
                }

                // Cancel does not dismiss the dialog here; it only notifies the parent fragment
                // and then the callback, each only if present.
                cancelButton.setOnClickListener {
                    (parentFragment as? IUpdateErrorDialogListener)?.onCancelClick()
                    actionCallback?.onCancelClick()
                }

                tryAgainButton.setOnClickListener {
                    // The dialog is dismissed first, and only then are the parent fragment and the
                    // callback told to retry.
                    dialog?.dismiss()
                    (parentFragment as? IUpdateErrorDialogListener)?.onRetryClick()
                    actionCallback?.onRetryClick()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val TAG = "ErrorUpdateDialog"
        /**
         * Each overload fills only the fields it takes, and the rest keep their defaults: no
         * callback and no detail message.
         */
        fun newInstance(errorType: UpdateError): UpdateErrorDialog {
            return UpdateErrorDialog().apply {
                this.errorType = errorType
            }
        }

        fun newInstance(errorType: UpdateError, callback: IUpdateErrorDialogListener): UpdateErrorDialog {
            return UpdateErrorDialog().apply {
                this.errorType = errorType
                this.actionCallback = callback
            }
        }

        fun newInstance(errorType: UpdateError, message: String): UpdateErrorDialog {
            return UpdateErrorDialog().apply {
                this.errorType = errorType
                this.errorMessage = message
            }
        }

        /**
         * The message is nullable here, so passing null gives the same result as the callback-only
         * overload.
         */
        fun newInstance(
            errorType: UpdateError,
            callback: IUpdateErrorDialogListener,
            message: String?
        ): UpdateErrorDialog {
            return UpdateErrorDialog().apply {
                this.errorType = errorType
                this.actionCallback = callback
                this.errorMessage = message
            }
        }
    }

    /**
     * NETWORK and GENERAL keep the cancel and retry buttons, while the two restart values hide
     * them.
     */
    enum class UpdateError {
        NETWORK,
        GENERAL,
        GAIA_NEED_TO_RESTART,
        RESTART_PHONE
    }
}
