/*
 * Shows a full-screen announcement for device-less mode that needs no connected device. Tapping
 * next increments the shown count of the announcement popup in the popup registry on the IO
 * dispatcher, then returns RESULT_OK and closes. Back closes with no result set. Device events
 * only show snackbars.
 */
package com.weldetro.smartset.mvp.deviceless_mode

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityDevicelessModeBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.extensions.setStatusBarIconsLight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceLessModeAnnouncementActivity : BaseViewActivity() {

    private val binding: ActivityDevicelessModeBinding by lazy { ActivityDevicelessModeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        window.putContentUnderStatusBar(binding)
        window.setStatusBarIconsLight()
    }

    private fun setupViews() {
        binding.nextButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                popupRegistry.incrementShownTimes("com.weldetro.smartset.popup.id.device_less_announcement")
                // Both run after incrementShownTimes returns, so the caller gets OK only after the
                // increment call.
                setResult(RESULT_OK)
                finish()
            }
        }

        // With no setResult here, the caller receives the Activity default, RESULT_CANCELED.
        binding.backBtn.setOnClickListener { finish() }
    }

    /**
     * Lets this screen stay open with no device connected.
     */
    override fun isDeviceRequired(): Boolean = false

    override fun onDeviceConnected() {
        showDeviceConnectedSnackBar()
    }

    override fun onDeviceDisconnected() {
        showDeviceDisconnectedSnackBar()
    }

    override fun onDeviceTurnedOff() {
        showDeviceDisconnectedSnackBar()
    }

    override fun bluetoothState(isTurnedOn: Boolean) {}
}
