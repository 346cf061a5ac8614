/*
 * Shows one device-status banner at a time along the top of the current Activity, for a connected
 * device or a lost connection. Each show call first slides out the banner held in
 * currentSnackbarView, then attaches the new view with a top margin and slides it in once it is
 * laid out. After the slide-in, a delayed callback dismisses the banner unless another one has
 * replaced it, and each dismissal removes the view from its parent.
 */
package com.weldetro.smartset.base.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.doOnLayout
import com.weldetro.smartset.R
import com.weldetro.smartset.custom_view.device_status_snackbar.DeviceConnectedSnackBarView
import com.weldetro.smartset.custom_view.device_status_snackbar.DeviceDisconnectedSnackBarView
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.DeviceTypeUtils

class SnackbarManager() {

    /**
     * The banner now attached; it stays set until its slide-out finishes, which is what stops the
     * same kind from being shown twice.
     */
    private var currentSnackbarView: View? = null
    /**
     * Milliseconds a banner stays fully shown before auto-dismissal; it is read only when a
     * slide-in ends.
     */
    private var snackbarDuration: Long = 4000L
    /**
     * Extra pixels added to the top margin, so 20 puts banners 70 px below the top.
     */
    private var snackbarAdjustmet: Int = 0

    companion object {
        private const val TOP_MARGIN = 50
        private const val TOP_MARGIN_ADJUSTMENT = 50

    }

    fun setDuration(duration: Long) {
        snackbarDuration = duration
    }

    fun setSnackbarAdjustment(adjustment: Int) {
        snackbarAdjustmet = adjustment
    }

    fun showDeviceConnectedSnackBar(context: Context) {
        // A connected banner already on screen or still sliding out is kept rather than stacked.
        if (currentSnackbarView is DeviceConnectedSnackBarView) return
        dismissCurrentSnackbar()
        val customSnackBar = DeviceConnectedSnackBarView(context)
        val deviceType = Device.deviceConfigsService.deviceType
        val deviceConnectedText: String = HtmlCompat.fromHtml(
            String.format(context.getString(R.string.homeConnectionConnectedBodyLandscape), deviceType?.deviceName),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        ).toString()
        customSnackBar.setTitle(deviceConnectedText)
        customSnackBar.setIcon(DeviceTypeUtils.getDeviceDrawableResource(deviceType))

        showSnackBar(customSnackBar)
    }

    fun showConnectionLostSnackBar(context: Context) {
        if (currentSnackbarView is DeviceDisconnectedSnackBarView) return
        dismissCurrentSnackbar()
        val customSnackBarView = DeviceDisconnectedSnackBarView(context)
        showSnackBar(customSnackBarView)
    }

    private fun showSnackBar(snackbarView: View) {
        currentSnackbarView = snackbarView
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = TOP_MARGIN + snackbarAdjustmet
        layoutParams.gravity = Gravity.TOP
        (snackbarView.context as? Activity)?.addContentView(snackbarView, layoutParams)
        snackbarView.doOnLayout {
            // A banner replaced before its first layout is already sliding out; starting the
            // slide-in would cancel that and its removal.
            if (currentSnackbarView !== snackbarView) return@doOnLayout
            // Starts one view height above its final spot, so the animation slides it down into
            // view.
            snackbarView.translationY = -snackbarView.height.toFloat()
            snackbarView.animate()
                .translationY(0.2f)
                .setDuration(500)
                .withEndAction {
                    // Auto-dismisses after snackbarDuration (4000 ms by default), but only if this
                    // banner is still the current one.
                    snackbarView.postDelayed({
                        if (currentSnackbarView === snackbarView) dismissCurrentSnackbar()
                    }, snackbarDuration)
                }
                .start()
        }
    }

    private fun dismissCurrentSnackbar() {
        // Slides the banner up by its own height over 500 ms, then removes it.
        currentSnackbarView?.let { snackbar ->
            snackbar.animate()
                .translationY(-snackbar.height.toFloat())
                .setDuration(500)
                .withEndAction {
                    val parent = snackbar.parent
                    if (parent is ViewGroup) {
                        parent.removeView(snackbar)
                    }
                    // This end action runs after a new banner may already be current, so the field
                    // is cleared only if nothing replaced this one.
                    if (currentSnackbarView === snackbar) currentSnackbarView = null // Reset reference after removal
                }
                .start()
        }
    }
}
