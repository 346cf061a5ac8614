/*
 * Test screen for a firmware update: the user picks a file from the system document picker, and
 * the screen then opens SettingsUpdatingActivity with that file. The picker button follows the BLE
 * connection state streamed from SettingsOtaTestViewModel, so a file can only be picked while the
 * device is CONNECTED. The start button is enabled only when the picked file's path ends in
 * ".fot". Before launching, the start button also checks that the device type is known.
 */
package com.weldetro.smartset.mvp.settings.ota_test

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityOtaTestBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.settings.ota.update.updating.SettingsUpdatingActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import org.koin.androidx.viewmodel.ext.android.viewModel

const val TAG = "SettingsOTATestActivity"

class SettingsOTATestActivity : BaseViewActivity() {

    /**
     * Set only by the picker result and stays null until a file is picked.
     */
    private var fileUri: Uri? = null

    private val viewModel: SettingsOtaTestViewModel by viewModel()

    private var fileName: String = ""
    internal val binding: ActivityOtaTestBinding by lazy {
        ActivityOtaTestBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Registered in a property initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val pickFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data?.data?.let { uri ->
                    fileUri = uri
                    // The resolved path is used only to check the extension and show the name,
                    // while fileUri is what gets handed to the updater.
                    fileName = FileUtils(this).getPath(uri)
                    // The check is case-sensitive, so "fw.FOT" leaves the start button disabled.
                    binding.startUpgrade.isEnabled = fileName.endsWith(".fot")
                    if (fileName.endsWith(".fot")){
                        binding.filePath.text = fileName
                    } else {
                        binding.filePath.text = "Wrong file format"
                    }

                    Log.e("TypeUtils", "fileName - $fileName")
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        onCreated {
            // Collection runs through onCreated, and because a StateFlow replays its latest value,
            // the label shows DISCONNECTED until the first real update arrives.
            viewModel.connectionStateFlow.collect { connectionState ->
                binding.connectionState.text = connectionState.name
                binding.pickFile.isEnabled = connectionState == RxBleConnectionState.CONNECTED
            }
        }
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_close)
        binding.toolbar.setToolbarTitleText("OTA test")
        binding.toolbar.setLeftIconClickListener {
            onBackPressed()
        }
    }

    private fun setupViews() {
        binding.pickFile.setOnClickListener {
            openFilePicker()
        }

        binding.startUpgrade.setOnClickListener {
            // Both an unknown and a null device type block the launch and show a toast instead.
            if (Device.deviceConfigsService.deviceType != DeviceType.unknown && Device.deviceConfigsService.deviceType != null) {
                val intent = Intent(this, SettingsUpdatingActivity::class.java)
                // The URI is passed as a string under the key "file_picker_extra", so the
                // receiving activity must parse it back into a Uri.
                intent.putExtra("file_picker_extra", fileUri.toString())
                startActivity(intent)
            } else {
                Toast.makeText(this, "Invalid device type, please connect the device with correct device type", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun openFilePicker() {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                type = "audio/mpeg"
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/octet-stream"))
            }
            pickFileLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
