/*
 * Shows a cancelable notice whose single button runs the caller-supplied onConfirm callback and
 * then closes the dialog. The instance is retained across configuration changes, so the callback
 * set on it survives rotation. Each time the view is created, the title and message margins are
 * set for the current orientation.
 */
package com.weldetro.smartset.ui.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.setMarginTop
import com.weldetro.smartset.extensions.showIfNotShowing
import org.jetbrains.anko.sdk27.coroutines.onClick

class NotifyLandscapeDialog : BaseDialog() {

    private val TAG = "NotifyLandscapeDialog"
    /**
     * Defaults to a no-op. It is not stored in the arguments, so the value set by the caller is
     * kept only because the instance is retained.
     */
    var onConfirm: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, a fragment recreated after rotation would hold the default no-op instead
        // of the caller's callback.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.dialog_notify_landscape, container, false
        )
        // Unlike the firmware prompt, this dialog also closes on back press or an outside tap.
        isCancelable = true
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateWithOrientation(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        requireView().findViewById<TextView>(R.id.button_got_it).onClick {
            // The callback runs before the parent's dismiss is called.
            onConfirm()
            super.dismiss()
        }
    }

    /**
     * Same margin choice as in NewFirmwareUpdateDialog: margin_tiny in landscape,
     * landscape_notify_dialog_margin otherwise.
     */
    private fun updateWithOrientation(isLandscape: Boolean) {
        if (isLandscape) {
            requireView().findViewById<TextView>(R.id.title)?.apply {
                setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_tiny))
            }
            requireView().findViewById<LinearLayout>(R.id.dialog_notify_landscape_msg_container)?.apply {
                setMarginTop(resources.getDimensionPixelSize(R.dimen.margin_tiny))
            }
        } else {
            requireView().findViewById<TextView>(R.id.title)?.apply {
                setMarginTop(resources.getDimensionPixelSize(R.dimen.landscape_notify_dialog_margin))
            }
            requireView().findViewById<LinearLayout>(R.id.dialog_notify_landscape_msg_container)?.apply {
                setMarginTop(resources.getDimensionPixelSize(R.dimen.landscape_notify_dialog_margin))
            }
        }
    }

    fun showWithTag(fragmentManager: FragmentManager) {
        // Uses the TAG property declared on this instance, not a companion constant.
        this.showIfNotShowing(fragmentManager, TAG)
    }
}
